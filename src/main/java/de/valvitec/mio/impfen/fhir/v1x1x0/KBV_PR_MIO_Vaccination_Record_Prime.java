/*
 * Maps one prime vaccination to a FHIR Immunization resource for JAXB, and maps it back. The
 * building constructor fills every field from a MioVaccinationPrime, the patient and a mapper that
 * turns doctors into practitioner roles. The entry type, attester and enterer are held in
 * transient fields that JAXB does not bind. beforeMarshal copies them into extensionsOut for
 * writing, and afterUnmarshal rebuilds them from the raw extensionsIn elements after reading. The
 * getters read these fields, and toVaccination combines them with a mandant provider to rebuild
 * the domain object.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioCreationException;
import de.valvitec.mio.impfen.exception.MioCreationExceptionType;
import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.fhir.v1x1x0.adapter.PractitionerAndOrganizationMapper;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.VaccineCode;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirBoolean;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirDate;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_Note;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.Manufacturer;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.ProtocolApplied;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioPharmaItem;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;
import de.valvitec.mio.impfen.model.MioVaccine;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Immunization")
public class KBV_PR_MIO_Vaccination_Record_Prime implements IVaccinationRecord {

  @XmlElement(name = "id", required = true)
  private FhirValue id;

  /**
   * Starts out stamped with the prime vaccination record profile, so both built and parsed
   * instances carry it unless the XML replaces it.
   */
  @XmlElement(name = "meta", required = true)
  private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_RECORD_PRIME.getProfile());

  @XmlElement(name = "text", required = false)
  private FhirValue value;

  /**
   * Receives every extension element untyped during unmarshalling; afterUnmarshal sorts them by
   * class into the three transient fields.
   */
  @XmlElement(name = "extension")
  private List<Object> extensionsIn = new ArrayList<>();

  /**
   * Output side of the extensions: the three typed extension classes are written as extension
   * elements, filled only by beforeMarshal.
   */
  @XmlElementRefs({
      @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Entry_Type.class),
      @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Attester.class),
      @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Enterer.class)
  })
  private ArrayList<Object> extensionsOut = new ArrayList<>();

  /**
   * Transient, so JAXB skips these; they are the working copies that the getters and toVaccination
   * read.
   */
  private transient KBV_EX_MIO_Vaccination_Entry_Type entryType;
  private transient KBV_EX_MIO_Vaccination_Attester attester;
  private transient KBV_EX_MIO_Vaccination_Enterer enterer;

  /**
   * Defaults to "completed" for built records; a parsed document may overwrite it.
   */
  @XmlElement(name = "status", required = true)
  private FhirValue status = new FhirValue("completed");

  @XmlElement(name = "vaccineCode", required = true)
  private VaccineCode vaccineCode;

  @XmlElement(name = "patient", required = true)
  private FhirReference patientRef;

  @XmlElement(name = "occurrenceDateTime")
  private FhirDate occurrenceDate;

  @XmlElement(name = "primarySource")
  private FhirBoolean primarySource;

  @XmlElement(name = "manufacturer")
  private Manufacturer manufacturer;

  @XmlElement(name = "lotNumber")
  private FhirValue lotNumber;

  @XmlElement(name = "note")
  private List<KBV_Note> notes;

  @XmlElement(name = "protocolApplied")
  private ProtocolApplied protocolApplied;

  /**
   * Needed by JAXB; it leaves the transient extension fields unset until afterUnmarshal runs.
   */
  public KBV_PR_MIO_Vaccination_Record_Prime() {}

  public KBV_PR_MIO_Vaccination_Record_Prime(
      @NotNull KBV_PR_MIO_Vaccination_Patient patient,
      @NotNull PractitionerAndOrganizationMapper mapper,
      @NotNull MioVaccinationPrime vaccination,
      @Nullable LocalDate nextVaccinationDate
  ) {
    // A fresh random UUID per instance; setIdentifier can replace it later, for example to keep a
    // known id.
    id = new FhirValue(UUID.randomUUID().toString());
    vaccineCode = new VaccineCode(vaccination.getVaccine());
    patientRef = new FhirReference(patient);

    occurrenceDate = new FhirDate(vaccination.getVaccinationDate());
    primarySource = new FhirBoolean(true);
    protocolApplied = new ProtocolApplied(vaccination, nextVaccinationDate);

    // The entry type is mandatory: an empty Optional raises a MioCreationException of type
    // INCONSISTENCY, so no record exists without one.
    entryType = vaccination
        .getEntryType()
        .map(KBV_EX_MIO_Vaccination_Entry_Type::new)
        .orElseThrow(() -> new MioCreationException(
            MioCreationExceptionType.INCONSISTENCY,
            "Missing entryType in VaccinationRecordPrime"
        ));

    // The performer becomes the attester and is also mandatory; its doctor and operating site are
    // resolved through the mapper to a practitioner role.
    attester = vaccination.getPerformer().map(p -> new KBV_EX_MIO_Vaccination_Attester(
            mapper.getPractitionerrole(p.getDoctor(), p.getOperatingSite())
        ))
        .orElseThrow(() -> new MioCreationException(
            MioCreationExceptionType.INCONSISTENCY,
            "KBV_PR_MIO_Vaccination_Record_Prime needs am attester"
        ));

    // The enterer is optional and stays null when absent, which getEntererId turns into an empty
    // Optional.
    enterer = vaccination
        .getEnterer()
        .map(e -> new KBV_EX_MIO_Vaccination_Enterer(mapper.getPractitionerrole(
            e.getDoctor(), e.getOperatingSite()
        )))
        .orElse(null);

    // The lot number and the manufacturer are set only when the vaccination has a charge or its
    // pharma item names a manufacturer; otherwise they stay null and their getters return empty.
    vaccination.getCharge().ifPresent(charge -> lotNumber = new FhirValue(charge));
    vaccination
        .getVaccine()
        .getPharmaItem()
        .flatMap(MioPharmaItem::getManufacturer)
        .ifPresent(manufacturer -> this.manufacturer = new Manufacturer(manufacturer));

    // Order matters: the fixed default note always goes in at index 0, and getNote reads the user
    // note only from index 1. Without a user note the list holds exactly one entry.
    this.notes = new ArrayList<>();
    notes.add(createVaccinationDefaultNote());
    vaccination.getNote().ifPresent(n -> this.notes.add(new KBV_Note(n)));
  }

  @NotNull
  @Override
  public String getIdentifier() { return id.getValue(); }

  /**
   * Throws a NullPointerException when a parsed document had no entry type extension, because
   * entryType then stays null.
   */
  @NotNull
  public KBV_VS_MIO_Vaccination_Entry_Type getEntryType() throws MioParserException {
    return entryType.getEntryType();
  }

  @NotNull
  public String getAttesterId() { return attester.getId(); }

  @NotNull
  public String getPatientId() { return patientRef.getRefId(); }

  @NotNull
  public Optional<String> getEntererId() {
    return Optional.ofNullable(enterer != null ? enterer.getId() : null);
  }

  @NotNull
  public MioVaccine getVaccine() {
    // Passes the manufacturer name, or null when there is none, together with the applied
    // protocol, so the rebuilt vaccine includes dose information from protocolApplied.
    return vaccineCode.toVaccine(
        manufacturer != null ? manufacturer.getName() : null,
        protocolApplied
    );
  }

  @NotNull
  public LocalDate getVaccinationDate() { return occurrenceDate.getDate(); }

  @NotNull
  public Optional<LocalDate> getNextVaccinationDate() {
    return protocolApplied.getNextVaccinationDate();
  }

  @NotNull
  public Optional<String> getCharge() {
    return Optional.ofNullable(lotNumber != null ? lotNumber.getValue() : null);
  }

  @NotNull
  public Optional<String> getNote() {
    // The first note is always the default note; a user note follows it
    if (notes == null || notes.size() <= 1) {
      return Optional.empty();
    }
    return Optional.of(notes.get(1).getText());
  }

  @NotNull
  public Optional<String> getManufacturer() {
    return Optional.ofNullable(manufacturer != null ? manufacturer.getName() : null);
  }

  @NotNull
  @Override
  public MioVaccinationPrime toVaccination(@NotNull IMandantProvider mandantProvider)
      throws MioParserException {
    // Rebuilds the domain object from this resource's fields; the attester and enterer ids are
    // turned back into doctors through the mandant provider, and the enterer is looked up only
    // when an id exists.
    return MioVaccinationPrime
        .createMioVaccinationPrimeBuilder()
        .id(id.getValue())
        .vaccinationDate(getVaccinationDate())
        .entryType(getEntryType())
        .vaccine(getVaccine())
        .charge(getCharge().orElse(null))
        .note(getNote().orElse(null))
        .nextVaccinationDate(protocolApplied.getNextVaccinationDate().orElse(null))
        .attester(mandantProvider.findDoctorById(getAttesterId()))
        .enterer(getEntererId().map(mandantProvider::findDoctorById).orElse(null))
        .primaryImmunizationCompleted(protocolApplied.isPrimaryImmunizationMarkedAsCompleted())
        .build();
  }

  @Override
  public void setIdentifier(@NotNull String id) {
    this.id = new FhirValue(id);
  }

  /**
   * JAXB calls this before writing. The empty check keeps a second marshal from adding the three
   * extensions again; enterer may be added as null when no enterer was set.
   */
  public void beforeMarshal(Marshaller marshaller) {
    if (extensionsOut.isEmpty()) {
      extensionsOut.add(entryType);
      extensionsOut.add(attester);
      extensionsOut.add(enterer);
    }
  }

  /**
   * JAXB calls this after reading; processExtensions returns the parsed extensions keyed by class,
   * and Map.get leaves a field null when that extension is absent.
   */
  public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
    final Map<Class<?>, Object> extensions = FhirParserHelper.processExtensions(extensionsIn);
    entryType = (KBV_EX_MIO_Vaccination_Entry_Type)
        extensions.get(KBV_EX_MIO_Vaccination_Entry_Type.class);
    attester = (KBV_EX_MIO_Vaccination_Attester)
        extensions.get(KBV_EX_MIO_Vaccination_Attester.class);
    enterer = (KBV_EX_MIO_Vaccination_Enterer)
        extensions.get(KBV_EX_MIO_Vaccination_Enterer.class);
  }

  @NotNull
  private static KBV_Note createVaccinationDefaultNote() {
    return new KBV_Note("Bei einer ungewöhnlichen Impfreaktion sollte die impfende ärztliche Person benachrichtigt werden. Die ärztlich tätige Person hat, wenn der Verdacht einer gesundheitlichen Schädigung besteht, die über das übliche Ausmaß einer Impfreaktion hinaus geht verpflichtet, den Verdacht dem zuständigen Gesundheitsamt namentlich zu melden (§ 6 Absatz 1 Nr 3 des lnfektionsschutzgesetzes • lfSG) Im Falle eines Impfschadens besteht unter den Voraussetzungen des § 60 Absatz 1 lfSG ein Anspruch auf Entschädigung in entsprechender Anwendung der Vorschriften des Bundesversorgungsgesetzes. Der Antrag ist bei der für die Durchführung des Bundesversorgungsgesetzes zuständigen Behörde (§ 64 Absatz 1 lfSG, i.d.R. 'Versorgungsamt') zu stellen. Weitere Auskünfte erteilt das zuständige Gesundheitsamt.");
  }
}
