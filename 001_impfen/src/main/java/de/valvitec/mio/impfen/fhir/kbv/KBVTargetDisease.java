/*
 * Carries a target disease as coding elements for XML binding. The Disease constructor adds a
 * SNOMED coding and an alpha-id coding, and toDisease reads codes back by system URI.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.targetdisease.AlphaIdTargetDiseaseCodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.targetdisease.SnowMedTargetDiseaseCodeSystem;
import de.valvitec.mio.impfen.model.Disease;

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
    private ArrayList<CodeSystem> codeSystems = new ArrayList<>();

    public KBVTargetDisease() {}

    public KBVTargetDisease(@NotNull Disease disease) {
        // Adds to the already initialized empty list with add, which, unlike List.of in
        // KBVPriorDisease, accepts null elements.
        codeSystems.add(SnowMedTargetDiseaseCodeSystem.getCodesystemFromCode(disease.getSnowMedCode()));
        codeSystems.add(AlphaIdTargetDiseaseCodeSystem.getCodeSystemFromCode(disease.getAlphaId()));
    }

    @NotNull
    public Disease toDisease() {
        String snowMedCode = codeSystems.stream().filter(c -> c.getSystem().equals("http://snomed.info/sct")).map(CodeSystem::getCode).findAny().orElse("");
        String alphaId = codeSystems.stream().filter(c -> c.getSystem().equals("http://fhir.de/CodeSystem/dimdi/alpha-id")).map(CodeSystem::getCode).findAny().orElse("");
        // The constructor never adds an atc coding, so one is found only when it came from
        // unmarshalled XML; otherwise atcCode is empty, like any other absent code.
        String atcCode = codeSystems.stream().filter(c -> c.getSystem().equals("http://fhir.de/CodeSystem/dimdi/atc")).map(CodeSystem::getCode).findAny().orElse("");

        // The fourth position, which KBVPriorDisease fills with the ICD-10 code, stays empty here.
        return new Disease(
            snowMedCode,
            atcCode,
            alphaId,
            "",
            null,
            null
        );
    }
}
