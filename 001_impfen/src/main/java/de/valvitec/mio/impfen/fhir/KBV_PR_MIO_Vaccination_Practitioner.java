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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Practitioner", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Practitioner implements IdentifiableResource, IPractitioner {

    @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue id;

    @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PRACTITIONER.getProfile());

    /**
     * This list is the XML form of the two transient name fields, and its content is rebuilt
     * before each marshal.
     */
    @XmlElement(name = "name", namespace = "http://hl7.org/fhir")
    private List<Object> name = new ArrayList<>();
    private transient FhirOfficialName officialName;
    private transient FhirBirthName birthName;

    @XmlElement(name = "identifier", required = false, namespace = "http://hl7.org/fhir")
    private PractitionerIdentifier identifier;

    @XmlElement(name = "qualification", required = true, namespace = "http://hl7.org/fhir")
    private PractitionerQualification qualification;

    @XmlElement(name = "telecom", required = false, namespace = "http://hl7.org/fhir")
    private List<FhirTelcom> telcoms = new ArrayList<>();

    public KBV_PR_MIO_Vaccination_Practitioner() {
    }

    public KBV_PR_MIO_Vaccination_Practitioner(@NotNull final Doctor doctor) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.officialName = new FhirOfficialName(doctor);
        this.birthName = doctor.getBirthname().map(FhirBirthName::new).orElse(null);
        this.identifier = doctor.getLanr().map(lanr -> new PractitionerIdentifier(lanr)).orElse(null);
        // Only mail, phone and url are copied, in that order, and only when present.
        doctor.getMail().ifPresent(mail -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.MAIL, mail)));
        doctor.getPhone().ifPresent(phone -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.PHONE, phone)));
        doctor.getUrl().ifPresent(url -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.URL, url)));
        // A doctor without a specialization is written with FA_Allgemeinmedizin, so the
        // qualification element is always filled for resources built here.
        this.qualification = new PractitionerQualification(doctor.getSpecialization().orElse(Specialization.FA_Allgemeinmedizin));
    }

    @Override
    public @NotNull String getIdentifier() {
        return id.getValue();
    }

    @Override
    public @NotNull Doctor toDoctor() {
        // Each of the three telecom systems is looked up separately, and findAny keeps one value
        // or null. officialName and qualification are dereferenced and must be set.
        return Doctor.createBuilder()
                .firstname(this.officialName.getGiven())
                .lastname(this.officialName.getFamily())
                .title(this.officialName.getTitle().orElse(null))
                .mail(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.MAIL).map(FhirTelcom::getValue).findAny().orElse(null))
                .phone(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.PHONE).map(FhirTelcom::getValue).findAny().orElse(null))
                .url(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.URL).map(FhirTelcom::getValue).findAny().orElse(null))
                .birthname(this.birthName != null ? this.birthName.getBirthname() : null)
                .specialization(this.qualification.toSpecialization())
                .lanr(this.identifier != null ? this.identifier.getLANR() : null)
                .build();
    }

    /**
     * Clearing prevents duplicates on repeated marshalling. Unlike the patient resource, the
     * official name comes first and the birth name follows when present.
     */
    public void beforeMarshal(Marshaller marshaller) {
        this.name.clear();
        this.name.add(this.officialName);
        if(this.birthName != null) {
            this.name.add(this.birthName);
        }
    }

    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        // the name type is chosen by the value of its "use" element
        final var extensions = FhirHelper.processMultiTypeElement(this.name, e -> {
            final var list = e.getElementsByTagName("use");
            // An entry without a use element maps to no class, and so does an unknown use value.
            if (list.getLength() == 0) return null;
            final String value = list.item(0).getAttributes().getNamedItem("value").getNodeValue();
            if (FhirOfficialName.ID.equals(value)) return FhirOfficialName.class;
            if (FhirBirthName.ID.equals(value)) return FhirBirthName.class;
            return null;
        });
        this.officialName = (FhirOfficialName) extensions.get(FhirOfficialName.class);
        this.birthName = (FhirBirthName) extensions.get(FhirBirthName.class);
    }

    /**
     * Only id is compared, through Objects.equals. Each constructor call draws a new random UUID,
     * so two practitioners built from the same Doctor are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final KBV_PR_MIO_Vaccination_Practitioner that = (KBV_PR_MIO_Vaccination_Practitioner) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
