/*
 * A bundle entry that pairs a resource with its fullUrl "urn:uuid:<identifier>", the same string
 * FhirReference builds, so references in other resources resolve to this entry. It is itself an
 * IdentifiableResource and reports the identifier of the wrapped resource through FhirResource.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "backboneelement", namespace = "http://hl7.org/fhir")
public class FhirResourceEntry implements IdentifiableResource {

    @XmlElement(name = "fullUrl", required = true, namespace = "http://hl7.org/fhir")
    public FhirValue fullUrl;
    @XmlElement(name = "resource", required = true, namespace = "http://hl7.org/fhir")
    public FhirResource resource;

    public FhirResourceEntry() {
    }

    public FhirResourceEntry(@NotNull IdentifiableResource resource) {
        this.resource = new FhirResource(resource);
        // fullUrl is computed once here, so a later change to the resource identifier does not
        // reach it.
        this.fullUrl = new FhirValue("urn:uuid:" + resource.getIdentifier());
    }

    @NotNull
    public FhirResource getResource() {
        return resource;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return getResource().getIdentifier();
    }
}
