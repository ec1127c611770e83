/*
 * Builds the composition section for immunization status observations, with one reference per
 * observation in entries and a fixed code for the situation-with-context category. When the
 * collection is empty, entries stays null and no entry elements are written.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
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
public class RecordObservationSection extends Section {

  @XmlElement(name = "code")
  private CodeSystemType codeSystem = new CodeSystemType(StateValueCodeSystem.OBSERVATION_SITUATION_WITH_CONTEXT.toCodeSystem());

  @XmlElement(name = "entry")
  private List<FhirReference> entries;

  public RecordObservationSection() {}

  public RecordObservationSection(
      @NotNull final Collection<KBV_PR_MIO_Vaccination_Observation_Immunization_Status> immunizationStatuses
  ) {
    if (!immunizationStatuses.isEmpty()) {
      // Keeps the collection's iteration order for the entry references.
      this.entries = immunizationStatuses.stream()
          .map(FhirReference::new)
          .collect(Collectors.toList());
    }
  }
}
