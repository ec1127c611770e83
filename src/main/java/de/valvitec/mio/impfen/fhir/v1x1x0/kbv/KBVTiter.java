/*
 * Binds the code of an immune-reaction test to a "code" element carrying a list of codings.
 * Building from a value-set entry always stores two codings, SNOMED first and LOINC second;
 * toTiter passes the list to the value set's lookup to recover the entry.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "code")
public class KBVTiter {

    @XmlElement(name = "coding", required = true)
    private ArrayList<CodeSystem> codeSystems;

    @SuppressWarnings("unused")
    public KBVTiter() {
        codeSystems = new ArrayList<>();
    }

    public KBVTiter(@NotNull KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence titer) {
        codeSystems = new ArrayList<>();
        codeSystems.add(titer.getSnomedCode());
        // Both codings are always added, so an element written from this constructor holds exactly
        // two.
        codeSystems.add(titer.getLoincCode());
    }

    @NotNull
    public KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence toTiter() {
        return KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence.findByCodeSystems(codeSystems);
    }
}
