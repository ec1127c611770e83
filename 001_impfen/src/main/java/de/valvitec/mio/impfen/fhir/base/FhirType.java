/*
 * An element whose only content is a value attribute holding the given string. The no-arg
 * constructor leaves it null for JAXB.
 */
package de.valvitec.mio.impfen.fhir.base;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "type")
public class FhirType {

    @XmlAttribute(name = "value")
    private String value;

    public FhirType() {
    }

    public FhirType(@NotNull String value) {
        this.value = value;
    }
}
