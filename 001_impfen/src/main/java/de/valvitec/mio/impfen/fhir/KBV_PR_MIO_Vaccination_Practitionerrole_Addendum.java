/*
 * Holds the addendum form of a PractitionerRole, bound with JAXB, which references one
 * practitioner and one organization. A new instance gets a fresh random id and a reference built
 * from each of the two addendum resources. The getters return these ids so callers can find the
 * linked resources again. The meta profile marks the resource as the addendum variant, and
 * equality depends only on the id.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirReference;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

import java.util.Objects;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Addendum zur Rolle eines Arztes in einer Organisation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PractitionerRole", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Practitionerrole_Addendum implements IdentifiableResource, IPractionerrole {

    /**
     * Receives a random UUID string on construction; equals and hashCode compare nothing else.
     */
    @SuppressWarnings("unused")
    @XmlElement(name = "id", required = true)
    private FhirValue id;

    /**
     * Set at declaration, so instances from either constructor carry the role addendum profile.
     */
    @SuppressWarnings("unused")
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PRACTITIONERROLE_ADDENDUM.getProfile());

    /**
     * Each reference is produced by FhirReference from the addendum resource passed in; the
     * getters return its ref id.
     */
    @SuppressWarnings("unused")
    @XmlElement(name = "practitioner", required = true)
    private FhirReference practitionerRef;

    @SuppressWarnings("unused")
    @XmlElement(name = "organization", required = true)
    private FhirReference organizationRef;


    /**
     * Needed by JAXB; until unmarshalling fills the fields, every getter would throw
     * NullPointerException.
     */
    public KBV_PR_MIO_Vaccination_Practitionerrole_Addendum() {

    }

    /**
     * Only addendum practitioners and organizations are accepted here; the plain role class takes
     * the non-addendum types.
     */
    public KBV_PR_MIO_Vaccination_Practitionerrole_Addendum(@NotNull KBV_PR_MIO_Vaccination_Practitioner_Addendum practitioner,
                                                            @NotNull KBV_PR_MIO_Vaccination_Organization_Addendum organization) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.practitionerRef = new FhirReference(practitioner);
        this.organizationRef = new FhirReference(organization);
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return id.getValue();
    }

    @NotNull
    @Override
    public String getPractitionerRef() {
        return practitionerRef.getRefId();
    }

    @NotNull
    @Override
    public String getOrganizationRef() {
        return organizationRef.getRefId();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact same class, so a plain Practitionerrole with an equal id is not equal
        // to this.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KBV_PR_MIO_Vaccination_Practitionerrole_Addendum that = (KBV_PR_MIO_Vaccination_Practitionerrole_Addendum) o;

        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
