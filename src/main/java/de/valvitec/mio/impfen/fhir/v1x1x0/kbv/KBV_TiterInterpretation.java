/*
 * Turns a sufficient or insufficient titer verdict into a positive or negative immunity coding,
 * and back.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Lab_Titer_Immunity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "interpretation")
public class KBV_TiterInterpretation {

  /**
   * The element is optional in XML, so this field can be null after unmarshalling.
   */
  @XmlElement(name = "coding", required = false)
  private CodeSystem codeSystem;

  public KBV_TiterInterpretation() {
  }

  public KBV_TiterInterpretation(boolean isSufficient) {
    if (isSufficient) {
      codeSystem = KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.POSITIVE.toCodeSystem();
    } else {
      codeSystem = KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.NEGATIVE.toCodeSystem();
    }
  }

  public boolean isSufficient() {
    // True only for a coding whose code matches POSITIVE; a missing coding and a negative one both
    // give false.
    return codeSystem != null && codeSystem.getCode().equals(KBV_VS_MIO_Vaccination_Lab_Titer_Immunity.POSITIVE.getCode());
  }
}
