/*
 * Links a practitioner resource and an organization resource in a FHIR PractitionerRole element
 * bound with JAXB. A new instance stores a fresh random id plus a reference to each resource. The
 * getters return the referenced ids so callers can look the linked resources up again. Equality
 * and hash go by id alone.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PractitionerRole", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Practitionerrole implements IdentifiableResource, IPractionerrole {
    /**
     * Set to a random UUID string on construction, and it is the sole basis of equals and
     * hashCode.
     */
    @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue id;

    @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_PRACTITIONERROLE.getProfile());

    /**
     * Each reference is built by FhirReference from the given resource; getPractitionerRef and
     * getOrganizationRef return its ref id.
     */
    @XmlElement(name = "practitioner", required = true, namespace = "http://hl7.org/fhir")
    private FhirReference practitionerRef;

    @XmlElement(name = "organization", required = true, namespace = "http://hl7.org/fhir")
    private FhirReference organizationRef;

    /**
     * Needed by JAXB; fields other than meta stay null until unmarshalling, so the getters throw
     * NullPointerException on an instance that was never filled.
     */
    public KBV_PR_MIO_Vaccination_Practitionerrole() {

    }

    public KBV_PR_MIO_Vaccination_Practitionerrole(@NotNull KBV_PR_MIO_Vaccination_Practitioner practitioner,
                                                   @NotNull KBV_PR_MIO_Vaccination_Organization organization) {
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

        // The exact class must match, so an addendum role with the same id is never equal to this.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KBV_PR_MIO_Vaccination_Practitionerrole that = (KBV_PR_MIO_Vaccination_Practitionerrole) o;

        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
