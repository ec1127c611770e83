/*
 * Maps a manufacturer by name alone, stored as the value attribute of a required display element
 * and returned unchanged by getName.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement(name = "manufacturer")
public class Manufacturer {

  @XmlElement(name = "display", required = true)
  private FhirValue display;

  public Manufacturer() {}

  public Manufacturer(@NotNull String name) {
    this.display = new FhirValue(name);
  }

  @NotNull
  public String getName() {
    return display.getValue();
  }
}
