/*
 * Maps a practitioner qualification element holding one coded speciality. The constructor looks
 * the coding up in QualificationCodeSystem by the Specialization's KBV code, and toSpecialization
 * reverses this through Specialization.fromKbvCode.
 */
package de.valvitec.mio.impfen.fhir.kbv.practioner;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.speciality.QualificationCodeSystem;
import de.valvitec.mio.impfen.model.Specialization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "qualification" )
@XmlAccessorType( XmlAccessType.FIELD )
public class PractitionerQualification {
    @XmlElement( name = "code" )
    private CodeSystemType code;

    public PractitionerQualification() {}

    public PractitionerQualification( @NotNull Specialization specialization ) {
        this.code = new CodeSystemType(
                QualificationCodeSystem.getCodeSystemFromCode( specialization.getKbvCode() )
        );
    }

    /**
     * Falls back to FA_Allgemeinmedizin only when the element carries no coding; a present code
     * goes to Specialization.fromKbvCode as is, so any handling of unknown codes is done by that
     * method.
     */
    @NotNull
    public Specialization toSpecialization() {
        return code.getCodeSystem()
                .map( CodeSystem::getCode )
                .map( Specialization::fromKbvCode )
                .orElse( Specialization.FA_Allgemeinmedizin );
    }
}
