/*
 * A bundle entry that pairs a fullUrl of urn:uuid: plus the identifier with the wrapped resource.
 * The identifier is therefore stored twice, in the URL and in the resource, and setIdentifier
 * keeps both copies in step.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "backboneelement")
public class FhirResourceEntry implements IdentifiableResource {
    @XmlElement(name = "fullUrl", required = true)
    public FhirValue fullUrl;

    @XmlElement(name = "resource", required = true)
    public FhirResource resource;

    public FhirResourceEntry() {
        // required for auto-generation of XML-files
    }

    public FhirResourceEntry(@NotNull IdentifiableResource resource) {
        this.resource = new FhirResource(resource);
        // This fullUrl matches what FhirReference writes for the same resource, so references
        // inside the bundle resolve to this entry.
        this.fullUrl = new FhirValue("urn:uuid:" + resource.getIdentifier());
    }

    @NotNull
    public FhirResource getResource() {
        return resource;
    }

    @Override
    @NotNull
    public String getIdentifier() {
        return fullUrl.getValue().replace("urn:uuid:", "");
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        fullUrl = new FhirValue("urn:uuid:" + id);
        // Requires resource to hold a typed IdentifiableResource, because getResource casts it.
        // Updating only fullUrl would leave getIdentifier and the resource's own id disagreeing.
        resource.getResource().setIdentifier(id);
    }
}
