/*
 * Maps a vaccination addendum record to a FHIR Immunization with JAXB and back into a
 * MioVaccinationAddendum. The constructor copies the domain object into FHIR fields and turns
 * performer, enterer and entry type into three extension objects. JAXB cannot bind these directly,
 * so they sit in transient fields. Before writing, beforeMarshal copies them into extensionsOut,
 * whose element refs decide their XML type. After reading, afterUnmarshal sorts the raw
 * extensionsIn entries by class back into those fields. toVaccination then resolves the stored
 * attester and enterer ids through an IMandantProvider.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioCreationException;
import de.valvitec.mio.impfen.exception.MioCreationExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.adapter.PractitionerAndOrganizationMapper;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.VaccineCode;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirBoolean;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirDate;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_ImmunizationOrigin;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_Note;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.Manufacturer;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.ProtocolApplied;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioPharmaItem;
import de.valvitec.mio.impfen.model.MioVaccinationAddendum;
import de.valvitec.mio.impfen.model.MioVaccine;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Immunization")
public class KBV_PR_MIO_Vaccination_Record_Addendum implements IVaccinationRecord {

    @XmlElement(name = "id", required = true)
    private FhirValue id;

    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_RECORD_ADDENDUM.getProfile());

    @XmlElement(name = "text", required = false)
    private FhirValue value;

    /**
     * Receives the raw extension elements during unmarshalling; afterUnmarshal sorts them by class
     * into the three transient fields.
     */
    @XmlElement(name = "extension")
    private List<Object> extensionsIn = new ArrayList<>();

    /**
     * Cleared and refilled by beforeMarshal, so anything added here directly is discarded on the
     * next marshal.
     */
    @XmlElementRefs({
            @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Entry_Type.class),
            @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Attester_Addendum.class),
            @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Enterer.class),
    })
    private ArrayList<Object> extensionsOut = new ArrayList<>();

    /**
     * Transient fields are skipped by JAXB field access, so these three exist only in memory and
     * reach the XML solely through extensionsOut.
     */
    private transient KBV_EX_MIO_Vaccination_Entry_Type entryType;
    private transient KBV_EX_MIO_Vaccination_Attester_Addendum attester;
    private transient KBV_EX_MIO_Vaccination_Enterer enterer;


    /**
     * Fixed to completed on every instance built in code; unmarshalling can replace it with the
     * status from the XML.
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

    @XmlElement(name = "reportOrigin")
    private KBV_ImmunizationOrigin reportOrigin;

    @XmlElement(name = "manufacturer")
    private Manufacturer manufacturer;

    @XmlElement(name = "lotNumber")
    private FhirValue lotNumber;

    @XmlElement(name = "note")
    private java.util.List<KBV_Note> notes;

    @XmlElement(name = "protocolApplied")
    private ProtocolApplied protocolApplied;

    public KBV_PR_MIO_Vaccination_Record_Addendum() {}

    public KBV_PR_MIO_Vaccination_Record_Addendum(
            @NotNull KBV_PR_MIO_Vaccination_Patient patient,
            @NotNull MioVaccinationAddendum vaccination,
            @NotNull PractitionerAndOrganizationMapper mapper
    ) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.vaccineCode = new VaccineCode(vaccination.getVaccine());
        this.patientRef = new FhirReference(patient);
        this.occurrenceDate = new FhirDate(vaccination.getVaccinationDate());
        // Always false for an addendum, which records a vaccination reported from another source
        // rather than one documented first-hand.
        this.primarySource = new FhirBoolean(false);
        // A missing report origin aborts construction with an INCONSISTENCY MioCreationException,
        // so every instance built this way has a reportOrigin.
        this.reportOrigin = new KBV_ImmunizationOrigin(
                vaccination.getReportOrigin().orElseThrow(() -> new MioCreationException(
                        MioCreationExceptionType.INCONSISTENCY,
                        "Fehlender ReportOrgin in VaccinationRecordAddendum")));
        this.protocolApplied = new ProtocolApplied(vaccination, vaccination.getNextVaccinationDate().orElse(null));
        // Optional: without an entry type the field stays null, and beforeMarshal then writes no
        // entry-type extension.
        this.entryType = vaccination.getEntryType().map(KBV_EX_MIO_Vaccination_Entry_Type::new).orElse(null);
        // The performer is mapped through getPractitionerroleAddendum, while the enterer below
        // goes through getPractitionerrole, so the two extensions point at different role kinds.
        this.attester = vaccination.getPerformer().map(p -> new KBV_EX_MIO_Vaccination_Attester_Addendum(mapper.getPractitionerroleAddendum(p.getPractitioner(), p.getOperatingSite()))).orElse(null);
        // Unlike the attester, the enterer is mandatory; without it construction throws an
        // INCONSISTENCY MioCreationException.
        this.enterer = vaccination.getEnterer().map(e -> new KBV_EX_MIO_Vaccination_Enterer(mapper.getPractitionerrole(e.getDoctor(), e.getOperatingSite()))).orElseThrow(() -> new MioCreationException(MioCreationExceptionType.INCONSISTENCY,
                "KBV_PR_MIO_Vaccination_Record_Addendum needs am enterer"));
        vaccination.getCharge().ifPresent((charge -> {
            this.lotNumber = new FhirValue(charge);
        }));
        vaccination.getVaccine().getPharmaItem().flatMap(MioPharmaItem::getManufacturer)
                .ifPresent(manufacturer -> this.manufacturer = new Manufacturer(manufacturer));
        // Wraps the single note in a one-element list; with no note the field stays null and no
        // note element is written.
        this.notes = vaccination.getNote()
                .map(note -> Collections.singletonList(new KBV_Note(note)))
                .orElse(null);
    }

    public @NotNull Optional<KBV_VS_MIO_Vaccination_Entry_Type> getEntryType() {
        // Unwraps the code from the extension; an empty result means no entry-type extension was
        // built or read.
        if (this.entryType != null)
            return Optional.of(this.entryType.getEntryType());
        return Optional.empty();
    }

    public @NotNull KBV_VS_MIO_Vaccination_ImmunizationOriginCodes getReportOrigin() {
        return reportOrigin.getCode();
    }

    @Override
    public @NotNull String getIdentifier() {
        return id.getValue();
    }

    public @NotNull Optional<String> getAttesterId() {
        // Empty when no performer was given or no attester extension was found while
        // unmarshalling.
        return attester != null ? Optional.of(attester.getId()) : Optional.empty();
    }

    public @NotNull String getPatientId() {
        return patientRef.getRefId();
    }

    public @NotNull String getEntererId() {
        // Dereferences the enterer extension without a check, so a record read from XML must carry
        // one.
        return enterer.getId();
    }

    public @NotNull MioVaccine getVaccine() {
        // Rebuilds the vaccine from the code, passing the manufacturer name or null together with
        // protocolApplied for its dose details.
        return vaccineCode.toVaccine(manufacturer != null ? manufacturer.getName() : null, protocolApplied);
    }

    public @NotNull LocalDate getVaccinationDate() {
        return occurrenceDate.getDate();
    }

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
        // Only the first note is returned: a list holding three notes yields the first note's
        // text, and a null or empty list yields empty.
        if (notes == null || notes.isEmpty()) return Optional.empty();
        return Optional.of(notes.get(0).getText());
    }

    @NotNull
    public Optional<String> getManufacturer() {
        return Optional.ofNullable(manufacturer != null ? manufacturer.getName() : null);
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }

    /**
     * JAXB calls this before writing the object. For example, with no entry type, extensionsOut
     * becomes [attester, enterer]; with one, it becomes [entryType, attester, enterer], and that
     * order is the order in the output.
     */
    public void beforeMarshal(Marshaller marshaller) {
        extensionsOut.clear();
        if (entryType != null) {
            extensionsOut.add(entryType);
        }
        extensionsOut.add(attester);
        extensionsOut.add(enterer);
    }

    /**
     * JAXB calls this after reading. processExtensions keys the parsed extensions by class, so a
     * kind absent from the XML leaves its field null.
     */
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        Map<Class<?>, Object> extensions = FhirParserHelper.processExtensions(extensionsIn);
        this.entryType = (KBV_EX_MIO_Vaccination_Entry_Type) extensions.get(KBV_EX_MIO_Vaccination_Entry_Type.class);
        this.attester = (KBV_EX_MIO_Vaccination_Attester_Addendum) extensions.get(KBV_EX_MIO_Vaccination_Attester_Addendum.class);
        this.enterer = (KBV_EX_MIO_Vaccination_Enterer) extensions.get(KBV_EX_MIO_Vaccination_Enterer.class);
    }

    @Override
    public @NotNull MioVaccinationAddendum toVaccination(@NotNull IMandantProvider mandantProvider) {
        // Attester and enterer are stored only as ids, so the provider turns them back into domain
        // objects; a missing attester id yields a null attester.
        return MioVaccinationAddendum.createVaccinationAddendumBuilder()
                .id(this.id.getValue())
                .vaccinationDate(getVaccinationDate())
                .entryType(getEntryType().orElse(null))
                .vaccine(getVaccine())
                .charge(getCharge().orElse(null))
                .note(getNote().orElse(null))
                .origin(getReportOrigin())
                .nextVaccinationDate(protocolApplied.getNextVaccinationDate().orElse(null))
                .attester(getAttesterId().map(mandantProvider::findById).orElse(null))
                .enterer(mandantProvider.findDoctorById(getEntererId()))
                .primaryImmunizationCompleted(protocolApplied.isPrimaryImmunizationMarkedAsCompleted())
                .build();
    }
}
