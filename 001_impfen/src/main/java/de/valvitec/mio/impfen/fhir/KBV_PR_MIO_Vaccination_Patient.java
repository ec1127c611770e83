/*
 * Converts a Patient to a FHIR Patient resource for JAXB and back. The Patient constructor sets a
 * random id, a generated narrative, typed identifiers, the official and optional birth names, the
 * gender code and the birth date. The names sit in transient fields that JAXB skips: beforeMarshal
 * copies them into the untyped name list before writing, and afterUnmarshal sorts the entries it
 * read back into them. toPatient then rebuilds a Patient from these fields and the identifier
 * list.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirText;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.name.FhirBirthName;
import de.valvitec.mio.impfen.fhir.base.name.FhirOfficialName;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirDate;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.PatientIdentifier;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.PatientIdentifierCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.Gender;
import de.valvitec.mio.impfen.model.HealthInsuranceType;
import de.valvitec.mio.impfen.model.Patient;
import de.valvitec.mio.impfen.util.FhirHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Patient", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Patient implements IdentifiableResource {

    @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue id;

    @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PATIENT.getProfile());

    @XmlElement(name = "text", required = true, namespace = "http://hl7.org/fhir")
    private FhirText text;

    @XmlElement(name = "identifier", namespace = "http://hl7.org/fhir")
    private List<PatientIdentifier> identifiers = new ArrayList<>();

    /**
     * The list is untyped so both name kinds can share the name element. It is only the XML form
     * of the two fields below.
     */
    @XmlElement(name = "name", namespace = "http://hl7.org/fhir")
    private List<Object> name = new ArrayList<>();
    /**
     * The transient keyword keeps JAXB field access from binding these fields directly.
     */
    private transient FhirBirthName birthName;
    private transient FhirOfficialName officialName;

    @XmlElement(name = "gender", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue gender;
    @XmlElement(name = "birthDate", required = true, namespace = "http://hl7.org/fhir")
    private FhirDate birthDate;

    public KBV_PR_MIO_Vaccination_Patient() {
    }

    public KBV_PR_MIO_Vaccination_Patient(@NotNull final Patient patient) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        // For firstname Jane and lastname Doe, the narrative reads "Patient: Jane Doe".
        final String divContent = String.format("Patient: %s %s", patient.getFirstname(), patient.getLastname());
        this.text = new FhirText("generated", divContent);
        // The code system follows the insurance type: no type gives KVK, GKV gives GKV, and any
        // other type gives PKV. Nothing is added without a KVNR, even when a type is set.
        patient.getKvNr().ifPresent(kvnr ->
                this.identifiers.add(new PatientIdentifier(
                        (patient.getHicType().isEmpty()) ? PatientIdentifierCodeSystem.KVK : patient.getHicType().get() == HealthInsuranceType.GKV ? PatientIdentifierCodeSystem.GKV : PatientIdentifierCodeSystem.PKV, kvnr
                )));
        // This is added independently, so a patient can carry both a KVNR identifier and a
        // passport identifier.
        patient.getPassportId().ifPresent(ppid -> this.identifiers.add(new PatientIdentifier(PatientIdentifierCodeSystem.PASSPORT, ppid)));
        this.officialName = new FhirOfficialName(patient);
        this.birthName = patient.getBirthname().map(FhirBirthName::new).orElse(null);
        this.gender = new FhirValue(patient.getGender().getFhirCode());
        this.birthDate = new FhirDate(patient.getBirthdate());
    }

    @Override
    public @NotNull String getIdentifier() {
        return id.getValue();
    }

    /**
     * officialName and birthDate are dereferenced and must be set. A missing gender becomes
     * UNKNOWN and a missing birth name becomes null.
     */
    public @NotNull Patient toPatient() {
        final Patient.PatientBuilder builder = Patient.createBuilder()
                .gender(this.gender != null ? Gender.fromFhirCode(this.gender.getValue()) : Gender.UNKNOWN)
                .birthdate(this.birthDate.getDate())
                .lastname(this.officialName.getFamily())
                .firstname(this.officialName.getGiven())
                .title(this.officialName.getTitle().orElse(null))
                .birthname(this.birthName != null ? this.birthName.getBirthname() : null);
        // Identifiers are applied in list order, and later ones overwrite earlier ones. [GKV A,
        // PASSPORT P] gives hicType GKV, kvnr A and passportId P, while [GKV A, KVK B] ends with
        // hicType null and kvnr B.
        for (PatientIdentifier patientIdentifier : this.identifiers) {
            switch (patientIdentifier.getIdType()) {
                case GKV -> {
                    builder.hicType(HealthInsuranceType.GKV);
                    builder.kvnr(patientIdentifier.getId());
                }
                case PKV -> {
                    builder.hicType(HealthInsuranceType.PKV);
                    builder.kvnr(patientIdentifier.getId());
                }
                case PASSPORT -> builder.passportId(patientIdentifier.getId());
                case KVK -> {
                    builder.hicType(null);
                    builder.kvnr(patientIdentifier.getId());
                }
                // The constructor never creates PATIENT_IDENT, so this case is reached only
                // through identifiers read from XML.
                case PATIENT_IDENT -> builder.patientIdent(patientIdentifier.getId());
            }
        }
        return builder.build();
    }

    /**
     * JAXB calls this before writing. Clearing first stops repeated marshalling from stacking
     * duplicate entries. The birth name, when present, is placed before the official name.
     */
    public void beforeMarshal(Marshaller marshaller) {
        this.name.clear();
        if(this.birthName != null) {
            this.name.add(this.birthName);
        }
        this.name.add(this.officialName);
    }

    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        // the name type is chosen by the value of its "use" element
        final var extensions = FhirHelper.processMultiTypeElement(this.name, e -> {
            final var list = e.getElementsByTagName("use");
            // An entry without a use element maps to no class.
            if (list.getLength() == 0) return null;
            final String value = list.item(0).getAttributes().getNamedItem("value").getNodeValue();
            if (FhirOfficialName.ID.equals(value)) return FhirOfficialName.class;
            if (FhirBirthName.ID.equals(value)) return FhirBirthName.class;
            // An unknown use value also maps to no class.
            return null;
        });
        // The helper's results are keyed by class. The official name found here is what toPatient
        // reads for first name, last name and title.
        this.officialName = (FhirOfficialName) extensions.get(FhirOfficialName.class);
        this.birthName = (FhirBirthName) extensions.get(FhirBirthName.class);
    }
}
