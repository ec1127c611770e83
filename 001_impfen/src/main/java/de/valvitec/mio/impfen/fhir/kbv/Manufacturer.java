/*
 * Wraps a manufacturer name as the display element for XML binding and reads it back.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement(name = "manufacturer")
public class Manufacturer {

    @XmlElement(name = "display", required = true)
    private FhirValue display;

    public Manufacturer() {
    }

    public Manufacturer(@NotNull String name) {
        display = new FhirValue(name);
    }

    @NotNull
    public String getName() {
        // Throws NullPointerException if display was never set, as after the no-arg constructor.
        return display.getValue();
    }
}
