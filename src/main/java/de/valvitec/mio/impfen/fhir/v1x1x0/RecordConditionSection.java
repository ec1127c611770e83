/*
 * Builds the composition section that lists previous infectious-disease conditions. For each
 * condition and provenance pair it puts a reference to the condition into entries and a reference
 * to its provenance into a nested section. Both lists are filled in the same loop, so position i
 * in one belongs with position i in the other. Empty input leaves both lists null, so JAXB writes
 * neither.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.Section;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "section")
public class RecordConditionSection extends Section {

  @XmlElement(name = "code")
  private CodeSystemType codeSystem = new CodeSystemType(StateValueCodeSystem.HISTORY_OF_INFECTIOUS_DISEASE.toCodeSystem());

  @XmlElement(name = "entry")
  private List<FhirReference> entries;

  /**
   * The wrapper writes these provenance references as entry elements inside a nested section
   * element.
   */
  @XmlElementWrapper(name = "section")
  @XmlElement(name = "entry")
  private List<FhirReference> section;

  public RecordConditionSection() {}

  public RecordConditionSection(
      @NotNull final Collection<Pair<KBV_PR_MIO_Vaccination_Condition, KBV_PR_MIO_Vaccination_Provenance>> conditionRecords
  ) {
    // Only non-empty input creates the lists; otherwise they stay null.
    if (!conditionRecords.isEmpty()) {
      this.entries = new ArrayList<>();
      this.section = new ArrayList<>();
      for (Pair<KBV_PR_MIO_Vaccination_Condition, KBV_PR_MIO_Vaccination_Provenance> conditionRecord : conditionRecords) {
        entries.add(new FhirReference(conditionRecord.getLeft()));
        section.add(new FhirReference(conditionRecord.getRight()));
      }
    }
  }
}
