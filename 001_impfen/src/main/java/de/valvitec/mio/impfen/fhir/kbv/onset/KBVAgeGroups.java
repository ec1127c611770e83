/*
 * Maps the FHIR age-group extension: a url set to the KBV_EX_MIO_Vaccination_Age_Groups profile
 * plus a codeable concept. The AgeGroup constructor codes the group through
 * AgeGroupCodeSystem.fromAgeGroup, and getAgeGroup decodes it through
 * AgeGroupCodeSystem.toAgeGroup.
 */
package de.valvitec.mio.impfen.fhir.kbv.onset;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.AgeGroupCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.AgeGroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "extension" )
@XmlAccessorType( XmlAccessType.FIELD )
public class KBVAgeGroups {
    @XmlAttribute( name = "url" )
    private String url = FhirProfile.KBV_EX_MIO_Vaccination_Age_Groups.getProfile();

    @XmlElement( name = "valueCodeableConcept" )
    private CodeSystemType valueCodeableConcept;

    public KBVAgeGroups() {}

    public KBVAgeGroups( @NotNull AgeGroup ageGroup ) {
        this.valueCodeableConcept = new CodeSystemType( AgeGroupCodeSystem.fromAgeGroup( ageGroup ).toCodeSystem() );
    }

    /**
     * Throws IllegalStateException when the concept holds no coding, and toAgeGroup throws
     * IllegalArgumentException for a non-SNOMED system or an unlisted code.
     */
    public AgeGroup getAgeGroup() {
        CodeSystem codeSystem = valueCodeableConcept.getCodeSystem().orElse( null );

        if( codeSystem == null ) {
            throw new IllegalStateException( "missing code system" );
        }

        return AgeGroupCodeSystem.toAgeGroup( codeSystem );
    }
}
