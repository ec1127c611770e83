package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirTelcom;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.name.FhirBirthName;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.name.FhirOfficialName;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.practioner.PractitionerIdentifier;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.practioner.PractitionerQualification;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioPractitioner;
import de.valvitec.mio.impfen.model.MioPractitionerId;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.util.FhirParserHelper;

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
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.NodeList;

@XmlRootElement(name = "Practitioner")
@XmlAccessorType(XmlAccessType.FIELD)
public class KBV_PR_MIO_Vaccination_Practitioner implements IdentifiableResource, IPractitioner {
    @XmlElement(name = "id", required = true)
    private FhirValue id;

    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PRACTITIONER.getProfile());

    @XmlElement(name = "identifier", required = false)
    private PractitionerIdentifier identifier;

    /**
     * Raw name entries from parsing, sorted into the transient name fields by afterUnmarshal.
     */
    @XmlElement(name = "name")
    private List<Object> nameIn = new ArrayList<>();
    /**
     * Written from beforeMarshal only. Each entry is marshalled with the mapping of its own class
     * under the "name" tag.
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
    private transient FhirOfficialName officialName;
    private transient FhirBirthName birthName;

    /**
     * Holds at most one entry per system from the constructor, added in the order mail, phone,
     * URL.
     */
    @XmlElement(name = "telecom", required = false)
    private List<FhirTelcom> telcoms = new ArrayList<>();

    @XmlElement(name = "qualification", required = true)
    private PractitionerQualification qualification;

    public KBV_PR_MIO_Vaccination_Practitioner() {
    }

    /**
     * Requires doctor.getDoctorId() to be non-null, since its type and id are read directly.
     * Because of the default specialization, qualification is never null for instances built here.
     */
    public KBV_PR_MIO_Vaccination_Practitioner(@NotNull MioProfessional doctor) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.officialName = new FhirOfficialName(doctor);
        this.birthName = doctor.getBirthname().map(FhirBirthName::new).orElse(null);
        this.identifier = new PractitionerIdentifier(doctor.getDoctorId().getIdType(), doctor.getDoctorId().getId());
        doctor.getMail().ifPresent(mail -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.MAIL, mail)));
        doctor.getPhone().ifPresent(phone -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.PHONE, phone)));
        doctor.getUrl().ifPresent(url -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.URL, url)));
        this.qualification = new PractitionerQualification(doctor.getSpecialization().orElse(KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted.FA_Allgemeinmedizin));
    }

    @Override
    public @NotNull String getIdentifier() {
        return id.getValue();
    }

    @Override
    public @NotNull MioPractitioner toPractitioner() {
        return this.toDoctor();
    }

    /**
     * Each contact field takes one matching telecom value through findAny, or null when none of
     * that system exists. qualification and officialName are dereferenced without a check, so both
     * must be present. A missing identifier yields a null id.
     */
    @NotNull
    public MioProfessional toDoctor() {
        return MioProfessional.createDoctorBuilder()
                .firstname(officialName.getGiven())
                .lastname(officialName.getFamily())
                .title(officialName.getTitle().orElse(null))
                .namePrefix(officialName.getNamePrefix().orElse(null))
                .nameSuffix(officialName.getNameSuffix().orElse(null))
                .mail(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.MAIL).map(FhirTelcom::getValue).findAny().orElse(null))
                .phone(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.PHONE).map(FhirTelcom::getValue).findAny().orElse(null))
                .url(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.URL).map(FhirTelcom::getValue).findAny().orElse(null))
                .birthname(birthName != null ? birthName.getBirthname() : null)
                .specialization(qualification.toSpecialization())
                .id(identifier != null ? new MioPractitionerId(identifier.getId(), identifier.getIdType()) : null)
                .build();
    }

    /**
     * Clears first so repeated marshalling does not duplicate names. The official name is written
     * before the optional birth name.
     */
    public void beforeMarshal(Marshaller marshaller) {
        nameOut.clear();
        nameOut.add(officialName);
        if (birthName != null) {
            nameOut.add(birthName);
        }
    }

    /**
     * The name element's first "use" child decides the class by its value attribute. With no use
     * element or an unknown value, the classifier returns null.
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
        // Fields become null when the parsed XML had no name of that kind.
        this.officialName = (FhirOfficialName) names.get(FhirOfficialName.class);
        this.birthName = (FhirBirthName) names.get(FhirBirthName.class);
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }

    /**
     * Identity is the FHIR id alone, compared through FhirValue's equals. Two instances with the
     * same id but different names or contacts count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KBV_PR_MIO_Vaccination_Practitioner that = (KBV_PR_MIO_Vaccination_Practitioner) o;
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
