/*
 * Builds an identifier with a new random UUID value on every construction, tagged with the RFC
 * 3986 URI system, so no two new instances share a value.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "identifier")
public class ExtIdentifier {

    @XmlElement(name = "system", required = true)
    private final FhirValue system = new FhirValue("urn:ietf:rfc:3986");
    /**
     * The value keeps its "urn:uuid:" prefix, and getId returns it whole, unlike
     * FhirReference.getRefId, which strips the prefix.
     */
    @XmlElement(name = "value", required = true)
    private FhirValue id = new FhirValue("urn:uuid:" + UUID.randomUUID().toString());

    @NotNull
    public String getId() {
        return id.getValue();
    }
}
