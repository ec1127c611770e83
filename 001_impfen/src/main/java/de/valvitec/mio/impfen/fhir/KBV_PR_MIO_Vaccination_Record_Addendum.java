/*
 * Converts a Vaccination to and from a FHIR Immunization element under the record addendum
 * profile, bound with JAXB. The constructor fills the bound fields from the vaccination and keeps
 * entry type, attester and enterer as separate fields. beforeMarshal copies those three into the
 * bound extension list, and afterUnmarshal picks them back out by class through
 * FhirHelper.processExtensions. toVaccination then rebuilds the model object, resolving the
 * attester and enterer ids through an IMandantProvider to a doctor and an operating site.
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
public class KBV_PR_MIO_Vaccination_Record_Addendum implements IVaccinationRecord {
    /**
     * Set to a random UUID string by the main constructor and returned by getIdentifier.
     */
    @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue id;

    @SuppressWarnings("unused")
    @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_RECORD_ADDENDUM.getProfile());

    @SuppressWarnings("unused")
    @XmlElement(name = "text", required = false, namespace = "http://hl7.org/fhir")
    private FhirValue value;

    /**
     * Bound list of all extension elements; the three typed fields below are the working copies,
     * synchronised with it only by the two JAXB callbacks.
     */
    @XmlElement(name = "extension", required = true, namespace = "http://hl7.org/fhir")
    private ArrayList<Object> extensions = new ArrayList<>();
    private transient KBV_EX_MIO_Vaccination_Entry_Type entryType;
    private transient KBV_EX_MIO_Vaccination_Attester_Addendum attester;
    private transient KBV_EX_MIO_Vaccination_Enterer enterer;

    /**
     * Defaults to completed for every instance, including ones built by JAXB.
     */
    @XmlElement(name = "status", required = true)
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

    public KBV_PR_MIO_Vaccination_Record_Addendum() {

    }

    /**
     * Records built here always get primarySource false and reportOrigin RECORD; manufacturer is
     * never set here, so only parsed records can return one.
     */
    public KBV_PR_MIO_Vaccination_Record_Addendum(@NotNull KBV_PR_MIO_Vaccination_Patient patient,
                                                  @NotNull Vaccination vaccination,
                                                  @NotNull PractitionerAndOrganizationMapper mapper,
                                                  @Nullable LocalDate nextVaccinationDate) {
        this.id = new FhirValue(UUID.randomUUID().toString());

        this.vaccineCode = new VaccineCode(vaccination.getVaccine());
        this.patientRef = new FhirReference(patient);
        this.occurrenceDate = new FhirDate(vaccination.getVaccinationDate());
        this.primarySource = new FhirBoolean(false);
        this.reportOrigin = new ReportOrigin(KBVCSMIOVaccinationImmunizationOriginCodesGerman.RECORD);
        // nextVaccinationDate may be null; ProtocolApplied keeps it together with the dose and
        // diseases, which the getters below read back.
        this.protocolApplied = new ProtocolApplied(vaccination, nextVaccinationDate);

        this.entryType = new KBV_EX_MIO_Vaccination_Entry_Type(VaccinationEntryTypeCodeSystem.EDUAI);
        // The attester goes through the mapper's addendum role and the enterer through the plain
        // role; each is chosen by the doctor and operating site on the vaccination.
        this.attester = new KBV_EX_MIO_Vaccination_Attester_Addendum(mapper.getPractitionerroleAddendum(vaccination.getAttester(), vaccination.getAttesterOperatingSite()));
        this.enterer = new KBV_EX_MIO_Vaccination_Enterer(mapper.getPractitionerrole(vaccination.getEnterer(), vaccination.getEntererOperatingSite()));

        // Lot number and note stay null when the vaccination lacks them, and the Optional getters
        // then return empty.
        vaccination.getCharge().ifPresent(charge -> this.lotNumber = new FhirValue(charge));
        vaccination.getNote().ifPresent(note -> this.note = new KbvNote(note));
    }

    /**
     * Needs entryType, which the constructor or afterUnmarshal sets.
     */
    @NotNull
    public VaccinationEntryTypeCodeSystem getEntryType() {
        return entryType.getEntryType();
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return id.getValue();
    }

    /**
     * The attester's id serves as the key that toVaccination passes to mandantProvider.findById.
     */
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
        // Combines the coded vaccine with the diseases listed in protocolApplied.
        return vaccineCode.toVaccine(protocolApplied.getDiseases());
    }

    @NotNull
    public LocalDate getVaccinationDate() {
        return occurrenceDate.getDate();
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        return protocolApplied.getNextVaccinationDate();
    }

    @NotNull
    public Optional<Integer> getDose() {
        return protocolApplied.getDose();
    }

    @NotNull
    public Optional<String> getCharge() {
        // Returns empty when lotNumber is null or holds a null value.
        return Optional.ofNullable(lotNumber != null ? lotNumber.getValue() : null);
    }

    @NotNull
    public Optional<String> getNote() {
        return Optional.ofNullable(note != null ? note.getText() : null);
    }

    @NotNull
    public Optional<String> getManufacturer() {
        return Optional.ofNullable(manufacturer != null ? manufacturer.getName() : null);
    }

    /* Add the extensions before marshalling */
    @SuppressWarnings("unused")
    public void beforeMarshal(Marshaller marshaller) {
        // The extensions come out in the order entry type, attester, enterer.
        extensions.clear();
        extensions.add(entryType);
        extensions.add(attester);
        extensions.add(enterer);
    }

    @SuppressWarnings("unused")
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        // This local map shadows the field, hence the explicit this.extensions as input.
        Map<Class<?>, Object> extensions = FhirHelper.processExtensions(this.extensions);

        // A class missing from the parsed extensions leaves its field null, and getEntryType,
        // getAttesterId or getEntererId then throw NullPointerException.
        this.entryType = (KBV_EX_MIO_Vaccination_Entry_Type) extensions.get(KBV_EX_MIO_Vaccination_Entry_Type.class);
        this.attester = (KBV_EX_MIO_Vaccination_Attester_Addendum) extensions.get(KBV_EX_MIO_Vaccination_Attester_Addendum.class);
        this.enterer = (KBV_EX_MIO_Vaccination_Enterer) extensions.get(KBV_EX_MIO_Vaccination_Enterer.class);
    }

    @NotNull
    @Override
    public Vaccination toVaccination(@NotNull IMandantProvider mandantProvider) {
        // Each id is looked up twice, once for the doctor and once for the operating site, so the
        // provider must know both ids. The next vaccination date and the manufacturer are not
        // passed on to the builder.
        return Vaccination.builder()
                .vaccinationDate(getVaccinationDate())
                .dose(getDose().orElse(null))
                .vaccine(getVaccine())
                .charge(getCharge().orElse(null))
                .note(getNote().orElse(null))
                .attester(mandantProvider.findById(getAttesterId()).getDoctor(), mandantProvider.findById(getAttesterId()).getOperatingSite())
                .enterer(mandantProvider.findById(getEntererId()).getDoctor(), mandantProvider.findById(getEntererId()).getOperatingSite()).build();
    }
}
