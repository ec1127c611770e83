/*
 * Builds the composition section for the vaccinations given, with a fixed code and one reference
 * for each record that can be identified. Unlike the condition and observation sections, it always
 * creates the list, so empty input gives an empty list and not null.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.Section;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "section")
public class RecordVaccinationSection extends Section {

  @XmlElement(name = "code")
  private CodeSystemType codeSystem = new CodeSystemType(StateValueCodeSystem.VACCINATION_GIVEN.toCodeSystem());

  @XmlElement(name = "entry")
  private List<FhirReference> entries;

  public RecordVaccinationSection() {}

  public RecordVaccinationSection(@NotNull Collection<? extends IdentifiableResource> vaccinationRecords) {
    // Accepts any IdentifiableResource subtype, so prime records and other vaccination record
    // kinds share this section.
    this.entries = vaccinationRecords.stream()
        .map(FhirReference::new)
        .collect(Collectors.toList());
  }
}
