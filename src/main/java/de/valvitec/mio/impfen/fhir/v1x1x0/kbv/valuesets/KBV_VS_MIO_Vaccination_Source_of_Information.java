/*
 * Maps the persons who can report a vaccination to SNOMED CT concept codes with English and German
 * displays. toCodeSystem turns a constant into a new CodeSystem. fromCodeSystem goes the other way
 * from a single coding, checking its system before matching its code.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserUnexpectedCodesystemException;
import de.valvitec.mio.impfen.exception.MioParserUnknownValueSetValueException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * Sources of information about a vaccination.
 */
public enum KBV_VS_MIO_Vaccination_Source_of_Information {

	//@formatter:off
	UNKNOWN("261665006", "Unknown (qualifier value)", "Unbekannt"),
	NON_FAMILY_MEMBER("394863008", "Non-family member (person)", "Sonstige Person"),
	RELATIVE("125677006", "Relative (person)", "Angehöriger"),
	MEDICAL_PRACTITIONER("158965000", "Medical practitioner (occupation)", "Arzt / Ärztin"),
	PATIENT("116154003", "Patient (person)", "Patient");

	//@formatter:on

	private final String code;
	private final String display;
	private final String germanDisplay;

	KBV_VS_MIO_Vaccination_Source_of_Information(@NotNull String code, @NotNull String display,
			@NotNull String germanDisplay) {
		this.code = code;
		this.display = display;
		this.germanDisplay = germanDisplay;
	}

	public @NotNull String getCode() {
		return this.code;
	}

	public @NotNull String getSystem() {
		return "http://snomed.info/sct";
	}

	/**
	 * Always present, as every constant supplies a German text.
	 */
	public @NotNull Optional<String> getGermanDisplay() {
		return Optional.of(germanDisplay);
	}

	public @NotNull CodeSystem toCodeSystem() {
		return new CodeSystem(this.getSystem(), this.getCode(),
				"http://snomed.info/sct/900000000000207008/version/20210131", display, germanDisplay);
	}

	/**
	 * A coding from any other system throws MioParserUnexpectedCodesystemException at once,
	 * wrapping that coding in a one-element list. Otherwise the code must equal a constant's code
	 * exactly, so 116154003 gives PATIENT, and a code with no match throws
	 * MioParserUnknownValueSetValueException.
	 */
	public static @NotNull KBV_VS_MIO_Vaccination_Source_of_Information fromCodeSystem(
			@NotNull CodeSystem codeSystem) {
		if (!codeSystem.getSystem().equals("http://snomed.info/sct")) {
			throw new MioParserUnexpectedCodesystemException(Collections.singletonList(codeSystem),
					Collections.singletonList("http://snomed.info/sct"));
		}

		return Arrays.stream(values()).filter(d -> codeSystem.getCode().equals(d.getCode())).findFirst()
				.orElseThrow(() -> new MioParserUnknownValueSetValueException(codeSystem.getCode(),
						"http://snomed.info/sct"));
	}
}
