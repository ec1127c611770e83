/*
 * Turns a yes/no immunity result into a single interpretation coding taken from the titer immunity
 * value set.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.KBV_VS_MIO_Vaccination_Lab_Titer_Immunity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "interpretation")
public class KbvTiterInterpretation {

    /**
     * Optional in XML; it stays null after the no-arg constructor unless unmarshalling sets it.
     */
    @XmlElement(name = "coding", required = false)
    private CodeSystem codeSystem;

    public KbvTiterInterpretation() {}

    public KbvTiterInterpretation(boolean isSufficient) {
        // true selects the POSITIVE entry and false the NEGATIVE entry, so every instance built
        // this way has a coding.
        if (isSufficient) {
            codeSystem = KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.POSITIVE.toCodeSystem();
        }
        else {
            codeSystem = KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.NEGATIVE.toCodeSystem();
        }
    }
}
