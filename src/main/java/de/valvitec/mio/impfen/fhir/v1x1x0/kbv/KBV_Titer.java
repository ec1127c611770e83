/*
 * Maps an immune-reaction test to its code element and resolves the test enum back from those
 * codings.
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
public class KBV_Titer {

  @XmlElement(name = "coding", required = true)
  private ArrayList<CodeSystem> codeSystems = new ArrayList<>();

  public KBV_Titer() {}

  public KBV_Titer(@NotNull KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence titer) {
    codeSystems.add(titer.getSnomedCode());
    // Both codings are always added, SNOMED then LOINC, so a built instance has two entries.
    codeSystems.add(titer.getLoincCode());
  }

  @NotNull
  public KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence toTiter() {
    // The lookup receives every coding that was read, so its own matching rule decides the result
    // when only one of the two is present.
    return KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence.findByCodeSystems(codeSystems);
  }
}
