/*
 * The meta block of a resource, holding a single profile url chosen by the caller.
 * BundleEntryMeta, by contrast, fixes its profile and also carries a timestamp.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "meta")
public class ResourceMeta {

    @XmlElement(name = "profile", required = true)
    private FhirValue profile;

    public ResourceMeta() {
    }

    public ResourceMeta(@NotNull String profile) {
        this.profile = new FhirValue(profile);
    }
}
