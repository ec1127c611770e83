/*
 * Models the addendum variant of a FHIR PractitionerRole, with the same JAXB field mapping,
 * reference getters and id-only equality as the plain role. It differs in three ways: its meta
 * carries the addendum practitioner-role profile, its constructor accepts only the addendum
 * practitioner and organization types, and its id element is marked required in the XML. The
 * linking constructor assigns a random UUID id. The no-argument constructor leaves every field
 * except meta for the unmarshaller.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import java.util.Objects;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PractitionerRole")
public class KBV_PR_MIO_Vaccination_Practitionerrole_Addendum implements IdentifiableResource, IPractionerrole {

    /**
     * Required in the XML but not set by the no-argument constructor, so it is filled only by
     * unmarshalling, the linking constructor or setIdentifier.
     */
    @XmlElement(name = "id", required = true)
    private FhirValue id;

    /**
     * Preset with the addendum profile so marshalled output identifies itself as the addendum role
     * even when built through the no-argument constructor.
     */
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PRACTITIONERROLE_ADDENDUM.getProfile());

    @XmlElement(name = "practitioner", required = true)
    private FhirReference practitionerRef;

    @XmlElement(name = "organization", required = true)
    private FhirReference organizationRef;

    public KBV_PR_MIO_Vaccination_Practitionerrole_Addendum() {}

    /**
     * The parameter types restrict this role to addendum practitioners and organizations, while
     * the plain role class takes the non-addendum types.
     */
    public KBV_PR_MIO_Vaccination_Practitionerrole_Addendum(@NotNull KBV_PR_MIO_Vaccination_Practitioner_Addendum practitioner, @NotNull KBV_PR_MIO_Vaccination_Organization_Addendum organization) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.practitionerRef = new FhirReference(practitioner);
        this.organizationRef = new FhirReference(organization);
    }

    @Override
    public @NotNull String getIdentifier() {
        return id.getValue();
    }

    @Override
    public @NotNull String getPractitionerRef() {
        return practitionerRef.getRefId();
    }

    @Override
    public @NotNull String getOrganizationRef() {
        return organizationRef.getRefId();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        // Replaces the whole FhirValue rather than mutating it, so equals and hashCode change with
        // the new id; avoid calling it while the instance sits in a hash-based collection.
        this.id = new FhirValue(id);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KBV_PR_MIO_Vaccination_Practitionerrole_Addendum that = (KBV_PR_MIO_Vaccination_Practitionerrole_Addendum) o;
        // Compares by id only, so a fresh random id from the constructor makes every newly built
        // role distinct.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
