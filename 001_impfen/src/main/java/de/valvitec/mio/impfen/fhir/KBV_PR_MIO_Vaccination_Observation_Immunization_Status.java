/*
 * Represents an immunization-status Observation for one patient's titer result. The constructor
 * copies the Titer model into FHIR parts: a new random id, status final, a patient reference, a
 * disease coding, the issue time, an optional note and an interpretation derived from
 * isSufficient. Unlike the compositions, no field initializer sets id. An instance built by the
 * no-arg constructor therefore keeps only what the XML holds, apart from the meta profile.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirReference;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.KBVTiter;
import de.valvitec.mio.impfen.fhir.kbv.KbvNote;
import de.valvitec.mio.impfen.fhir.kbv.KbvTiterInterpretation;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.Titer;

import java.time.LocalTime;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Observation", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Observation_Immunization_Status implements IdentifiableResource {

	/**
	 * Null until the constructor runs or JAXB reads an id element; getIdentifier needs it set.
	 */
	@XmlElement(name = "id", required = true)
	private FhirValue id;

	@XmlElement(name = "meta", required = true)
	private ResourceMeta meta = new ResourceMeta(
			FhirProfile.KBV_PR_MIO_VACCINATION_OBSERVATION_IMMUNIZATION_STATUS.getProfile());

	@XmlElement(name = "status", required = false)
	private FhirValue status;

	@XmlElement(name = "subject", required = false)
	private FhirReference subject;

	/**
	 * Stored under the element name coding and built from the titer's disease.
	 */
	@XmlElement(name = "coding", required = false)
	private KBVTiter titer;

	@XmlElement(name = "issued", required = false)
	private FhirTimestamp issued;

	@XmlElement(name = "note", required = false)
	private KbvNote note;

	@XmlElement(name = "interpretation", required = false)
	private KbvTiterInterpretation interpretation;

	public KBV_PR_MIO_Vaccination_Observation_Immunization_Status() {
		// Empty constructor for unmarshalling
	}

	public KBV_PR_MIO_Vaccination_Observation_Immunization_Status(@NotNull KBV_PR_MIO_Vaccination_Patient patient,
			@NotNull Titer titer) {
		this.id = new FhirValue(UUID.randomUUID().toString());
		this.status = new FhirValue("final");
		this.subject = new FhirReference(patient);
		this.titer = new KBVTiter(titer.getTiterDisease());
		// The titer date gets the current time of day, so two observations for the same date carry
		// different times.
		this.issued = new FhirTimestamp(titer.getTiterDate().atTime(LocalTime.now()));
		// Without a note this stays null, and JAXB writes no element for a null field.
		this.note = titer.getNote().map(KbvNote::new).orElse(null);
		// Only the sufficiency flag reaches the interpretation; other titer details do not.
		this.interpretation = new KbvTiterInterpretation(titer.isSufficient());
	}

	@Override
	public @NotNull String getIdentifier() {
		return this.id.getValue();
	}

}
