/*
 * Builds the FHIR extension that records the participation mode as a coded concept, with a fixed
 * profile URL. Callers use the two factories, which pick the attester or the enterer code; the
 * no-argument constructor is for JAXB only.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.misc;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

/**
 * Extension holding the participation mode (attester or enterer) as a codeable concept.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class ModeExtension {

    /**
     * static value
     */
    @XmlAttribute(name = "url")
    private String url = FhirProfile.ModeExtension.getProfile();

    /**
     * Holds the single coded mode value; it stays null when the object is built through the JAXB
     * constructor.
     */
    @XmlElement(name = "valueCodeableConcept")
    private CodeSystemType valueCodeableConcept;

    // used by JAXB
    public ModeExtension() {
    }

    /**
     * Private so that, outside JAXB, instances come only from the attester and enterer factories.
     */
    private ModeExtension(final @NotNull CodeSystemType codeSystemType) {
        this.valueCodeableConcept = codeSystemType;
    }

    // ------------------- static helpers ------------------

    @NotNull
    public static ModeExtension makeForAttester() {
        // Returns a new instance on each call, holding the attester code from
        // StateValueCodeSystem.
        return new ModeExtension(new CodeSystemType(StateValueCodeSystem.ATTESTER.toCodeSystem()));
    }

    @NotNull
    public static ModeExtension makeForEnterer() {
        return new ModeExtension(new CodeSystemType(StateValueCodeSystem.ENTERER.toCodeSystem()));
    }
}
