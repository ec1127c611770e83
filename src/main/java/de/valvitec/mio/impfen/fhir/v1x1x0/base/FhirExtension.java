/*
 * Represents a FHIR extension element for JAXB, holding a url attribute and either a nested
 * extension or one value in one of three shapes. The ExtensionType given to the constructor
 * decides which field is filled: valueString, valueCode, or a code inside a valueCoding wrapper.
 * The other fields stay null and are left out of the XML. Readers can get the url, the string
 * value, the coding's code and the nested extension, the last three as Optional because they may
 * be absent.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class FhirExtension {
    @XmlAttribute(name = "url", required = true)
    private String url;

    @XmlElement(name = "extension", required = false)
    private FhirExtension extension;

    @XmlElement(name = "valueString", required = false)
    private FhirValue value;

    @XmlElement(name = "valueCode", required = false)
    private FhirValue valueCode;

    /**
     * XmlElementWrapper nests the list as code elements inside one valueCoding element; the Coding
     * constructor fills exactly one code.
     */
    @XmlElementWrapper(name="valueCoding", required = false)
    @XmlElement(name = "code", required = false)
    private List<FhirValue> codingValue;

    public enum ExtensionType {
        String,
        ValueCode,
        Coding
    }

    public FhirExtension() {
        // required for auto-generation of XML-files
    }

    /**
     * Produces an extension that carries only a child extension and no value of its own.
     */
    public FhirExtension(@NotNull String extensionUrl, @NotNull FhirExtension extension) {
        this.url = extensionUrl;
        this.extension = extension;
    }

    public FhirExtension(@NotNull String extensionUrl, @NotNull String value) {
        this(extensionUrl, value, ExtensionType.String);
    }

    public FhirExtension(@NotNull String extensionUrl, @NotNull String value, @NotNull ExtensionType type) {
        this.url = extensionUrl;
        switch (type) {
            case String:
                this.value = new FhirValue(value);
                break;
            case ValueCode:
                this.valueCode = new FhirValue(value);
                break;
            case Coding:
                this.codingValue = Collections.singletonList(new FhirValue(value));
                break;
        }
    }

    @NotNull
    public String getUrl() {
        return url;
    }

    /**
     * Exposes only valueString, so an extension built as ValueCode or Coding returns empty here.
     */
    @NotNull
    public Optional<FhirValue> getValue() {
        return Optional.ofNullable(value);
    }

    @NotNull
    public Optional<String> getCoding() {
        if (codingValue == null || codingValue.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(codingValue.get(0).getValue());
    }

    @NotNull
    public Optional<FhirExtension> getExtension() {
        return Optional.ofNullable(extension);
    }
}
