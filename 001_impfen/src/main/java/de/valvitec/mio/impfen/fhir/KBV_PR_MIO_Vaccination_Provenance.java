/*
 * Describes, as a FHIR Provenance element bound with JAXB, when a condition resource was recorded.
 * Construction gives it a fresh random id, a target reference to the condition, and the current
 * time as the recorded timestamp. Only the id is exposed through a getter.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirReference;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Provenance", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Provenance implements IdentifiableResource {
    @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue id;

    @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_Vaccination_Provenance.getProfile());

    @XmlElement(name = "target", required = true)
    private FhirReference target;

    @XmlElement(name = "recorded", required = true)
    private FhirTimestamp recorded;

    /**
     * Needed by JAXB; id, target and recorded stay null until unmarshalling fills them.
     */
    public KBV_PR_MIO_Vaccination_Provenance() {
    }

    public KBV_PR_MIO_Vaccination_Provenance(@NotNull KBV_PR_MIO_Vaccination_Condition condition) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        // LocalDateTime.now() reads the JVM default time zone, and the value itself holds no zone.
        this.recorded = new FhirTimestamp(LocalDateTime.now());
        this.target = new FhirReference(condition);
    }

    /**
     * Throws NullPointerException on an instance whose id was never set.
     */
    @NotNull
    @Override
    public String getIdentifier() {
        return id.getValue();
    }
}
