/*
 * Maps the internal MioAgeGroup values to SNOMED age-group codings and back. Each constant pairs
 * one age group with one code and an English and a German display, and all constants share the
 * same system and version. fromAgeGroup and toCodeSystem handle the outgoing direction, and
 * toAgeGroup parses an incoming coding. Both lookups throw MioParserException when nothing
 * matches.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.model.MioAgeGroup;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * This ValueSet provides SNOMED codes for the used age groups in the MIO vaccination context.
 * Only the conversion from/to the MioAgeGroup ValueSet is implemented.
 */
public enum AgeGroupCodeSystem {
  /**
   * Each age group and each code appears exactly once, so the findAny lookups below always return
   * a single constant.
   */
  INFANCY(MioAgeGroup.INFANCY, "3658006", "Infancy (qualifier value)", "Säugling (Ab Beginn des 29. Lebenstages bis zum vollendeten 12. Lebensmonat)"),
  TODDLER(MioAgeGroup.TODDLER, "713153009", "Toddler (qualifier value)", "Kleinkind (Ab Beginn des 13. Lebensmonat bis zum vollendeten 3. Lebensjahr)"),
  CHILDHOOD(MioAgeGroup.CHILDHOOD, "255398004", "Childhood (qualifier value)", "Kind (Ab Beginn des 4. bis zum vollendeten 12. Lebensjahres)"),
  ADOLESCENCE(MioAgeGroup.ADOLESCENCE, "263659003", "Adolescence (qualifier value)", "Jugendlicher (Ab Beginn des 13. bis zum vollendeten 18. Lebensjahres)"),
  ADULTHOOD(MioAgeGroup.ADULTHOOD, "41847000", "Adulthood (qualifier value)", "Erwachsener (Ab Beginn des 19. Lebensjahres)"),
  OLD_AGE(MioAgeGroup.OLD_AGE, "271872005", "Old age (qualifier value)", "Ältere Person/ Senioren (Mit Beginn des 65. Lebensjahres)"),
  NEONATAL(MioAgeGroup.NEONATAL, "255407002", "Neonatal (qualifier value)", "Neugeborenes (Ab Geburt bis zum 29. Lebenstag)");

  @NotNull
  private final MioAgeGroup ageGroup;
  @NotNull
  private final String code;
  @NotNull
  private static final String system = "http://snomed.info/sct";
  /**
   * Although it is an instance field, it holds the same string for every constant; it is written
   * into codings but never checked when parsing.
   */
  @NotNull
  private final String version = "http://snomed.info/sct/900000000000207008/version/20200731";
  @NotNull
  private final String display;
  @NotNull
  private final String germanDisplay;

  AgeGroupCodeSystem(@NotNull MioAgeGroup ageGroup, @NotNull String code, @NotNull String display,
                     @NotNull String germanDisplay) {
    this.ageGroup = ageGroup;
    this.code = code;
    this.display = display;
    this.germanDisplay = germanDisplay;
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
    return new CodeSystem(
        this.getSystem(), this.getCode(), this.version, this.display, this.germanDisplay);
  }

  @NotNull
  public static AgeGroupCodeSystem fromAgeGroup(@NotNull MioAgeGroup ageGroup) throws
      MioParserException {
    // Matches by identity on the age group; a value with no constant here, including null, ends in
    // an UNKNOWN_VALUESET_VALUE exception.
    return Arrays.stream(AgeGroupCodeSystem.values())
        .filter(s -> s.ageGroup == ageGroup)
        .findAny()
        .orElseThrow(() -> new MioParserException(MioParserExceptionType.UNKNOWN_VALUESET_VALUE,
            "No AgeGroupCodeSystem for " + ageGroup));
  }

  @NotNull
  public static MioAgeGroup toAgeGroup(@NotNull CodeSystem codeSystem) throws MioParserException {
    // The system is checked first, so a known code from another system is rejected as a missing
    // code system instead of being matched.
    if (!codeSystem.getSystem().equals(system)) {
      throw new MioParserException(
          MioParserExceptionType.MISSING_CODESYSTEM,
          String.format(
              "Error parsing AgeGroupCodeSystem. Expected codesystem %s, but found %s",
              system, codeSystem.getSystem()));
    }

    // Only the code decides the result and version and displays are ignored, so any coding with
    // code 255398004 yields CHILDHOOD.
    return Arrays.stream(AgeGroupCodeSystem.values())
        .filter(c -> c.getCode().equals(codeSystem.getCode()))
        .findAny()
        .orElseThrow(() -> new MioParserException(MioParserExceptionType.UNKNOWN_VALUESET_VALUE,
            "No MioAgeGroup for " + codeSystem.getCode())).ageGroup;
  }
}
