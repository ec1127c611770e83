/*
 * The same URN reference as FhirReference, written as a valueReference element. The constructor
 * prepends "urn:uuid:" to the target identifier and getReference removes it again, so
 * "urn:uuid:abc" gives "abc".
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "valueReference")
public class FhirValueReference {

    @XmlElement(name = "reference", required = true)
    private FhirValue reference;

    public FhirValueReference() {
    }

    public FhirValueReference(@NotNull IdentifiableResource identifiableResource) {
       this.reference = new FhirValue("urn:uuid:" + identifiableResource.getIdentifier());
    }

    @NotNull
    public String getReference() {
        return reference.getValue().replace("urn:uuid:", "");
    }
}
