/*
 * Turns one Vaccination from the domain model into a FHIR Immunization resource that JAXB can
 * write as XML, and turns an unmarshalled resource back into a Vaccination. The four-argument
 * constructor fills the mapped fields from the patient, the vaccination and the role objects
 * produced by the shared mapper. The getters read those fields back, and toVaccination combines
 * them with a mandant lookup by attester and enterer id. The entry type, attester and enterer live
 * in transient fields, and the JAXB callbacks copy them into and out of the marshalled extension
 * list around each write and read.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.adapter.PractitionerAndOrganizationMapper;
import de.valvitec.mio.impfen.fhir.base.FhirReference;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.VaccineCode;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirBoolean;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirDate;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.KbvNote;
import de.valvitec.mio.impfen.fhir.kbv.Manufacturer;
import de.valvitec.mio.impfen.fhir.kbv.ProtocolApplied;
import de.valvitec.mio.impfen.fhir.kbv.ReportOrigin;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.KBVCSMIOVaccinationImmunizationOriginCodesGerman;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.VaccinationEntryTypeCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.Vaccination;
import de.valvitec.mio.impfen.model.Vaccine;
import de.valvitec.mio.impfen.util.FhirHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Immunization", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Record_Prime implements IVaccinationRecord {

  /**
   * Set to a random UUID string by the four-argument constructor and returned by getIdentifier.
   * After the no-argument constructor it stays null until unmarshalling fills it.
   */
  @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
  private FhirValue id;

  /**
   * Initialised at declaration, so both constructors carry the profile; an unmarshalled document
   * replaces it with whatever meta it contains.
   */
  @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
  private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_RECORD_PRIME.getProfile());

  @XmlElement(name = "text", required = false, namespace = "http://hl7.org/fhir")
  private FhirValue value;

  /**
   * The only form in which the three extensions reach the XML; its contents are current only right
   * after beforeMarshal or afterUnmarshal has run.
   */
  @XmlElement(name = "extension", required = true, namespace = "http://hl7.org/fhir")
  private ArrayList<Object> extensions = new ArrayList<>();

  /**
   * Transient, so field-access JAXB skips these three; they are serialised only through the
   * extensions list.
   */
  private transient KBV_EX_MIO_Vaccination_Entry_Type entryType;
  private transient KBV_EX_MIO_Vaccination_Attester attester;
  private transient KBV_EX_MIO_Vaccination_Enterer enterer;

  /**
   * Every record built here is written with status completed unless unmarshalling supplies another
   * value.
   */
  @XmlElement(name = "status", required = true, namespace = "http://hl7.org/fhir")
  private FhirValue status = new FhirValue("completed");

  @XmlElement(name = "vaccineCode", required = true, namespace = "http://hl7.org/fhir")
  private VaccineCode vaccineCode;

  @XmlElement(name = "patient", required = true, namespace = "http://hl7.org/fhir")
  private FhirReference patientRef;

  @XmlElement(name = "occurrenceDateTime", namespace = "http://hl7.org/fhir")
  private FhirDate occurrenceDate;

  @XmlElement(name = "primarySource", namespace = "http://hl7.org/fhir")
  private FhirBoolean primarySource;

  @XmlElement(name = "reportOrigin", namespace = "http://hl7.org/fhir")
  private ReportOrigin reportOrigin;

  @XmlElement(name = "lotNumber", namespace = "http://hl7.org/fhir")
  private FhirValue lotNumber;

  @XmlElement(name = "note", namespace = "http://hl7.org/fhir")
  private KbvNote note;

  @XmlElement(name = "manufacturer", namespace = "http://hl7.org/fhir")
  private Manufacturer manufacturer;

  @XmlElement(name = "protocolApplied", namespace = "http://hl7.org/fhir")
  private ProtocolApplied protocolApplied;

  /**
   * Used by JAXB when reading; the fields are then filled from XML and the extension fields by
   * afterUnmarshal.
   */
  public KBV_PR_MIO_Vaccination_Record_Prime() {
  }

  public KBV_PR_MIO_Vaccination_Record_Prime(@NotNull final KBV_PR_MIO_Vaccination_Patient patient,
                                             @NotNull final PractitionerAndOrganizationMapper mapper,
                                             @NotNull Vaccination vaccination,
                                             @Nullable LocalDate nextVaccinationDate) {
    this.id = new FhirValue(UUID.randomUUID().toString());
    this.vaccineCode = new VaccineCode(vaccination.getVaccine());
    this.patientRef = new FhirReference(patient);
    this.occurrenceDate = new FhirDate(vaccination.getVaccinationDate());
    this.primarySource = new FhirBoolean(false);
    this.reportOrigin = new ReportOrigin(KBVCSMIOVaccinationImmunizationOriginCodesGerman.RECORD);
    this.protocolApplied = new ProtocolApplied(vaccination, nextVaccinationDate);
    this.entryType = new KBV_EX_MIO_Vaccination_Entry_Type(VaccinationEntryTypeCodeSystem.EDUAI);
    // Roles come from the shared mapper, so records with the same doctor and operating site
    // reference one and the same practitioner role resource.
    this.attester = new KBV_EX_MIO_Vaccination_Attester(mapper.getPractitionerrole(vaccination.getAttester(), vaccination.getAttesterOperatingSite()));
    this.enterer = new KBV_EX_MIO_Vaccination_Enterer(mapper.getPractitionerrole(vaccination.getEnterer(), vaccination.getEntererOperatingSite()));
    // Absent charge or note leaves the field null, so JAXB omits the element and getCharge or
    // getNote map it back to an empty Optional; manufacturer is never set here and is filled only
    // by unmarshalling.
    vaccination.getCharge().ifPresent(charge -> this.lotNumber = new FhirValue(charge));
    vaccination.getNote().ifPresent(note -> this.note = new KbvNote(note));

  }

  @NotNull
  @Override
  public String getIdentifier() {
    return id.getValue();
  }

  @NotNull
  public VaccinationEntryTypeCodeSystem getEntryType() {
    // Relies on entryType having been set by the constructor or by afterUnmarshal finding a
    // matching extension.
    return entryType.getEntryType();
  }

  @NotNull
  public String getAttesterId() {
    return attester.getId();
  }

  @NotNull
  public String getPatientId() {
    return patientRef.getRefId();
  }

  @NotNull
  public String getEntererId() {
    return enterer.getId();
  }

  @NotNull
  public Vaccine getVaccine() {
    // The vaccine is rebuilt from the code together with the diseases listed in protocolApplied,
    // so both elements are needed.
    return this.vaccineCode.toVaccine(this.protocolApplied.getDiseases());
  }

  @NotNull
  public LocalDate getVaccinationDate() {
    return this.occurrenceDate.getDate();

  }

  @NotNull
  public Optional<LocalDate> getNextVaccinationDate() {
    return this.protocolApplied.getNextVaccinationDate();
  }

  @NotNull
  public Optional<Integer> getDose() {
    return this.protocolApplied.getDose();
  }

  @NotNull
  public Optional<String> getCharge() {
    // A lotNumber holding a charge string gives Optional of that string; a missing lotNumber
    // element gives Optional.empty().
    return Optional.ofNullable(this.lotNumber != null ? this.lotNumber.getValue() : null);
  }

  @NotNull
  public Optional<String> getNote() {
    return Optional.ofNullable(this.note != null ? this.note.getText() : null);
  }

  @NotNull
  public Optional<String> getManufacturer() {
    return Optional.ofNullable(this.manufacturer != null ? this.manufacturer.getName() : null);
  }

  @NotNull
  @Override
  public Vaccination toVaccination(@NotNull final IMandantProvider mandantProvider) {
    // Attester and enterer are resolved by id through the provider, each looked up once for the
    // doctor and once for the operating site.
    return Vaccination.builder()
      .vaccinationDate(this.getVaccinationDate())
      .dose(this.getDose().orElse(null))
      .vaccine(this.getVaccine())
      .charge(this.getCharge().orElse(null))
      .note(this.getNote().orElse(null))
      .attester(mandantProvider.findById(this.getAttesterId()).getDoctor(), mandantProvider.findById(this.getAttesterId()).getOperatingSite())
      .enterer(mandantProvider.findById(this.getEntererId()).getDoctor(), mandantProvider.findById(this.getEntererId()).getOperatingSite())
      .build();
  }

  /**
   * JAXB marshal callback; clearing first keeps a second marshal of the same object from doubling
   * the entries, and the add order sets their order in the output.
   */
  public void beforeMarshal(Marshaller marshaller) {
    extensions.clear();
    extensions.add(this.entryType);
    extensions.add(this.attester);
    extensions.add(this.enterer);
  }

  /**
   * JAXB unmarshal callback; processExtensions groups the raw extension objects by class, and any
   * class with no match leaves its field null. The local map shadows the field of the same name.
   */
  public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
    final Map<Class<?>, Object> extensions = FhirHelper.processExtensions(this.extensions);
    this.entryType = (KBV_EX_MIO_Vaccination_Entry_Type) extensions.get(KBV_EX_MIO_Vaccination_Entry_Type.class);
    this.attester = (KBV_EX_MIO_Vaccination_Attester) extensions.get(KBV_EX_MIO_Vaccination_Attester.class);
    this.enterer = (KBV_EX_MIO_Vaccination_Enterer) extensions.get(KBV_EX_MIO_Vaccination_Enterer.class);
  }
}
