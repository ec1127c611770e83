/*
 * Converts between the three entry types, which say whether a vaccination entry is only digital or
 * also on paper, and their codings in one fixed code system. toCodeSystem writes a coding without
 * version or German display. fromCodeSystem checks the system first, then matches the code.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserUnexpectedCodesystemException;
import de.valvitec.mio.impfen.exception.MioParserUnknownValueSetValueException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * This value set contains the types of "Eintragungen".
 * These indicate whether an entry is only digital
 * or also added to the vaccination certificate or vaccination card.
 */
public enum KBV_VS_MIO_Vaccination_Entry_Type {
  DIGITAL_ONLY(
      "End", "Eintrag nur digital"),
  DIGITAL_AND_VACCINATION_CERTIFICATE(
      "Eduai", "Eintrag digital und als Impfbescheinigung"),
  DIGITAL_AND_VACCINATION_CARD(
      "Eduii", "Eintrag digital und im Impfausweis");

  @NotNull
  private static final String system = "https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type";
  @NotNull
  private final String code;
  @NotNull
  private final String display;

  KBV_VS_MIO_Vaccination_Entry_Type(@NotNull final String code, @NotNull final String display) {
    this.code = code;
    this.display = display;
  }

  @NotNull
  public String getCode() {
    return this.code;
  }

  @NotNull
  public String getSystem() {
    return system;
  }

  @NotNull
  public CodeSystem toCodeSystem() {
    // Version and German display are passed as null, so codings from this enum carry only system,
    // code and English display.
    return new CodeSystem(this.getSystem(), this.getCode(), null, this.display, null);
  }

  @NotNull
  public static KBV_VS_MIO_Vaccination_Entry_Type fromCodeSystem(@NotNull CodeSystem codeSystem) {
    // A wrong system is reported with the single expected system as the list of alternatives.
    if (!codeSystem.getSystem().equals(system)) {
      throw new MioParserUnexpectedCodesystemException(codeSystem.getSystem(), Arrays.asList(system));
    }

    // Codes compare exactly and case-sensitively, so Eduii maps to DIGITAL_AND_VACCINATION_CARD
    // but eduii falls through to the unknown-value exception.
    for (KBV_VS_MIO_Vaccination_Entry_Type entryType : KBV_VS_MIO_Vaccination_Entry_Type.values()) {
      if (entryType.getCode().equals(codeSystem.getCode())) {
        return entryType;
      }
    }
    throw new MioParserUnknownValueSetValueException(codeSystem.getCode(), system);
  }
}
