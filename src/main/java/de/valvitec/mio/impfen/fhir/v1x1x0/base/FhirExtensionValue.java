/*
 * Serializes an extension element with a fixed url of content and a single valueString, for
 * callers that need only a string payload.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class FhirExtensionValue {
    @XmlAttribute(name = "url", required = true)
    private String url = "content";

    @XmlElement(name = "valueString", required = true)
    private FhirValue value;

    public FhirExtensionValue() {
        // required for auto-generation of XML-files
    }

    public FhirExtensionValue(@NotNull String value) {
        this.value = new FhirValue(value);
    }
}
