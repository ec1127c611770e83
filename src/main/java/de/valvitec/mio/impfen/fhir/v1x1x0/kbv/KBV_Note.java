/*
 * Wraps free note text in a required text element that holds it as a value attribute, which
 * getText returns unchanged.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement(name = "note")
public class KBV_Note {

  @XmlElement(name = "text", required = true)
  private FhirValue text;

  public KBV_Note() {
  }

  public KBV_Note(@NotNull String txt) {
    text = new FhirValue(txt);
  }

  @NotNull
  public String getText() {
    return text.getValue();
  }
}
