/*
 * Maps a Disease to and from coding elements for XML binding. The Disease constructor builds a
 * SNOMED coding and an ICD-10 coding. toDisease picks codes back out by system URI and leaves an
 * empty string for any system that is absent.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.priordisease.IcdCodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.priordisease.SnowMedPriorDiseaseCodeSystem;
import de.valvitec.mio.impfen.model.Disease;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "disease")
public class KBVPriorDisease {
    @XmlElement(name = "coding", required = true)
    private ArrayList<CodeSystem> codeSystems = new ArrayList<>();

    public KBVPriorDisease() {}

    public KBVPriorDisease(@NotNull Disease disease) {
        // List.of throws NullPointerException if either lookup returns null, and its result is
        // immutable, so it is copied into an ArrayList to fit the field type.
        codeSystems = new ArrayList<>(
                List.of(
                    SnowMedPriorDiseaseCodeSystem.getCodesystemFromCode(disease.getSnowMedCode()),
                    IcdCodeSystem.getCodeSystemFromCode(disease.getIcd10Code())
                )
        );
    }

    @NotNull
    public Disease toDisease() {
        // Codes are matched by exact system URI. If several codings share one, any of them may be
        // returned, and a missing one gives an empty string.
        String snowMedCode = codeSystems.stream().filter(c -> c.getSystem().equals("http://snomed.info/sct")).map(CodeSystem::getCode).findAny().orElse("");
        String alphaId = codeSystems.stream().filter(c -> c.getSystem().equals("http://fhir.de/CodeSystem/dimdi/alpha-id")).map(CodeSystem::getCode).findAny().orElse("");
        String icd10Code = codeSystems.stream().filter(c -> c.getSystem().equals("http://fhir.de/CodeSystem/dimdi/icd-10-gm")).map(CodeSystem::getCode).findAny().orElse("");

        // The second position, which KBVTargetDisease fills with an ATC code, stays empty here.
        return new Disease(
            snowMedCode,
            "",
            alphaId,
            icd10Code,
            null,
            null
        );
    }
}
