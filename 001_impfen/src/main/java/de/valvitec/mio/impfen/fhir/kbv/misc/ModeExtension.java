/*
 * Builds the JAXB-mapped FHIR extension element that carries a participant mode as a codeable
 * concept, with the url attribute set to the FhirProfile.ModeExtension profile. Callers use the
 * two factory methods; the no-argument constructor is for JAXB unmarshalling, which fills the
 * fields directly.
 */
package de.valvitec.mio.impfen.fhir.kbv.misc;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.StateValueCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "extension" )
@XmlAccessorType( XmlAccessType.FIELD )
public class ModeExtension {
    /**
     * Set at construction, so both factory-built and unmarshalled instances start with the profile
     * url; unmarshalling replaces it only when the attribute is present.
     */
    @XmlAttribute( name = "url" )
    private String url = FhirProfile.ModeExtension.getProfile();

    @XmlElement( name = "valueCodeableConcept" )
    private CodeSystemType valueCodeableConcept;

    public ModeExtension() {}

    private ModeExtension( @NotNull CodeSystemType codeSystemType ) {
        this.valueCodeableConcept = codeSystemType;
    }

    @NotNull
    public static ModeExtension makeForAttester() {
        return new ModeExtension( new CodeSystemType( StateValueCodeSystem.ATTESTER.toCodeSystem() ) );
    }

    @NotNull
    public static ModeExtension makeForEnterer() {
        return new ModeExtension( new CodeSystemType( StateValueCodeSystem.ENTERER.toCodeSystem() ) );
    }
}
