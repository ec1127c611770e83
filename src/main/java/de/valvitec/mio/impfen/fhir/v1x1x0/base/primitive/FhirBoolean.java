/*
 * Stores a FHIR boolean as the text "true" or "false" in the inherited value attribute and reads
 * it back without regard to case.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "bool")
public class FhirBoolean extends FhirValue {

  public FhirBoolean() {}

  public FhirBoolean(boolean value) {
    super(value ? "true" : "false");
  }

  public boolean get() {
    // Any other text, such as "yes" or "1", reads as false.
    return getValue().equalsIgnoreCase("true");
  }
}
