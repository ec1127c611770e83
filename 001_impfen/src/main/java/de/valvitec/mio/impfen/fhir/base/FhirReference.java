/*
 * A reference element that points at another resource by its URN, built as "urn:uuid:" plus the
 * target identifier, which matches the fullUrl form in FhirResourceEntry.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "reference")
public class FhirReference {

    @XmlElement(name = "reference", required = true)
    private FhirValue reference;

    public FhirReference() {
    }

    public FhirReference(@NotNull IdentifiableResource identifiableResource) {
        this.reference = new FhirValue("urn:uuid:" + identifiableResource.getIdentifier());
    }

    @NotNull
    public String getRefId() {
        // Strips the prefix to recover the bare identifier, so "urn:uuid:abc" gives "abc". replace
        // removes every occurrence of the prefix.
        return reference.getValue().replace("urn:uuid:", "");
    }
}
