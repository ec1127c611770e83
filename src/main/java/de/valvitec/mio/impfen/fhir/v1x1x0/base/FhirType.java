/*
 * Writes a FHIR type element whose only content is a value attribute.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "type")
public class FhirType {
    /**
     * Marshals as an attribute with no element body, and JAXB omits the attribute when the value
     * is null.
     */
    @XmlAttribute(name = "value")
    private String value;

    public FhirType() {
        // required for auto-generation of XML-files
    }

    public FhirType(@NotNull String value) {
        this.value = value;
    }
}
