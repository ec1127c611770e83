/*
 * Maps a vaccination-history Composition, the head of a vaccination document, to and from XML
 * through JAXB-annotated fields. The full constructor turns a patient and an author into
 * references. It then adds one section for each non-empty group, in this order: vaccination
 * records, condition/provenance pairs and immunization-status observations. Field initializers set
 * the status, type, title and profile meta, and draw the id and date when each instance is built.
 * The getters return only the ids of the referenced resources, not the resources themselves.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.Section;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Composition")
public class KBV_PR_MIO_Vaccination_Composition_Prime implements IdentifiableResource {
    @XmlElement(name = "id", required = true)
    private FhirValue identifier = new FhirValue(UUID.randomUUID().toString());
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_COMPOSITION_PRIME.getProfile());
    @XmlElement(name = "text", required = false)
    private String text;
    @XmlElement(name = "status", required = true)
    private FhirValue status = new FhirValue("final");

    @XmlElement(name = "type", required = true)
    private CodeSystemType type = new CodeSystemType(StateValueCodeSystem.LOINC_VACCINATION_HISTORY.toCodeSystem());

    @XmlElement(name = "subject", required = true)
    private FhirReference subject;
    @XmlElement(name = "date", required = true)
    private FhirTimestamp date = new FhirTimestamp(LocalDateTime.now());
    @XmlElement(name = "author", required = true)
    private FhirReference author;
    @XmlElement(name = "title", required = true)
    private FhirValue title = new FhirValue("Impfeinträge");

    /**
     * Each section is written under whatever root element its own Section type maps to, not under
     * one fixed element name.
     */
    @XmlAnyElement
    private List<Section> sections = new ArrayList<>();

    /**
     * JAXB uses this when unmarshalling; subject and author stay null until their elements are
     * read, while the initialized fields keep their defaults unless an element overrides them.
     */
    public KBV_PR_MIO_Vaccination_Composition_Prime() {
    }

    public KBV_PR_MIO_Vaccination_Composition_Prime(
            @NotNull KBV_PR_MIO_Vaccination_Patient patient,
            @NotNull Collection<KBV_PR_MIO_Vaccination_Record_Prime> vaccinations,
            @NotNull Collection<Pair<KBV_PR_MIO_Vaccination_Condition, KBV_PR_MIO_Vaccination_Provenance>> conditions,
            @NotNull Collection<KBV_PR_MIO_Vaccination_Observation_Immunization_Status> statuses,
            @NotNull KBV_PR_MIO_Vaccination_Practitionerrole author
    ) {
        this.subject = new FhirReference(patient);
        this.author = new FhirReference(author);

        // Empty groups are skipped so that no section appears without entries; if all three
        // collections are empty, the composition has no sections.
        if (!vaccinations.isEmpty()) {
            this.sections.add(new RecordVaccinationSection(vaccinations));
        }
        if (!conditions.isEmpty()) {
            this.sections.add(new RecordConditionSection(conditions));
        }
        if (!statuses.isEmpty()) {
            this.sections.add(new RecordObservationSection(statuses));
        }
    }


    @Override
    @NotNull
    public String getIdentifier() {
        return identifier.getValue();
    }

    @NotNull
    public String getAuthor() {
        return author.getRefId();
    }

    @NotNull
    public String getPatient() {
        return subject.getRefId();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.identifier = new FhirValue(id);
    }
}
