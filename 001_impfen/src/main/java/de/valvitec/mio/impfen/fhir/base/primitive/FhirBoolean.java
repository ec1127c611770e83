/*
 * Wraps a boolean as a FHIR value whose attribute holds the lowercase literal true or false.
 */
package de.valvitec.mio.impfen.fhir.base.primitive;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "bool")
public class FhirBoolean extends FhirValue {

    public FhirBoolean() {
        //nothing
    }

    public FhirBoolean(boolean b) {
        super(b ? "true" : "false");
    }
}
