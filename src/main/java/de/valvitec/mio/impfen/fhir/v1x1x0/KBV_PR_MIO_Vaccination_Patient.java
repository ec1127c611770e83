/*
 * Converts a patient between the MioPatient domain model and a JAXB-bound FHIR Patient element, in
 * both directions. The MioPatient constructor fills the bound fields, generates a random UUID id
 * and writes a short narrative text, and toPatient rebuilds a MioPatient from those fields. Names
 * are kept in the transient officialName and birthName fields. JAXB calls beforeMarshal to copy
 * them into nameOut before writing, and afterUnmarshal to sort the raw nameIn entries back into
 * them after reading. Because of this, toPatient on a parsed instance only sees names once
 * afterUnmarshal has run.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirText;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.name.FhirBirthName;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.name.FhirOfficialName;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirDate;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.PatientIdentifier;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.PatientIdentifierCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioGender;
import de.valvitec.mio.impfen.model.MioHealthInsuranceType;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
import org.w3c.dom.NodeList;

@XmlRootElement(name = "Patient")
@XmlAccessorType(XmlAccessType.FIELD)
public class KBV_PR_MIO_Vaccination_Patient implements IdentifiableResource {
    @XmlElement(name = "id", required = true)
    private FhirValue id;
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PATIENT.getProfile());
    @XmlElement(name = "text", required = true)
    private FhirText text;
    @XmlElement(name = "identifier")
    private List<PatientIdentifier> identifiers = new ArrayList<>();
    /**
     * Raw name entries from parsing, classified into officialName and birthName by afterUnmarshal.
     */
    @XmlElement(name = "name")
    private List<Object> nameIn = new ArrayList<>();
    /**
     * Filled only by beforeMarshal, and cleared there first. The element refs let each entry be
     * written with the mapping of its own class (birth name or official name) under the same
     * "name" tag.
     */
    @XmlElementRefs({
            @XmlElementRef(
                    name = "name",
                    type = FhirBirthName.class
            ),
            @XmlElementRef(
                    name = "name",
                    type = FhirOfficialName.class
            )
    })
    private List<Object> nameOut = new ArrayList<>();
    @XmlElement(name = "gender", required = true)
    private FhirValue gender;
    @XmlElement(name = "birthDate", required = true)
    private FhirDate birthDate;

    /**
     * These fields are transient, so field-access JAXB does not bind them. They reach the XML only
     * through nameOut and are read back only through nameIn.
     */
    private transient FhirBirthName birthName;
    private transient FhirOfficialName officialName;

    public KBV_PR_MIO_Vaccination_Patient() {
    }

    /**
     * Requires a non-null gender and birth date on the patient, since both are used without a
     * check. Identifiers are added in a fixed order: insurance number, then passport id, then
     * patient ident. Each one is added only when present.
     */
    public KBV_PR_MIO_Vaccination_Patient(@NotNull MioPatient patient) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        final String divContent = String.format("Patient: %s %s", patient.getFirstname(), patient.getLastname());
        this.text = new FhirText("generated", divContent);
        // The insurance type picks the code system for the insurance number. No type gives KVK,
        // GKV gives GKV, and every other type gives PKV. For example, kvnr "A" with type PKV
        // yields a single PKV identifier.
        patient.getKvNr().ifPresent(kvnr -> {
            MioHealthInsuranceType hicType = patient.getHicType().orElse(null);
            if (hicType == null) {
                identifiers.add(new PatientIdentifier(PatientIdentifierCodeSystem.KVK, kvnr));
            } else if (hicType == MioHealthInsuranceType.GKV) {
                identifiers.add(new PatientIdentifier(PatientIdentifierCodeSystem.GKV, kvnr));
            } else {
                identifiers.add(new PatientIdentifier(PatientIdentifierCodeSystem.PKV, kvnr));
            }
        });
        patient.getPassportId().ifPresent(ppid -> identifiers.add(new PatientIdentifier(PatientIdentifierCodeSystem.PASSPORT, ppid)));
        patient.getPatientIdent().ifPresent(ident -> identifiers.add(new PatientIdentifier(PatientIdentifierCodeSystem.PATIENT_IDENT, ident)));
        this.officialName = new FhirOfficialName(patient);
        // birthName stays null when the patient has none, and beforeMarshal then writes no
        // birth-name element.
        this.birthName = patient.getBirthname().map(FhirBirthName::new).orElse(null);
        this.gender = patient.getGender().getFhirCode();
        this.birthDate = new FhirDate(patient.getBirthdate());
    }

    @Override
    public @NotNull String getIdentifier() {
        return this.id.getValue();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }

    /**
     * Assumes birthDate and officialName are set, because both are dereferenced directly. Only a
     * missing gender has a fallback, which is UNKNOWN.
     */
    @NotNull
    public MioPatient toPatient() {
        MioPatient.PatientBuilder builder = MioPatient.createBuilder()
                .gender(gender != null ? MioGender.fromFhirCode(gender) : MioGender.UNKNOWN)
                .birthdate(birthDate.getDate())
                .lastname(officialName.getFamily())
                .firstname(officialName.getGiven())
                .title(officialName.getTitle().orElse(null))
                .namePrefix(officialName.getNamePrefix().orElse(null))
                .nameSuffix(officialName.getNameSuffix().orElse(null))
                .birthname(birthName != null ? birthName.getBirthname() : null);
        // GKV, PKV and KVK entries all call builder.kvnr, so the builder receives each of them in
        // list order. Only GKV and PKV also set the insurance type. For example, [GKV "A", KVK
        // "B"] calls kvnr with "A" and then "B", and calls hicType only once, with GKV.
        for (PatientIdentifier patientIdentifier : identifiers) {
            switch (patientIdentifier.getIdType()) {
            case GKV:
                builder.hicType(MioHealthInsuranceType.GKV);
                builder.kvnr(patientIdentifier.getId());
                break;
            case PKV:
                builder.hicType(MioHealthInsuranceType.PKV);
                builder.kvnr(patientIdentifier.getId());
                break;
            case PASSPORT:
                builder.passportId(patientIdentifier.getId());
                break;
            case KVK:
                builder.kvnr(patientIdentifier.getId());
                break;
            case PATIENT_IDENT:
                builder.patientIdent(patientIdentifier.getId());
                break;
            }
        }
        return builder.build();
    }

    /**
     * Clearing nameOut first stops repeated marshalling from piling up entries. The birth name,
     * when present, is written before the official name.
     */
    public void beforeMarshal(Marshaller marshaller) {
        nameOut.clear();
        if (birthName != null) {
            nameOut.add(birthName);
        }
        nameOut.add(officialName);
    }

    /**
     * The classifier reads the first "use" element inside each name and compares its value
     * attribute with the two name IDs. It returns null when there is no use element or the value
     * is unknown. It assumes that a use element carries a value attribute.
     */
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        Map<Class<?>, Object> names = FhirParserHelper.processMultiTypeElement(nameIn, e -> {
            NodeList list = e.getElementsByTagName("use");
            if (list.getLength() == 0) {
                return null;
            }
            String value = list.item(0).getAttributes().getNamedItem("value").getNodeValue();
            if (FhirOfficialName.ID.equals(value)) {
                return FhirOfficialName.class;
            } else if (FhirBirthName.ID.equals(value)) {
                return FhirBirthName.class;
            } else {
                return null;
            }
        });
        // A field is set to null when no name of its class was found, which leaves officialName
        // null for input without an official name.
        this.officialName = (FhirOfficialName) names.get(FhirOfficialName.class);
        this.birthName = (FhirBirthName) names.get(FhirBirthName.class);
    }
}
