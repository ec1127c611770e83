/*
 * Maps the age-group onset extension, whose profile URL is fixed, to and from a MioAgeGroup
 * through AgeGroupCodeSystem. Writing goes from the age group to a coded concept; reading goes
 * from the coded concept back to the age group and fails if no code system is present.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserMissingCodesystemException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.AgeGroupCodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioAgeGroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class KBVAgeGroups {

    @XmlAttribute(name = "url")
    private String url = FhirProfile.KBV_EX_MIO_Vaccination_Age_Groups.getProfile();

    @XmlElement(name = "valueCodeableConcept")
    private CodeSystemType valueCodeableConcept;

    // used by JAXB
    public KBVAgeGroups() {
    }

    public KBVAgeGroups(final @NotNull MioAgeGroup ageGroup) throws MioParserException {
        // Throws MioParserException when AgeGroupCodeSystem.fromAgeGroup finds no matching code.
        this.valueCodeableConcept = new CodeSystemType(AgeGroupCodeSystem.fromAgeGroup(ageGroup).toCodeSystem());
    }

    public MioAgeGroup getAgeGroup() throws MioParserException {
        // An empty code system makes this throw MioParserMissingCodesystemException, with the
        // extension URL naming the failing profile.
        return this.valueCodeableConcept.getCodeSystem()
                .map(AgeGroupCodeSystem::toAgeGroup)
                .orElseThrow(() -> new MioParserMissingCodesystemException(this.url));
    }
}
