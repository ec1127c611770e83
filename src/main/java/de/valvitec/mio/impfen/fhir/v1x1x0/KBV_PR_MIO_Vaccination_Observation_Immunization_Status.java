/*
 * Maps an antibody titer result between the model's MioTiter and a FHIR Observation resource
 * serialized by JAXB. The constructor fills status, subject, titer code, issue time,
 * interpretation and note from a patient and a MioTiter. toTiter reads back the id, date, titer,
 * sufficiency and note, and requires only the issued timestamp. Status and subject are written but
 * never read back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioParserMissingElementException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_Note;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_Titer;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_TiterInterpretation;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioTiter;

import java.time.LocalTime;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Observation")
public class KBV_PR_MIO_Vaccination_Observation_Immunization_Status implements IdentifiableResource {

    @XmlElement(name = "id", required = true)
    private FhirValue id;
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_OBSERVATION_IMMUNIZATION_STATUS.getProfile());
    @XmlElement(name = "status", required = false)
    private FhirValue status;
    @XmlElement(name = "code", required = false)
    private KBV_Titer titer;
    @XmlElement(name = "subject", required = false)
    private FhirReference subject;
    @XmlElement(name = "issued", required = false)
    private FhirTimestamp issued;
    @XmlElement(name = "interpretation", required = false)
    private KBV_TiterInterpretation interpretation;
    @XmlElement(name = "note", required = false)
    private KBV_Note note;

    /**
     * JAXB uses this no-argument form; every field except meta stays null until its element is
     * read.
     */
    public KBV_PR_MIO_Vaccination_Observation_Immunization_Status() {
    }

    public KBV_PR_MIO_Vaccination_Observation_Immunization_Status(
            @NotNull KBV_PR_MIO_Vaccination_Patient patient,
            @NotNull MioTiter titer
    ) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.status = new FhirValue("final");
        this.subject = new FhirReference(patient);
        this.titer = new KBV_Titer(titer.getTiterDisease());
        // The titer carries only a date, so the current local time of day is attached here;
        // toTiter discards the time again, so the date survives a round trip but the time does
        // not.
        this.issued = new FhirTimestamp(titer.getTiterDate().atTime(LocalTime.now()));
        this.note = titer.getNote().map(KBV_Note::new).orElse(null);
        // Sufficiency is carried in the interpretation element rather than as a separate flag.
        this.interpretation = new KBV_TiterInterpretation(titer.isSufficient());
    }

    @Override
    @NotNull
    public String getIdentifier() {
        return id.getValue();
    }

    @NotNull
    public MioTiter toTiter() {
        // Only issued is checked, because without it no titer date can be derived.
        if (this.issued == null) {
            throw new MioParserMissingElementException("issued", "KBV_PR_MIO_Vaccination_Observation_Immunization_Status");
        }
        // A missing interpretation reads as not sufficient. The id passed on is this resource's
        // current identifier, so a setIdentifier call changes the id the model sees.
        return MioTiter.createBuilder()
                .id(this.getIdentifier())
                .titerDate(this.issued.getDateTime().toLocalDate())
                .titer(this.titer.toTiter())
                .sufficient(interpretation != null && interpretation.isSufficient())
                .note(note != null ? note.getText() : null)
                .build();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }
}
