/*
 * Writes a FHIR reference to another bundle resource as urn:uuid: plus that resource's identifier,
 * and reads the bare identifier back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reference")
public class FhirReference {
    @XmlElement(name = "reference", required = true)
    private FhirValue reference;

    public FhirReference() {
        // required for auto-generation of XML-files
    }

    public FhirReference(@NotNull IdentifiableResource identifiableResource) {
        // Uses the same prefix as FhirResourceEntry's fullUrl, so the reference text equals the
        // fullUrl of the entry that wraps the target.
        this.reference = new FhirValue("urn:uuid:" + identifiableResource.getIdentifier());
    }

    @NotNull
    public String getRefId() {
        // replace removes every occurrence of the prefix, so a reference written from identifier
        // abc yields abc again.
        return reference.getValue().replace("urn:uuid:", "");
    }
}
