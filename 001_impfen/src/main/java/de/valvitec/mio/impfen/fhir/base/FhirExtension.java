/*
 * A FHIR extension element with a url attribute and either a nested extension or a valueString.
 * Each constructor fills exactly one of the two and leaves the other null, so the null one is not
 * written. Because the element can nest, extensions can form chains of any depth.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class FhirExtension {

    @XmlAttribute(name = "url", required = true)
    private String url;

    /**
     * A recursive child, which stays null when the string form is used.
     */
    @XmlElement(name = "extension", required = false)
    private FhirExtension extension;

    @XmlElement(name = "valueString", required = false)
    private FhirValue value;

    public FhirExtension() {
    }

    public FhirExtension(@NotNull String extensionUrl, @NotNull FhirExtension extension) {
        this.url = extensionUrl;
        this.extension = extension;
    }

    public FhirExtension(@NotNull String extensionUrl, @NotNull String value) {
        this.url = extensionUrl;
        this.value = new FhirValue(value);
    }
}
