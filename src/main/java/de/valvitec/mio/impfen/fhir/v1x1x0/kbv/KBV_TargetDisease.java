/*
 * Maps a target disease to a single SNOMED coding and resolves the enum back from the unmarshalled
 * codings.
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
public class KBV_TargetDisease {

  @XmlElement(name = "coding", required = true)
  private ArrayList<CodeSystem> codeSystems = new ArrayList<>();

  public KBV_TargetDisease() {}

  public KBV_TargetDisease(@NotNull KBV_VS_MIO_Vaccination_TargetDisease disease) {
    // Unlike the prior disease mapping, no ICD-10 coding is added, so a built instance holds
    // exactly one entry.
    codeSystems.add(disease.getSnomedCode());
  }

  @NotNull
  public KBV_VS_MIO_Vaccination_TargetDisease toDisease() {
    // Every coding read from XML is passed, not just the first.
    return KBV_VS_MIO_Vaccination_TargetDisease.findByCodeSystems(codeSystems);
  }
}
