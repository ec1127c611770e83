/*
 * FHIR boolean primitive, stored on the FhirValue base as the string "true" or "false"; the empty
 * constructor serves JAXB unmarshalling.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <em>FHIR primitive</em> Value of "true" or "false"
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "bool")
public class FhirBoolean extends FhirValue {

    public FhirBoolean() {}

    public FhirBoolean(boolean b) {
        super(b ? "true" : "false");
    }
}
