/*
 * Wraps free note text in a "text" element; the string constructor stores it in a FhirValue and
 * getText reads it back from there.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

/**
 * This type can store an simple note to the vaccination.
 */
@XmlRootElement(name = "note")
public class KbvNote {

    @XmlElement(name = "text", required = true)
    private FhirValue text;

    /**
     * No-argument constructor for XML binding; it leaves text unset until the binder fills it.
     */
    @SuppressWarnings("unused")
    public KbvNote() {
    }

    public KbvNote(@NotNull String txt) {
        text = new FhirValue(txt);
    }

    /**
     * Returns the note text.
     *
     * @return the note.
     */
    @NotNull
    public String getText() {
        return text.getValue();
    }
}
