/*
 * Models a vaccination document bundle in both directions: the constructors turn patient,
 * vaccination, titer and precondition models into FHIR resources wrapped as entries, and the
 * getters turn parsed entries back into models. Every resource lookup scans the single components
 * collection, either by entry identifier or by Java type. After JAXB unmarshalling, afterUnmarshal
 * copies each entry identifier into its resource and rejects duplicates, which the id lookups rely
 * on. The bundle also acts as the mandant and provenance provider handed to records and conditions
 * when they convert themselves back to models.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.exception.MioParserIdNotUniqueException;
import de.valvitec.mio.impfen.exception.MioParserMissingResourceException;
import de.valvitec.mio.impfen.fhir.v1x1x0.adapter.PractitionerAndOrganizationMapper;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.BundleEntryMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ExtIdentifier;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirResourceEntry;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.model.MioMandant;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioPrecondition;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioProfessionalOperatingSite;
import de.valvitec.mio.impfen.model.MioTiter;
import de.valvitec.mio.impfen.model.MioVaccinationAddendum;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Bundle")
public class KBV_PR_MIO_Vaccination_Bundle_Entry implements IMandantProvider, IProvenanceProvider {
    @XmlElement(name = "id", required = true)
    private FhirValue id;

    @XmlElement(name = "meta", required = true)
    private BundleEntryMeta meta;

    @XmlElement(name = "identifier", required = true)
    private ExtIdentifier identifier;

    @XmlElement(name = "type", required = true)
    private FhirValue type;

    @XmlElement(name = "timestamp", required = true)
    private FhirTimestamp timestamp;

    /**
     * Holds the bundle's resources, one FhirResourceEntry each; the order set by the constructors
     * is the order in which the type lookups return them.
     */
    @XmlElement(name = "entry", type = FhirResourceEntry.class)
    private Collection<FhirResourceEntry> components;

    public KBV_PR_MIO_Vaccination_Bundle_Entry() {
        // Each new bundle gets a random UUID id, which is reused as the value of its identifier,
        // plus the fixed type document; meta and timestamp take the current time from separate
        // calls.
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.meta = new BundleEntryMeta(LocalDateTime.now());
        this.identifier = new ExtIdentifier(id.getValue());
        this.type = new FhirValue("document");
        this.timestamp = new FhirTimestamp(LocalDateTime.now());
        this.components = new ArrayList<>();
    }

    /**
     * Builds a prime document. Entries end up in this order: the composition, the vaccination
     * records, the titer statuses, all conditions, all provenances, the patient, and finally the
     * entries the mapper generates.
     */
    public KBV_PR_MIO_Vaccination_Bundle_Entry(@NotNull MioPatient patient,
                          @NotNull List<MioVaccinationPrime> vaccinations,
                          @NotNull List<MioTiter> titers,
                          @NotNull List<MioPrecondition> preconditions,
                          @NotNull MioProfessional author,
                          @NotNull MioProfessionalOperatingSite operatingSite) {
        this();

        // One patient resource and one mapper are shared by every resource built below, so all of
        // them refer to the same patient.
        final KBV_PR_MIO_Vaccination_Patient mioPatient = new KBV_PR_MIO_Vaccination_Patient(patient);
        final PractitionerAndOrganizationMapper mapper = new PractitionerAndOrganizationMapper();

        final List<KBV_PR_MIO_Vaccination_Record_Prime> vaccinationRecords = vaccinations.stream()
                .map(vaccination -> new KBV_PR_MIO_Vaccination_Record_Prime(mioPatient, mapper, vaccination, vaccination
                        .getNextVaccinationDate()
                        .orElse(null)))
                .collect(Collectors.toList());

        final List<Pair<KBV_PR_MIO_Vaccination_Condition, KBV_PR_MIO_Vaccination_Provenance>> conditions = preconditions.stream().map(precondition ->
        {
            // When the precondition has no recorder, the condition receives a null practitioner
            // role.
            final KBV_PR_MIO_Vaccination_Condition condition = new KBV_PR_MIO_Vaccination_Condition(
                    mioPatient,
                    precondition
                            .getRecorder()
                            .map(m -> mapper.getPractitionerrole(m.getDoctor(), m.getOperatingSite()))
                            .orElse(null), precondition);

            // Each condition gets its own provenance, built from the precondition's source of
            // information; the pair keeps the two together so the composition receives both.
            final KBV_PR_MIO_Vaccination_Provenance provenance = new KBV_PR_MIO_Vaccination_Provenance(condition, precondition.getSourceOfInformation());

            return Pair.of(condition, provenance);
        }).collect(Collectors.toList());

        final List<KBV_PR_MIO_Vaccination_Observation_Immunization_Status> statuses = titers.stream()
                .map(titer -> new KBV_PR_MIO_Vaccination_Observation_Immunization_Status(mioPatient, titer))
                .collect(Collectors.toList());

        final KBV_PR_MIO_Vaccination_Practitionerrole practitionerrole = mapper.getPractitionerrole(author, operatingSite);

        final KBV_PR_MIO_Vaccination_Composition_Prime prime = new KBV_PR_MIO_Vaccination_Composition_Prime(mioPatient, vaccinationRecords, conditions, statuses, practitionerrole);

        components.add(new FhirResourceEntry(prime));
        vaccinationRecords.forEach(vaccinationRecord -> components.add(new FhirResourceEntry(vaccinationRecord)));
        statuses.forEach(status -> components.add(new FhirResourceEntry(status)));
        // Two passes over the pairs put every condition before every provenance instead of
        // interleaving them.
        conditions.forEach(condition -> components.add(new FhirResourceEntry(condition.getLeft())));
        conditions.forEach(condition -> components.add(new FhirResourceEntry(condition.getRight())));
        components.add(new FhirResourceEntry(mioPatient));
        // Called after every use of the mapper above; moving it earlier would take its entries
        // before the records, conditions and author had gone through the mapper.
        components.addAll(mapper.generateEntries());
    }

    /**
     * Builds an addendum document with one addendum composition, its records, the patient and the
     * mapper entries, and no titers, conditions or provenances. Here the author's role is
     * requested from the mapper before the records are built.
     */
    public KBV_PR_MIO_Vaccination_Bundle_Entry(@NotNull MioPatient patient,
                          @NotNull List<MioVaccinationAddendum> vaccinations,
                          @NotNull MioProfessional author,
                          @NotNull MioProfessionalOperatingSite operatingSite) {
        this();

        final KBV_PR_MIO_Vaccination_Patient mioPatient = new KBV_PR_MIO_Vaccination_Patient(patient);
        final PractitionerAndOrganizationMapper mapper = new PractitionerAndOrganizationMapper();
        final KBV_PR_MIO_Vaccination_Practitionerrole practitionerrole = mapper.getPractitionerrole(author, operatingSite);

        final List<KBV_PR_MIO_Vaccination_Record_Addendum> vaccinationRecords = vaccinations.stream()
                .map(vaccination -> new KBV_PR_MIO_Vaccination_Record_Addendum(mioPatient, vaccination, mapper))
                .collect(Collectors.toList());

        final KBV_PR_MIO_Vaccination_Composition_Addendum addendum = new KBV_PR_MIO_Vaccination_Composition_Addendum(mioPatient, vaccinationRecords, practitionerrole);

        components.add(new FhirResourceEntry(addendum));
        vaccinationRecords.forEach(vaccinationRecord -> components.add(new FhirResourceEntry(vaccinationRecord)));
        components.add(new FhirResourceEntry(mioPatient));
        components.addAll(mapper.generateEntries());
    }

    @NotNull
    public List<IMioVaccination> getVaccinations() {
        // Addendum records come before prime records in the result, and each record converts
        // itself with this bundle as its lookup provider; a bundle with neither yields an empty
        // list.
        final List<KBV_PR_MIO_Vaccination_Record_Addendum> addendumRecords = findResourcesOfType(KBV_PR_MIO_Vaccination_Record_Addendum.class);
        final List<KBV_PR_MIO_Vaccination_Record_Prime> primeRecords = findResourcesOfType(KBV_PR_MIO_Vaccination_Record_Prime.class);

        final List<IMioVaccination> vaccinations = addendumRecords.stream()
                .map(v -> v.toVaccination(this))
                .collect(Collectors.toList());

        vaccinations.addAll(primeRecords.stream()
                .map(v -> v.toVaccination(this))
                .collect(Collectors.toList()));

        return vaccinations;
    }

    @NotNull
    public List<MioPrecondition> getPreconditions() {
        final List<KBV_PR_MIO_Vaccination_Condition> conditions = findResourcesOfType(KBV_PR_MIO_Vaccination_Condition.class);

        // The bundle is passed twice, once for each provider role the condition needs.
        return conditions.stream()
                .map(p -> p.toPrecondition(this, this))
                .collect(Collectors.toList());
    }

    @NotNull
    public List<MioTiter> getTiters() {
        final List<KBV_PR_MIO_Vaccination_Observation_Immunization_Status> immunizationStatuses = findResourcesOfType(KBV_PR_MIO_Vaccination_Observation_Immunization_Status.class);

        return immunizationStatuses.stream()
                .map(KBV_PR_MIO_Vaccination_Observation_Immunization_Status::toTiter)
                .collect(Collectors.toList());
    }

    @NotNull
    public MioPatient getPatient() {
        // If several patient resources exist, findAny returns any one of them; if there is none,
        // MioParserException is thrown.
        final KBV_PR_MIO_Vaccination_Patient patient = findResourcesOfType(KBV_PR_MIO_Vaccination_Patient.class)
                .stream()
                .findAny()
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Expected resource of type KBV_PR_MIO_Vaccination_Patient"));

        return patient.toPatient();
    }

    @NotNull
    public MioProfessionalMandant getAuthor() {
        final String refId;
        // An addendum composition takes precedence over a prime composition;
        // MioParserMissingResourceException is thrown only when neither exists.
        final KBV_PR_MIO_Vaccination_Composition_Addendum addendumComposition = findResourcesOfType(KBV_PR_MIO_Vaccination_Composition_Addendum
                .class)
                .stream()
                .findAny()
                .orElse(null);

        if (addendumComposition != null) {
            refId = addendumComposition.getAuthor();
        } else {
            final KBV_PR_MIO_Vaccination_Composition_Prime primeComposition = findResourcesOfType(KBV_PR_MIO_Vaccination_Composition_Prime
                    .class)
                    .stream()
                    .findAny()
                    .orElse(null);

            if (primeComposition == null) {
                throw new MioParserMissingResourceException("KBV_PR_MIO_Vaccination_Composition_Prime or KBV_PR_MIO_Vaccination_Composition_Addendum");
            }

            refId = primeComposition.getAuthor();
        }

        // Resolves the author reference to a practitioner role, then follows its practitioner and
        // organization references. A missing id throws MioParserException, and a resource of
        // another type at that id makes the cast throw ClassCastException.
        final IPractionerrole practitionerRole = (IPractionerrole) findResourceById(refId)
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + refId));

        final IPractitioner practitioner = (IPractitioner) findResourceById(practitionerRole.getPractitionerRef())
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + practitionerRole.getPractitionerRef()));

        final IOrganization organization = (IOrganization) findResourceById(practitionerRole.getOrganizationRef())
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + practitionerRole.getOrganizationRef()));

        return new MioProfessionalMandant((MioProfessional) practitioner.toPractitioner(), (MioProfessionalOperatingSite) organization.toOperatingSite());
    }

    /**
     * Matches on the entry identifier, not on the resource; for parsed bundles, afterUnmarshal
     * keeps the two equal and allows at most one match. Returns empty when nothing matches.
     */
    private Optional<?> findResourceById(@NotNull String id) {
        return components.stream()
                .filter(r -> r.getIdentifier().equals(id))
                .map(r -> r.getResource().getResource())
                .findAny();
    }

    /**
     * Uses isAssignableFrom, so subclasses of clazz match too; the result keeps the order of
     * components and is empty when nothing matches. The cast is unchecked but follows the type
     * test.
     */
    private <T> List<T> findResourcesOfType(@NotNull Class<T> clazz) {
        return components.stream()
                .map(r -> r.getResource().getResource())
                .filter(r -> clazz.isAssignableFrom(r.getClass()))
                .map(r -> (T) r)
                .collect(Collectors.toList());
    }

    /**
     * True when at least one prime composition is present; bundles built by the addendum
     * constructor contain none.
     */
    public boolean isPrimeRecord() {
        return !findResourcesOfType(KBV_PR_MIO_Vaccination_Composition_Prime.class).isEmpty();
    }

    @NotNull
    public static KBV_PR_MIO_Vaccination_Bundle_Entry makePrimeEntry(@NotNull MioPatient patient,
                                                @NotNull List<MioVaccinationPrime> vaccinations,
                                                @NotNull List<MioTiter> titers,
                                                @NotNull List<MioPrecondition> preconditions,
                                                @NotNull MioProfessional author,
                                                @NotNull MioProfessionalOperatingSite operatingSite) {
        return new KBV_PR_MIO_Vaccination_Bundle_Entry(patient, vaccinations, titers, preconditions, author, operatingSite);
    }

    @NotNull
    public static KBV_PR_MIO_Vaccination_Bundle_Entry makeAddendumEntry(@NotNull MioPatient patient,
                                                   @NotNull List<MioVaccinationAddendum> vaccinations,
                                                   @NotNull MioProfessional author,
                                                   @NotNull MioProfessionalOperatingSite operatingSite) {
        return new KBV_PR_MIO_Vaccination_Bundle_Entry(patient, vaccinations, author, operatingSite);
    }

    @NotNull
    @Override
    public MioMandant findById(@NotNull String refId) {
        final IPractionerrole practitionerRole = (IPractionerrole) findResourceById(refId)
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + refId));

        final IPractitioner practitioner = (IPractitioner) findResourceById(practitionerRole.getPractitionerRef())
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + practitionerRole.getPractitionerRef()));

        final IOrganization organization = (IOrganization) findResourceById(practitionerRole.getOrganizationRef())
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + practitionerRole.getOrganizationRef()));

        return new MioMandant(practitioner.toPractitioner(), organization.toOperatingSite());
    }

    @NotNull
    @Override
    public MioProfessionalMandant findDoctorById(@NotNull String refId) {
        final IPractionerrole practitionerRole = (IPractionerrole) findResourceById(refId)
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + refId));

        final IPractitioner practitioner = (IPractitioner) findResourceById(practitionerRole.getPractitionerRef())
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + practitionerRole.getPractitionerRef()));

        final IOrganization organization = (IOrganization) findResourceById(practitionerRole.getOrganizationRef())
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource with id " + practitionerRole.getOrganizationRef()));

        return new MioProfessionalMandant((MioProfessional) practitioner.toPractitioner(), (MioProfessionalOperatingSite) organization.toOperatingSite());
    }

    @NotNull
    @Override
    public KBV_PR_MIO_Vaccination_Provenance findProvenanceByTargetId(@NotNull String refId) {
        // Returns a provenance whose target equals refId; if several match, any one of them is
        // returned, and if none matches, MioParserException is thrown.
        return findResourcesOfType(KBV_PR_MIO_Vaccination_Provenance.class)
                .stream()
                .filter(r -> r.getTarget().equals(refId))
                .findAny()
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_RESOURCE, "Missing resource (KBV_PR_MIO_Vaccination_Provenance) with TargetId " + refId));
    }

    /**
     * JAXB calls this after the bundle is read. Each entry's identifier is copied into its
     * resource before the uniqueness check, so a resource's own id matches its entry. A repeated
     * identifier then throws MioParserIdNotUniqueException, e.g. entries a, b, a fail on the
     * third.
     */
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        final Set<String> ids = new HashSet<>();

        components.forEach(c -> {
            c.getResource().getResource().setIdentifier(c.getIdentifier());
            if (!ids.add(c.getIdentifier())) {
                throw new MioParserIdNotUniqueException(c.getIdentifier());
            }
        });
    }
}
