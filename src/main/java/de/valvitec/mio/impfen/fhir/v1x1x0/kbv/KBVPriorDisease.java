/*
 * Holds a prior disease as a list of codings bound to a "disease" element through field access.
 * Building from a value-set entry stores its SNOMED coding and, when one exists, its ICD-10
 * coding; toDisease passes the whole list to the value set's lookup to get the entry back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Prior_Disease;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "disease")
public class KBVPriorDisease {

    @XmlElement(name = "coding", required = true)
    private ArrayList<CodeSystem> codeSystems;

    @SuppressWarnings("unused")
    public KBVPriorDisease() {
        codeSystems = new ArrayList<>();
    }

    public KBVPriorDisease(@NotNull KBV_VS_MIO_Vaccination_Prior_Disease disease) {
        codeSystems = new ArrayList<>();
        codeSystems.add(disease.getSnomedCode());
        // The ICD-10 coding is optional, so a disease without one yields a list with only the
        // SNOMED coding.
        disease.getIcd10Code().ifPresent(icdCode -> codeSystems.add(icdCode));
    }

    @NotNull
    public KBV_VS_MIO_Vaccination_Prior_Disease toDisease() {
        return KBV_VS_MIO_Vaccination_Prior_Disease.findByCodeSystems(this.codeSystems);
    }
}
