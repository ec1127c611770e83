/*
 * Builds the FHIR extension that points to a participating party resource by reference, under a
 * fixed profile URL. The resource constructor turns the given resource into a value reference, and
 * getId reads that reference back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.misc;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirValueReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

/**
 * Extension referencing the participating party resource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class PartyExtension {

    /**
     * static value
     */
    @XmlAttribute(name = "url")
    private String url = FhirProfile.PartyExtension.getProfile();

    @XmlElement(name = "valueReference")
    private FhirValueReference valueReference;

    // used by JAXB
    public PartyExtension() {
    }

    /**
     * The reference is built once here; later changes to the resource are not reflected in it.
     */
    public PartyExtension(final @NotNull IdentifiableResource resource) {
        this.valueReference = new FhirValueReference(resource);
    }

    @NotNull
    public String getId() {
        // Returns the stored reference string rather than an id read from the resource itself.
        return this.valueReference.getReference();
    }
}
