/*
 * Maps the reportOrigin element, pairing the origin code's coding with its display text.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reportOrigin")
public class KBV_ImmunizationOrigin {

  @XmlElement(name = "coding", required = true)
  private CodeSystem coding;

  @XmlElement(name = "text", required = true)
  private FhirValue text;

  public KBV_ImmunizationOrigin() {}

  public KBV_ImmunizationOrigin(@NotNull KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin) {
    coding = new CodeSystem(origin);
    // An origin without display text gets an empty text, so the required text element is still
    // written.
    text = new FhirValue(origin.getDisplay().orElse(""));
  }

  @NotNull
  public KBV_VS_MIO_Vaccination_ImmunizationOriginCodes getCode() {
    // Reading uses only the coding's code and never checks text, so an edited text does not change
    // the result.
    return KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.fromCode(coding.getCode());
  }
}
