/*
 * Builds a Composition for addendum vaccination records that references one patient and one author
 * role and holds the records in one section. Field initializers give each instance a random UUID
 * id, the addendum profile, status final, a type from
 * StateValueCodeSystem.LOINC_VACCINATION_HISTORY, the current time as date and a fixed title. On
 * unmarshalling, JAXB overwrites whichever of these the XML contains. The fields are public, so
 * callers can change them between construction and marshalling. getAuthor and getPatient read back
 * the reference ids.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirReference;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.fhir.profiles.Section;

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
@XmlRootElement(name = "Composition", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Composition_Addendum implements IdentifiableResource {

	/**
	 * A fresh UUID is drawn for every instance, including ones created only to be filled by the
	 * unmarshaller.
	 */
	@XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
	public FhirValue identifier = new FhirValue(UUID.randomUUID().toString());

	@XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
	public ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_COMPOSITION_ADDENDUM.getProfile());

	@XmlElement(name = "text", required = false, namespace = "http://hl7.org/fhir")
	public String text;

	@XmlElement(name = "status", required = true, namespace = "http://hl7.org/fhir")
	public FhirValue status = new FhirValue("final");

	@XmlElement(name = "type", required = true, namespace = "http://hl7.org/fhir")
	public CodeSystemType type = new CodeSystemType(StateValueCodeSystem.LOINC_VACCINATION_HISTORY.toCodeSystem());

	@XmlElement(name = "subject", required = true, namespace = "http://hl7.org/fhir")
	public FhirReference subject;

	/**
	 * Taken once at construction, not at marshal time, so marshalling later writes the earlier
	 * time.
	 */
	@XmlElement(name = "date", required = true, namespace = "http://hl7.org/fhir")
	public FhirTimestamp date = new FhirTimestamp(LocalDateTime.now());

	@XmlElement(name = "author", required = true, namespace = "http://hl7.org/fhir")
	public FhirReference author;

	@XmlElement(name = "title", required = true, namespace = "http://hl7.org/fhir")
	public FhirValue title = new FhirValue("Impfeintrag-/eintr\u00e4ge Nach-/\u00fcbertrag");

	/**
	 * Written and read as arbitrary elements rather than under a fixed name; the constructor adds
	 * exactly one section.
	 */
	@XmlAnyElement
	private List<Section> sections = new ArrayList<>();

	public KBV_PR_MIO_Vaccination_Composition_Addendum() {
		// Empty constructor for unmarshaller
	}

	/**
	 * The whole vaccinations collection goes into a single RecordVaccinationSection; the author is
	 * the plain practitioner role, not its addendum variant.
	 */
	public KBV_PR_MIO_Vaccination_Composition_Addendum(@NotNull KBV_PR_MIO_Vaccination_Patient patient,
			@NotNull Collection<KBV_PR_MIO_Vaccination_Record_Addendum> vaccinations, @NotNull KBV_PR_MIO_Vaccination_Practitionerrole author) {
		this.subject = new FhirReference(patient);
		this.author = new FhirReference(author);

		this.sections.add(new RecordVaccinationSection(vaccinations));
	}

	@Override
	public @NotNull String getIdentifier() {
		return this.identifier.getValue();
	}

	/**
	 * Requires author to be set; unmarshalled XML without an author element leaves it null and
	 * this throws NullPointerException.
	 */
	public @NotNull String getAuthor() {
		return this.author.getRefId();
	}

	/**
	 * Likewise requires subject, which only the constructor or an unmarshalled subject element
	 * sets.
	 */
	public @NotNull String getPatient() {
		return this.subject.getRefId();
	}
}
