/*
 * Wraps a vaccination entry type as an XML extension element whose url attribute is fixed to the
 * profile of the same name. The value constructor stores the entry type as a coded concept, and
 * getEntryType turns the stored code system back into the value-set entry, so the two form a round
 * trip.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class KBV_EX_MIO_Vaccination_Entry_Type {
    @XmlAttribute(name = "url")
    private String url = FhirProfile.KBV_EX_MIO_Vaccination_Entry_Type.getProfile();

    public KBV_EX_MIO_Vaccination_Entry_Type() {
    }

    /**
     * Marked required for JAXB; the no-argument constructor leaves it null until unmarshalling
     * fills it.
     */
    @XmlElement(name = "valueCodeableConcept", required = true)
    private CodeSystemType valueCodeableConcept;

    public KBV_EX_MIO_Vaccination_Entry_Type(@NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType) {
        this.valueCodeableConcept = new CodeSystemType(entryType.toCodeSystem());
    }

    @NotNull
    public KBV_VS_MIO_Vaccination_Entry_Type getEntryType() throws MioParserException {
        // A concept that carries no code system throws MioParserException of type
        // MISSING_CODESYSTEM instead of yielding a default entry type.
        final CodeSystem codeSystem = valueCodeableConcept
                .getCodeSystem()
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_CODESYSTEM, "Error parsing KBV_EX_MIO_Vaccination_Entry_Type. Missing codesystem in valueCodeableConcept"));

        return KBV_VS_MIO_Vaccination_Entry_Type.fromCodeSystem(codeSystem);
    }

}
