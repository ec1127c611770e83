/*
 * Links one resource to another by storing the target's identifier as a "urn:uuid:" reference
 * value, and strips that prefix again when the identifier is read back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "valueReference")
public class FhirValueReference {
    @XmlElement(name = "reference", required = true) private FhirValue reference;

    public FhirValueReference() {
        // needed for JAXB
    }

    public FhirValueReference(@NotNull IdentifiableResource identifiableResource) {
        this.reference = new FhirValue("urn:uuid:" + identifiableResource.getIdentifier());
    }

    @NotNull
    public String getReference() {
        // Every occurrence of the prefix is removed, not just a leading one; e.g. a stored
        // "urn:uuid:ab12" returns "ab12".
        return reference.getValue().replace("urn:uuid:", "");
    }
}
