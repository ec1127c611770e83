/*
 * Lists the two SNOMED CT findings for whether a titer shows immunity, each with an English and a
 * German display. There is no lookup from a code; toCodeSystem only goes from a constant outward,
 * bundling the fixed system, the expression, a fixed version URL and both displays into a new
 * CodeSystem.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * Immune status findings derived from a laboratory titer.
 */
public enum KBV_VS_MIO_Vaccination_Lab_Titer_Immunity {
	NEGATIVE("365861007:363713009=260385009",
			"Finding of immune status (finding) : Has interpretation (attribute) = Negative (qualifier value)",
			"Immunität nicht erreicht"),
	POSITIVE("365861007:363713009=10828004",
			"Finding of immune status (finding) : Has interpretation (attribute) = Positive (qualifier value)",
			"Immunität erreicht");

	private final @NotNull String code;
	private final @NotNull String display;
	private final @NotNull String germanDisplay;

	KBV_VS_MIO_Vaccination_Lab_Titer_Immunity(@NotNull String code, @NotNull String display,
			@NotNull String germanDisplay) {
		this.code = code;
		this.display = display;
		this.germanDisplay = germanDisplay;
	}

	public @NotNull String getCode() {
		return code;
	}

	public @NotNull String getSystem() {
		return "http://snomed.info/sct";
	}

	/**
	 * Always present, since both constants pass a non-null German text.
	 */
	public @NotNull Optional<String> getGermanDisplay() {
		return Optional.of(germanDisplay);
	}

	public @NotNull CodeSystem toCodeSystem() {
		return new CodeSystem(this.getSystem(), this.getCode(),
				"http://snomed.info/sct/900000000000207008/version/20210131", display, germanDisplay);
	}
}
