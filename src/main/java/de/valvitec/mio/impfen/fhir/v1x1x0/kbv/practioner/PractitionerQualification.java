/*
 * Maps a practitioner qualification to a JAXB element holding one coding, and converts between it
 * and the restricted author speciality value set. The constructor stores the speciality's code
 * system, and toSpecialization resolves it back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.practioner;

import de.valvitec.mio.impfen.exception.MioParserMissingElementException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "qualification")
public class PractitionerQualification {
  @XmlElement(name = "code")
  private CodeSystemType code;

  @SuppressWarnings("unused")
  public PractitionerQualification() {
    // Empty no-args constructor for JAXB.
  }

  public PractitionerQualification(
      @NotNull KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
    this.code = new CodeSystemType(specialization.getCodeSystem());
  }

  @NotNull
  public KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted toSpecialization() {
    // A qualification unmarshalled without a coding fails here with a missing-element error naming
    // coding inside code, before any value-set lookup is tried.
    CodeSystem codeSystem = this.code.getCodeSystem().orElseThrow(
        () -> new MioParserMissingElementException("coding", "code"));
    return KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted.findByCodeSystems(
        codeSystem);
  }
}
