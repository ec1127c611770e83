/*
 * Maps a FHIR extension whose valueReference points at another resource, with the url set to the
 * FhirProfile.PartyExtension profile. The resource constructor builds the reference from an
 * IdentifiableResource, and getId reads that reference string back.
 */
package de.valvitec.mio.impfen.fhir.kbv.misc;

import de.valvitec.mio.impfen.fhir.base.FhirValueReference;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "extension" )
@XmlAccessorType( XmlAccessType.FIELD )
public class PartyExtension {
    @XmlAttribute( name = "url" )
    private String url = FhirProfile.PartyExtension.getProfile();

    @XmlElement( name = "valueReference" )
    private FhirValueReference valueReference;

    public PartyExtension() {}

    public PartyExtension( @NotNull IdentifiableResource resource) {
        this.valueReference = new FhirValueReference( resource );
    }

    /**
     * Throws NullPointerException on an instance unmarshalled without a valueReference element,
     * since the field then stays null.
     */
    @NotNull
    public String getId() {
        return this.valueReference.getReference();
    }
}
