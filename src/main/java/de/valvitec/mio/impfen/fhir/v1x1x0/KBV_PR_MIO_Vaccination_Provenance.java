/*
 * Models a FHIR Provenance resource, mapped to XML by JAXB from its fields, that records where the
 * information behind a vaccination condition came from. The linking constructor gives it a random
 * UUID id and stamps the recording time. It points target at the condition and wraps the
 * source-of-information code in a KBV_Agent. The getters unwrap the target's reference id and the
 * agent's code. With the no-argument constructor, every field except meta stays unset until
 * unmarshalling fills it.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirReference;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.KBV_Agent;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Source_of_Information;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Provenance")
public class KBV_PR_MIO_Vaccination_Provenance implements IdentifiableResource {

    @XmlElement(name = "id", required = true)
    private FhirValue id;

    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_Vaccination_PROVENANCE.getProfile());

    /**
     * References the condition this provenance describes; getTarget returns just its id string.
     */
    @XmlElement(name = "target", required = true)
    private FhirReference target;

    @XmlElement(name = "recorded", required = true)
    private FhirTimestamp recorded;

    /**
     * Holds the source-of-information code; getSourceOfInformation reads it back through the
     * agent, so the agent must be present.
     */
    @XmlElement(name = "agent", required = true)
    private KBV_Agent agent;

    public KBV_PR_MIO_Vaccination_Provenance() {}

    public KBV_PR_MIO_Vaccination_Provenance(@NotNull KBV_PR_MIO_Vaccination_Condition condition,
                                             @NotNull KBV_VS_MIO_Vaccination_Source_of_Information sourceOfInformation) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        // LocalDateTime.now() reads the host clock in the system default zone and stores no
        // offset, so the stamp depends on where the code runs.
        this.recorded = new FhirTimestamp(LocalDateTime.now());
        this.target = new FhirReference(condition);
        this.agent = new KBV_Agent(sourceOfInformation);
    }

    @Override
    public @NotNull String getIdentifier() {
        // Dereferences id without a check, so it needs the linking constructor, setIdentifier or
        // unmarshalling to have set it first.
        return this.id.getValue();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }

    public @NotNull String getTarget() {
        return target.getRefId();
    }

    public @NotNull KBV_VS_MIO_Vaccination_Source_of_Information getSourceOfInformation() {
        // Delegates entirely to the agent; no copy of the code is kept on this resource.
        return agent.getSourceOfInformation();
    }
}
