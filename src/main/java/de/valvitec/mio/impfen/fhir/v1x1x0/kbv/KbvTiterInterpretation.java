/*
 * Stores whether a titer shows immunity as one optional coding in an "interpretation" element. The
 * boolean constructor picks the POSITIVE or NEGATIVE coding from the value set, and isSufficient
 * compares the stored code with the POSITIVE code, so any other code, NEGATIVE included, reads as
 * false.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Lab_Titer_Immunity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents if the immune reaction is sufficient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "interpretation")
public class KbvTiterInterpretation {

    @XmlElement(name = "coding", required = false)
    private CodeSystem codeSystem;

    @SuppressWarnings("unused")
    public KbvTiterInterpretation() {
    }

    public KbvTiterInterpretation(boolean isSufficient) {
        if (isSufficient) {
            codeSystem = KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.POSITIVE.toCodeSystem();
        } else {
            codeSystem = KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.NEGATIVE.toCodeSystem();
        }
    }

    public boolean isSufficient() {
        // Only the code is compared, not the code system.
        return codeSystem != null && codeSystem.getCode().equals(KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.POSITIVE.getCode());
    }
}
