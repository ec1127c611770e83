/*
 * Models the composition section that lists references to vaccination records, always coded with
 * the fixed vaccination-given code.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirReference;
import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.Section;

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
  private CodeSystemType codeSystem;

  @XmlElement(name = "entry")
  private List<FhirReference> entries;


  /**
   * The code is set here, so the JAXB path and the collection constructor both carry it; entries
   * stays null on this path until unmarshalling.
   */
  public RecordVaccinationSection() {
    this.codeSystem = new CodeSystemType(StateValueCodeSystem.SNOWMED_VACCINATION_GIVEN.toCodeSystem());
  }

  public RecordVaccinationSection(@NotNull final Collection<? extends IVaccinationRecord> vaccinationRecordAddendum) {
    this();

    // One reference per record, in the collection's iteration order; an empty collection yields an
    // empty list.
    this.entries = vaccinationRecordAddendum.stream().map(FhirReference::new).collect(Collectors.toList());
  }

}
