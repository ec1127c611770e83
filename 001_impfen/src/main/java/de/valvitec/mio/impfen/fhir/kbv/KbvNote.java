/*
 * Wraps a free-text string as the text element of a note for XML binding.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement(name = "note")
public class KbvNote {

    @XmlElement(name = "text", required = true)
    private FhirValue text;

    public KbvNote() {}

    public KbvNote(@NotNull String txt) {
        text = new FhirValue(txt);
    }

    @NotNull
    public String getText() {
        // Throws NullPointerException when text was never set, as after the no-arg constructor.
        return text.getValue();
    }
}
