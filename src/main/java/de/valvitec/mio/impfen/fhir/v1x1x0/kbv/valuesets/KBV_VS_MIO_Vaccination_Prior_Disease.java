/*
 * Lists prior diseases relevant to vaccination. Each has a SNOMED CT concept code, and every
 * constant except OTHER_DISEASE also has an ICD-10 code. getSnomedCode and getIcd10Code build
 * fresh CodeSystem values from the stored fields. findByCodeSystems maps parsed codings back to a
 * constant by the SNOMED CT code alone, so an ICD-10 coding never decides the result.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserUnexpectedCodesystemException;
import de.valvitec.mio.impfen.exception.MioParserUnknownValueSetValueException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base.IcdCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Prior diseases relevant for vaccination, with their SNOMED CT code and optional ICD-10 code.
 */
public enum KBV_VS_MIO_Vaccination_Prior_Disease {
	//@formatter:off
	OTHER_DISEASE("40733004", "Infectious disease (disorder)",
			null, "Infektionskrankheit (unspezifiziert)", null),
	/**
	 * The third argument is the ICD-10 display and the fourth the German SNOMED CT display. Here
	 * they hold the same text, but they differ in entries such as FSME.
	 */
	GELBFIEBER("16541001", "Yellow fever (disorder)",
			"Gelbfieber", "Gelbfieber", "A95.-"),
	FSME("16901001", "Central European encephalitis (disorder)",
			"Mitteleuropäische Enzephalitis, durch Zecken übertragen", "FSME [Zentraleuropäische Frühsommer- Meningoenzephalitis]", "A84.1"),
	HEP_B_AKUT("76795007", "Acute type B viral hepatitis (disorder)",
			"Akute Virushepatitis B", "Hepatitis B", "B16.-"),
	HEP_B_CHRONISCH_MIT_DELTA_VIRUS("235869004", "Chronic viral hepatitis B with hepatitis D (disorder)",
			"Chronische Virushepatitis B mit Delta-Virus", "Hepatitis B", "B18.0"),
	/**
	 * The ICD-10 value B18.1- is stored with its trailing hyphen, and getIcd10Code hands it to
	 * IcdCode unchanged.
	 */
	HEP_B_CHRONISCH_OHNE_DELTA_VIRUS("186639003", "Chronic viral hepatitis B without delta-agent (disorder)",
			"Chronische Virushepatitis B ohne Delta-Virus", "Hepatitis B", "B18.1-"),
	HEP_A_AKUT("25102003", "Acute type A viral hepatitis (disorder)",
			"Akute Virushepatitis A", "Hepatitis A", "B15.-"),
	ROETELN("36653000", "Rubella (disorder)",
			"Röteln [Rubeola] [Rubella]", "Röteln", "B06.-"),
	MUMPS("36989005", "Mumps (disorder)",
			"Mumps", "Mumps", "B26.-"),
	MASERN("14189004", "Measles (disorder)",
			"Masern", "Masern", "B05.-"),
	VARIZELLEN("38907003", "Varicella (disorder)",
			"Varizellen [Windpocken]", "Varizellen/Windpocken", "B01.-"),
	PERTUSSIS("27836007", "Pertussis (disorder)",
			"Keuchhusten", "Pertussis/Keuchhusten", "A37.-");
	//@formatter:on

	private final @NotNull String snomedCode;
	private final @NotNull String display;
	private final @Nullable String icd10Display;
	private final @Nullable String germanDisplay;
	private final @Nullable String icd10;

	/**
	 * Parameters come in this order: SNOMED code, English display, ICD-10 display, German display,
	 * ICD-10 code. The fields are assigned in a different order, which has no effect.
	 * OTHER_DISEASE is the only constant passing null, for both ICD-10 display and ICD-10 code.
	 */
	KBV_VS_MIO_Vaccination_Prior_Disease(@NotNull String snomedCode, @NotNull String display,
			@Nullable String icd10Display, @Nullable String germanDisplay, @Nullable String icd10) {
		this.snomedCode = snomedCode;
		this.icd10 = icd10;
		this.icd10Display = icd10Display;
		this.display = display;
		this.germanDisplay = germanDisplay;
	}

	public @NotNull CodeSystem getSnomedCode() {
		return new CodeSystem("http://snomed.info/sct", snomedCode,
				"http://snomed.info/sct/900000000000207008/version/20210131", display, germanDisplay);
	}

	/**
	 * Returns empty only when icd10 is null, which among the constants happens only for
	 * OTHER_DISEASE. Every other constant yields an ICD-10 CodeSystem built through IcdCode
	 * together with its ICD-10 display.
	 */
	public @NotNull Optional<CodeSystem> getIcd10Code() {
		if (icd10 != null) {
			return Optional.of(new CodeSystem(new IcdCode(icd10, icd10Display)));
		}
		return Optional.empty();
	}

	/**
	 * Works like the lab-test lookup. A list with no SNOMED CT coding throws
	 * MioParserUnexpectedCodesystemException, and an unmatched code throws
	 * MioParserUnknownValueSetValueException. For example, a list whose SNOMED coding has code
	 * 14189004 returns MASERN.
	 */
	public static @NotNull KBV_VS_MIO_Vaccination_Prior_Disease findByCodeSystems(
			@NotNull List<@NotNull CodeSystem> codeSystems) {
		final String snomedCode = codeSystems.stream().filter(c -> c.getSystem().equals("http://snomed.info/sct"))
				.map(CodeSystem::getCode).findAny().orElseThrow(() -> new MioParserUnexpectedCodesystemException(
						codeSystems, Collections.singletonList("http://snomed.info/sct")));
		return Arrays.stream(values()).filter(d -> snomedCode.equals(d.snomedCode)).findFirst()
				.orElseThrow(() -> new MioParserUnknownValueSetValueException(snomedCode, "http://snomed.info/sct"));
	}
}
