/*
 * Composition resource that heads an addendum vaccination document. The no-argument constructor
 * fills the fixed parts: a random UUID id, the addendum profile in meta, status final, the LOINC
 * vaccination-history type, the current time as date and the document title. The second
 * constructor then links subject and author to the given patient and practitioner role, and adds
 * one record section only when there are vaccinations. The identifier getter and setter let the
 * bundle read the id and overwrite it after parsing.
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

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Composition")
public class KBV_PR_MIO_Vaccination_Composition_Addendum implements IdentifiableResource {
    @XmlElement(name = "id", required = true)
    public FhirValue identifier;

    @XmlElement(name = "meta", required = true)
    public ResourceMeta meta;

    /**
     * Neither constructor sets this field; it stays null unless the XML has a text element.
     */
    @XmlElement(name = "text", required = false)
    public String text;

    @XmlElement(name = "status", required = true)
    public FhirValue status;

    @XmlElement(name = "type", required = true)
    public CodeSystemType type;

    @XmlElement(name = "subject", required = true)
    public FhirReference subject;

    @XmlElement(name = "date", required = true)
    public FhirTimestamp date;

    @XmlElement(name = "author", required = true)
    public FhirReference author;

    @XmlElement(name = "title", required = true)
    public FhirValue title;

    /**
     * When the composition is built through the constructors, this holds at most one
     * RecordVaccinationSection.
     */
    @XmlAnyElement
    private List<Section> sections;

    public KBV_PR_MIO_Vaccination_Composition_Addendum() {
        this.identifier = new FhirValue(UUID.randomUUID().toString());
        this.meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_COMPOSITION_ADDENDUM.getProfile());

        this.status = new FhirValue("final");
        this.type = new CodeSystemType(StateValueCodeSystem.LOINC_VACCINATION_HISTORY.toCodeSystem());
        this.date = new FhirTimestamp(LocalDateTime.now());
        this.title = new FhirValue("Impfeintrag-/eintr\u00e4ge Nach-/\u00fcbertrag");
        this.sections = new ArrayList<>();
    }

    public KBV_PR_MIO_Vaccination_Composition_Addendum(@NotNull KBV_PR_MIO_Vaccination_Patient patient,
                              @NotNull Collection<KBV_PR_MIO_Vaccination_Record_Addendum> vaccinations,
                              @NotNull KBV_PR_MIO_Vaccination_Practitionerrole author) {
        this();
        this.subject = new FhirReference(patient);
        this.author = new FhirReference(author);

        // An empty collection yields a composition with no section at all, rather than one with an
        // empty section.
        if (!vaccinations.isEmpty()) {
            sections.add(new RecordVaccinationSection(vaccinations));
        }
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return identifier.getValue();
    }

    /**
     * Returns the author reference id, which the bundle resolves to a practitioner role and then
     * to a practitioner and an organization.
     */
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
