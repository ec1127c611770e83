/*
 * Maps an agent element whose role coding records where vaccination information came from; the who
 * element is written only as an explicit "unknown" marker.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Source_of_Information;

import javax.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KBV_Agent {

  @XmlElement(name = "role", required = true)
  private CodeSystemType role;

  @XmlElement(name = "who", required = false)
  @Nullable
  private FhirValue who;

  public KBV_Agent() {
  }

  public KBV_Agent(@NotNull KBV_VS_MIO_Vaccination_Source_of_Information sourceOfInformation) {
    this.role = new CodeSystemType(sourceOfInformation.toCodeSystem());
    // who has no value of its own: it carries the display "unknown" and a data-absent-reason
    // extension with code "unknown", which marks the actor as deliberately absent.
    this.who = new FhirValue(
        null,
        "unknown",
        new FhirExtension(
            "http://hl7.org/fhir/StructureDefinition/data-absent-reason",
            "unknown",
            FhirExtension.ExtensionType.ValueCode
        )
    );
  }

  @NotNull
  public KBV_VS_MIO_Vaccination_Source_of_Information getSourceOfInformation() {
    // Only the role is read back: an empty coding raises a MioParserException of type
    // MISSING_CODESYSTEM, and otherwise the coding maps to the source enum; who is not consulted.
    return KBV_VS_MIO_Vaccination_Source_of_Information.fromCodeSystem(
        role.getCodeSystem().orElseThrow(
            () -> new MioParserException(MioParserExceptionType.MISSING_CODESYSTEM, "Error parsing KbvAgent. Element role must have a codesystem")
        )
    );
  }
}
