/*
 * Builds a FHIR identifier whose system marks the value as a URI and whose value is a urn:uuid
 * string.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "identifier")
public class ExtIdentifier {
    @XmlElement(name = "system", required = true)
    private final FhirValue system = new FhirValue("urn:ietf:rfc:3986");

    @XmlElement(name = "value", required = true)
    private FhirValue id = new FhirValue("urn:uuid:" + UUID.randomUUID().toString());

    public ExtIdentifier() {
        // required for auto-generation of XML-files
    }

    public ExtIdentifier(@NotNull String uuid) {
        id = new FhirValue("urn:uuid:" + uuid);
    }

    /**
     * Returns the value with its urn:uuid: prefix still attached, unlike FhirReference.getRefId,
     * which strips it.
     */
    @NotNull
    public String getId() {
        return id.getValue();
    }
}
