/*
 * Maps a prior disease to one or two codings and resolves the disease enum from them again.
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
public class KBV_PriorDisease {

  /**
   * Initialised here so the constructor can append to it and a default-constructed instance starts
   * with an empty list.
   */
  @XmlElement(name = "coding", required = true)
  private ArrayList<CodeSystem> codeSystems = new ArrayList<>();

  public KBV_PriorDisease() {}

  public KBV_PriorDisease(@NotNull KBV_VS_MIO_Vaccination_Prior_Disease disease) {
    codeSystems.add(disease.getSnomedCode());
    // The SNOMED coding always comes first; the ICD-10 coding is appended only when the disease
    // has one, giving one or two entries.
    disease.getIcd10Code().ifPresent(icdCode -> codeSystems.add(icdCode));
  }

  @NotNull
  public KBV_VS_MIO_Vaccination_Prior_Disease toDisease() {
    // Resolution receives the whole list, in whatever order and count unmarshalling produced.
    return KBV_VS_MIO_Vaccination_Prior_Disease.findByCodeSystems(codeSystems);
  }
}
