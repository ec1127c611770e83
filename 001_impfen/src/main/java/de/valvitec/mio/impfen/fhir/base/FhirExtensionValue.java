/*
 * A simpler extension that only carries a valueString. Its url attribute is fixed at "content"
 * unless unmarshalling overwrites it.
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
public class FhirExtensionValue {

    @XmlAttribute(name = "url", required = true)
    private String url = "content";

    @XmlElement(name = "valueString", required = true)
    private FhirValue value;

    public FhirExtensionValue() {
    }

    /**
     * Only the string value is supplied, and the url keeps its default.
     */
    public FhirExtensionValue(@NotNull String value) {
        this.value = new FhirValue(value);
    }
}
