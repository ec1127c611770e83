package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirBoolean;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marker to indicate that the patient has built sufficient protection against an infectious agent by vaccination and/or immunological passage to be protected against an infection and/or its clinical consequences. This extension must be used in conjunction with 1-n Vaccination.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class KBV_EX_MIO_Vaccination_Basic_Immunization {

    @XmlAttribute(name = "url")
    private String url = FhirProfile.KBV_EX_MIO_Vaccination_Basic_Immunization.getProfile();

    @XmlElement(name = "valueBoolean", required = true)
    private FhirBoolean value;

    public KBV_EX_MIO_Vaccination_Basic_Immunization() {
    }

    public KBV_EX_MIO_Vaccination_Basic_Immunization(boolean hasGi) {
        this.value = new FhirBoolean(hasGi);
    }

    /**
     * token to determine if the vaccine is a basic-immunization
     * @return true if the vaccine is a basic-immunization
     */
    public boolean hasGi() {
        return this.value.get();
    }
}
