/*
 * Binds a target disease to a "disease" element holding a list of codings through field access.
 * Building from a value-set entry stores only its SNOMED coding; toDisease hands the whole list,
 * including codings read from XML, to the value set's lookup to recover the entry.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_TargetDisease;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "disease")
public class KBVTargetDisease {

    @XmlElement(name = "coding", required = true)
    private ArrayList<CodeSystem> codeSystems;

    @SuppressWarnings("unused")
    public KBVTargetDisease() {
        // Starts with an empty list so the field is never null before the binder fills it.
        codeSystems = new ArrayList<>();
    }

    public KBVTargetDisease(@NotNull KBV_VS_MIO_Vaccination_TargetDisease disease) {
        codeSystems = new ArrayList<>();
        codeSystems.add(disease.getSnomedCode());
    }

    @NotNull
    public KBV_VS_MIO_Vaccination_TargetDisease toDisease() {
        return KBV_VS_MIO_Vaccination_TargetDisease.findByCodeSystems(this.codeSystems);
    }
}
