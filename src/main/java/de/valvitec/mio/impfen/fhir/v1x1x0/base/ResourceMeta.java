/*
 * Holds the profile a resource declares in its meta element as a single required value, so it can
 * be written to and read from XML.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "meta")
public class ResourceMeta {
    @XmlElement(name = "profile", required = true)
    private FhirValue profile;

    /**
     * Leaves the profile null so that JAXB can create the object before it fills the fields.
     */
    public ResourceMeta() {
    }

    public ResourceMeta(@NotNull String profile) {
        this.profile = new FhirValue(profile);
    }
}
