/*
 * Maps an onset given as an age group, carried only in a required KBVAgeGroups extension inside
 * onsetString. The constructor codes the AgeGroup into it, and getAgeGroup decodes it, failing as
 * KBVAgeGroups.getAgeGroup does.
 */
package de.valvitec.mio.impfen.fhir.kbv.onset;

import de.valvitec.mio.impfen.model.AgeGroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "onsetString" )
@XmlAccessorType( XmlAccessType.FIELD )
public class OnSetString implements OnSet {
    @XmlElement( name = "extension", required = true )
    private KBVAgeGroups extension;

    public OnSetString() {}

    public OnSetString( @NotNull AgeGroup ageGroup ) {
        this.extension = new KBVAgeGroups( ageGroup );
    }

    @NotNull
    public AgeGroup getAgeGroup() {
        return extension.getAgeGroup();
    }
}
