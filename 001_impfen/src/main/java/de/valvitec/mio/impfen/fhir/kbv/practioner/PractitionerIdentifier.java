/*
 * Maps a practitioner identifier element holding a type coding, a naming-system URI and the number
 * itself. The String constructor always types the value as LANR with one fixed naming-system URI.
 * getLANR returns the stored value whatever type an unmarshalled instance carries.
 */
package de.valvitec.mio.impfen.fhir.kbv.practioner;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.PractionerIdentifierCodeSystem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "identifier" )
@XmlAccessorType( XmlAccessType.FIELD )
public class PractitionerIdentifier {
    @XmlElement( name = "type" )
    private CodeSystemType codeSystemType;

    @XmlElement( name = "system" )
    private FhirValue system;

    @XmlElement( name = "value" )
    private FhirValue value;

    public PractitionerIdentifier() {}

    public PractitionerIdentifier( @NotNull String lanr ) {
        this.codeSystemType = new CodeSystemType( PractionerIdentifierCodeSystem.LANR.toCodeSystem() );
        this.system = new FhirValue( "https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR" );
        this.value = new FhirValue( lanr );
    }

    /**
     * Throws NullPointerException if an unmarshalled instance lacks a value element, since the
     * field then stays null.
     */
    public @NotNull String getLANR() {
        return value.getValue();
    }
}
