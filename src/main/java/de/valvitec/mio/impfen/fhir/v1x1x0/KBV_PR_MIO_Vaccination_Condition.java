/*
 * Maps a precondition, such as a prior disease, between the model's MioPrecondition and a FHIR
 * Condition resource serialized by JAXB. The constructor builds the resource for a patient and an
 * optional recorder, and picks exactly one onset form from the precondition. toPrecondition
 * reverses the mapping, checks the two mandatory elements, resolves the recorder through the
 * mandant provider and takes the source of information from the Provenance found for this
 * condition. Field initializers set the clinical status, verification status and profile meta, and
 * these are not read back into the model.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserMissingElementException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_Note;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_PriorDisease;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset.OnSet;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset.OnSetDateTime;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset.OnSetString;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioPrecondition;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Condition")
public class KBV_PR_MIO_Vaccination_Condition implements IdentifiableResource {

    @XmlElement(name = "id", required = true)
    private FhirValue id;
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_CONDITION.getProfile());
    @XmlElement(name = "clinicalStatus", required = true)
    private CodeSystemType clinicalStatus = new CodeSystemType(StateValueCodeSystem.CLINICAL_STATUS.toCodeSystem());
    @XmlElement(name = "verificationStatus", required = true)
    private CodeSystemType verificationStatus = new CodeSystemType(StateValueCodeSystem.VERIFICATION_STATUS.toCodeSystem());
    @XmlElement(name = "code", required = true)
    private KBV_PriorDisease disease;
    @XmlElement(name = "subject", required = true)
    private FhirReference subject;
    /**
     * The element name follows the runtime type: onsetDateTime for OnSetDateTime and onsetString
     * for OnSetString; a null onSet writes neither element.
     */
    @XmlElements({
            @XmlElement(name = "onsetDateTime", type = OnSetDateTime.class),
            @XmlElement(name = "onsetString", type = OnSetString.class)
    })
    private OnSet onSet;
    @XmlElement(name = "recordedDate", required = true)
    private FhirTimestamp recordedDate;
    @XmlElement(name = "recorder", required = true)
    private FhirReference recorder;
    @XmlElement(name = "note", required = false)
    private KBV_Note note;

    /**
     * JAXB uses this no-argument form; every field without an initializer stays null until its
     * element is read.
     */
    public KBV_PR_MIO_Vaccination_Condition() {
    }

    public KBV_PR_MIO_Vaccination_Condition(
            @NotNull KBV_PR_MIO_Vaccination_Patient patient,
            @Nullable KBV_PR_MIO_Vaccination_Practitionerrole recorder,
            @NotNull MioPrecondition precondition
    ) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.disease = new KBV_PriorDisease(precondition.getDisease());
        this.subject = new FhirReference(patient);
        // Without a recorder the reference is left out entirely rather than pointing at nothing.
        this.recorder = recorder != null ? new FhirReference(recorder) : null;
        this.recordedDate = new FhirTimestamp(precondition.getRecordedDate());
        // A known occurrence date takes precedence over an age group: date D becomes the timestamp
        // D at 00:00. Only when there is no date is the age group stored as a string, and with
        // neither, onSet is null.
        this.onSet = precondition.getOccurrenceDate()
                .<OnSet>map(date -> new OnSetDateTime(date.atStartOfDay()))
                .orElseGet(() -> precondition.getAgeGroup().map(OnSetString::new).orElse(null));
        this.note = precondition.getNote().map(KBV_Note::new).orElse(null);
    }


    @Override
    @NotNull
    public String getIdentifier() {
        return id.getValue();
    }

    @NotNull
    public MioPrecondition toPrecondition(
            @NotNull IMandantProvider provider,
            @NotNull IProvenanceProvider provenanceProvider
    ) throws MioParserException {
        // Disease and recorded date are the only elements checked here; every other element is
        // optional and maps to null when it is absent.
        if (this.disease == null) {
            throw new MioParserMissingElementException("disease", "KBV_PR_MIO_Vaccination_Condition");
        }
        if (this.recordedDate == null) {
            throw new MioParserMissingElementException("recordedDate", "KBV_PR_MIO_Vaccination_Condition");
        }
        // The lookup uses this resource's current id, so it depends on the provenance targeting
        // that same id; a later setIdentifier call changes what is found.
        final KBV_PR_MIO_Vaccination_Provenance provenance = provenanceProvider.findProvenanceByTargetId(this.getIdentifier());
        // Reverses the constructor's onset choice: a string onset becomes the age group, and a
        // date-time onset is cut back to its date (timestamp D at 00:00 yields D), so at most one
        // of the two is non-null. The recorder id is resolved to a doctor only when a recorder
        // reference exists.
        return MioPrecondition.createBuilder()
                .disease(this.disease.toDisease())
                .note(this.note != null ? this.note.getText() : null)
                .ageGroup(this.onSet instanceof OnSetString ageGroup ? ageGroup.getAgeGroup() : null)
                .occurrenceDate(this.onSet instanceof OnSetDateTime dateTime ? dateTime.getDateTime().toLocalDate() : null)
                .recorder(this.recorder != null ? provider.findDoctorById(recorder.getRefId()) : null)
                .recordedDate(this.recordedDate.getDateTime())
                .sourceOfInformation(provenance.getSourceOfInformation())
                .build();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }
}
