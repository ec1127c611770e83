package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirTelcom;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.name.FhirBirthName;
import de.valvitec.mio.impfen.fhir.base.name.FhirOfficialName;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.practioner.PractitionerIdentifier;
import de.valvitec.mio.impfen.fhir.kbv.practioner.PractitionerQualification;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.Doctor;
import de.valvitec.mio.impfen.model.Specialization;
import de.valvitec.mio.impfen.util.FhirHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.NodeList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Practitioner", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Practitioner_Addendum implements IdentifiableResource, IPractitioner {

    /**
     * Holds a random UUID string when built from a Doctor, and is the only field equals and
     * hashCode compare.
     */
    @XmlElement(name = "id", required = true)
    private FhirValue id;

    /**
     * Set at declaration, so both constructors start with the addendum profile.
     */
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PRACTITIONER_ADDENDUM.getProfile());

    /**
     * Mixed list bound to the XML name elements: it holds the name objects when marshalling and
     * the parsed elements after unmarshalling, until afterUnmarshal resolves them.
     */
    @XmlElement(name = "name", namespace = "http://hl7.org/fhir")
    private List<Object> name = new ArrayList<>();
    private transient FhirOfficialName officialName;
    private transient FhirBirthName birthName;

    @XmlElement(name = "identifier", required = true)
    private PractitionerIdentifier identifier;

    @XmlElement(name = "qualification", required = true)
    private PractitionerQualification qualification;

    @XmlElement(name = "telecom", required = false)
    private List<FhirTelcom> telcoms = new ArrayList<>();

    /**
     * Needed by JAXB; every field except meta, name and telcoms stays null until unmarshalling or
     * the callbacks fill it.
     */
    public KBV_PR_MIO_Vaccination_Practitioner_Addendum() {}

    public KBV_PR_MIO_Vaccination_Practitioner_Addendum(@NotNull Doctor doctor) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.officialName = new FhirOfficialName(doctor);
        this.birthName = doctor.getBirthname().map(FhirBirthName::new).orElse(null);
        this.identifier = doctor.getLanr().map(lanr -> new PractitionerIdentifier(lanr)).orElse(null);
        this.qualification = new PractitionerQualification(doctor.getSpecialization().orElse(Specialization.FA_Allgemeinmedizin));
        doctor.getMail().ifPresent(mail -> telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.MAIL, mail)));
        doctor.getPhone().ifPresent(phone -> telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.PHONE, phone)));
        doctor.getUrl().ifPresent(url -> telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.URL, url)));
    }

    @Override
    @NotNull
    public String getIdentifier() {
        return id.getValue();
    }

    @Override
    @NotNull
    public Doctor toDoctor() {
        // Requires officialName and qualification to be set; a missing identifier, telecom system
        // or birth name becomes null in the builder.
        return Doctor.createBuilder()
                .firstname(officialName.getGiven())
                .lastname(officialName.getFamily())
                .title(officialName.getTitle().orElse(null))
                .mail(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.MAIL).map(FhirTelcom::getValue).findAny().orElse(null))
                .phone(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.PHONE).map(FhirTelcom::getValue).findAny().orElse(null))
                .url(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.URL).map(FhirTelcom::getValue).findAny().orElse(null))
                .birthname(birthName != null ? birthName.getBirthname() : null)
                .specialization(qualification.toSpecialization())
                .lanr(identifier != null ? identifier.getLANR() : null)
                .build();
    }

    /**
     * JAXB callback run before output: the official name goes in first, and the birth name follows
     * only when present.
     */
    @SuppressWarnings("unused")
    public void beforeMarshal(Marshaller marshaller) {
        name.clear();
        name.add(officialName);
        if (birthName != null) {
            name.add(birthName);
        }
    }

    /**
     * JAXB callback run after parsing. The classifier reads the value attribute of the first use
     * child of each name element: FhirOfficialName.ID maps to FhirOfficialName, FhirBirthName.ID
     * maps to FhirBirthName, and anything else gives null. For example, a name whose use equals
     * the birth name ID lands in birthName, and a name with another use is kept in neither field.
     */
    @SuppressWarnings("unused")
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        Map<Class<?>, Object> extensions = FhirHelper.processMultiTypeElement(name, (e) -> {
            NodeList list = e.getElementsByTagName("use");
            // A name element with no use child cannot be classified.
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

        officialName = (FhirOfficialName) extensions.get(FhirOfficialName.class);
        birthName = (FhirBirthName) extensions.get(FhirBirthName.class);
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the exact same class and the same id, not the same content.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KBV_PR_MIO_Vaccination_Practitioner_Addendum that = (KBV_PR_MIO_Vaccination_Practitioner_Addendum) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
