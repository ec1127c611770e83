/*
 * Maps each antibody-presence laboratory test to two fixed codings, each with display text: a
 * post-coordinated SNOMED CT expression held as one string, and a LOINC code. getSnomedCode and
 * getLoincCode turn a constant into codings by building fresh CodeSystem objects from the stored
 * fields on every call. findByCodeSystems resolves parsed codings back to a constant. That lookup
 * reads only the SNOMED CT coding and compares its code to the stored expression by exact string
 * equality, so the LOINC fields take no part in parsing.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserUnexpectedCodesystemException;
import de.valvitec.mio.impfen.exception.MioParserUnknownValueSetValueException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Laboratory tests for the presence of an immune reaction, with their SNOMED CT expression and LOINC code.
 */
public enum KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence {
	//@formatter:off
	VARIZELLEN(
			"363787002:246093002=259858000," 
			+ "370134009=123029007," 
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003," 
		    + "704327008=119364003",
			"Observable entity (observable entity) : Component (attribute) = Varicella-zoster virus antibody (substance) , Time aspect (attribute) = Single point in time (qualifier value) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen);",
			"Varizellen Antikörpernachweis",
			"22600-1",
			"Varicella zoster virus Ab [Presence] in Serum"), 
	/**
	 * The refinements here start with 370134009, whereas VARIZELLEN starts with 246093002. Because
	 * findByCodeSystems compares whole strings, an incoming expression must list its refinements
	 * in exactly this order to resolve to TETANUS.
	 */
	TETANUS(
			"363787002:370134009=123029007," 
			+ "246093002=259833005,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Clostridium tetani toxoid antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
			"Tetanus Antikörpernachweis", "26643-7", "Clostridium tetani toxoid Ab [Presence] in Serum"),
	POLIO(
			"363787002:370134009=123029007," 
			+ "246093002=120856009,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Human poliovirus 1 antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen)",
			"Polio Antikörpernachweis", "30546-6", "Polio virus 1 Ab [Presence] in Serum"),
	PERTUSSIS(
			"363787002:246093002=120662001," 
			+ "370134009=123029007,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Component (attribute)=Bordetella pertussis antibody (substance),Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Pertussis Antikörpernachweis", "31998-8", "Bordetella pertussis Ab [Presence] in Serum"),
	MUMPS(
			"363787002:246093002=120721000,"
			+ "370134009=123029007,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Component (attribute)=Mumps virus antibody (substance),Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Mumps Antikörpernachweis", "31503-6", "Mumps virus Ab [Presence] in Serum"),
	MENINGOKOKKEN(
			"363787002:370134009=123029007,"
			+ "246093002=120871008,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Neisseria meningitidis antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Meningokokken Antikörpernachweis", "17322-9", "Neisseria meningitidis Ab [Presence] in Serum"),
	MASERN(
			"363787002:370134009=123029007,"
			+ "246093002=120969007,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Measles virus antibody (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Masern Antikörpernachweis", "46197-0", "Measles virus Ab [Presence] in Serum"),
	HEP_B(
			"363787002:370134009=123029007,"
			+ "246093002=122450004,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity) : Time aspect (attribute) = Single point in time (qualifier value) , Component (attribute) = Antibody to hepatitis B virus (substance) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen))",
			"Hepatitis B Antikörpernachweis", "22322-2", "Hepatitis B virus surface Ab [Presence] in Serum"),
	HEP_A(
			"363787002:370134009=123029007,"
			+ "246093002=32609007,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Component (attribute)=Antibody to hepatitis A virus (substance),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Hepatitis A Antikörpernachweis", "20575-7", "Hepatitis A virus Ab [Presence] in Serum"),
	/**
	 * Unlike the other entries, 246093002 sits fourth among the refinements here, after 704319004.
	 * An expression with the same pairs but with 246093002 in second place would not match
	 * DIPHTHERIE in findByCodeSystems.
	 */
	DIPHTHERIE(
			"363787002:370134009=123029007,"
			+ "370132008=117363000,"
		    + "704319004=50863008," 
			+ "246093002=259834004,"
		    + "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Component (attribute)=Corynebacterium diphtheriae toxoid antibody (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Diphtherie Antikörpernachweis", "26630-4", "Corynebacterium diphtheriae toxin Ab [Presence] in Serum"),
	ROETELN(
			"363787002:246093002=120737006,"
			+ "370134009=123029007,"
			+ "370132008=117363000,"
		    + "704319004=50863008," 
		    + "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity):Component (attribute)=Rubella virus antibody (substance),Time aspect (attribute)=Single point in time (qualifier value),Scale type (attribute)=Ordinal value (qualifier value),Inheres in (attribute)=Plasma (substance),Property (attribute)=Presence (property) (qualifier value),Direct site (attribute)=Serum specimen (specimen))",
			"Röteln Antikörpernachweis", "22496-4", "Rubella virus Ab [Presence] in Serum"),
	TOLLWUT(
			"363787002:370134009=123029007,"
			+ "246093002=120850003,"
			+ "370132008=117363000,"
		    + "704319004=50863008,"
			+ "370130000=705057003,"
		    + "704327008=119364003",
			"(Observable entity (observable entity) : Time aspect (attribute) = Single point in time (qualifier value) , Component (attribute) = Rabies virus antibody (substance) , Scale type (attribute) = Ordinal value (qualifier value) , Inheres in (attribute) = Plasma (substance) , Property (attribute) = Presence (property) (qualifier value) , Direct site (attribute) = Serum specimen (specimen))",
			"Tollwut Antikörperbestimmung", "30553-2", "Rabies virus Ab [Presence] in Serum");
	//@formatter:on

	private final @NotNull String snomedCode;
	/**
	 * English text passed as the SNOMED CT display, with snomedDisplayGerman passed beside it;
	 * findByCodeSystems consults neither.
	 */
	private final @NotNull String snomedDisplay;
	private final @NotNull String snomedDisplayGerman;
	/**
	 * Read only by getLoincCode. findByCodeSystems ignores any LOINC coding in its list, so a list
	 * holding only LOINC codings fails even when its code equals one of these values.
	 */
	private final @NotNull String loincCode;
	private final @NotNull String loincDisplay;

	/**
	 * Arguments come in this order: SNOMED CT expression, its English display, its German display,
	 * LOINC code, LOINC display. Each constant above supplies all five as non-null literals.
	 */
	KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence(@NotNull String snomedCode, @NotNull String snomedDisplay,
			@NotNull String snomedDisplayGerman, @NotNull String loincCode, @NotNull String loincDisplay) {
		this.snomedCode = snomedCode;
		this.snomedDisplay = snomedDisplay;
		this.snomedDisplayGerman = snomedDisplayGerman;
		this.loincCode = loincCode;
		this.loincDisplay = loincDisplay;
	}

	/**
	 * Builds a new CodeSystem on each call from the SNOMED CT system URL, the stored expression as
	 * the code, the fixed edition version URL, and the English and German displays.
	 */
	public @NotNull CodeSystem getSnomedCode() {
		return new CodeSystem("http://snomed.info/sct", snomedCode,
				"http://snomed.info/sct/900000000000207008/version/20210131", snomedDisplay, snomedDisplayGerman);
	}

	/**
	 * Uses the four-argument CodeSystem constructor, so the LOINC coding gets no German display.
	 * Its third argument is a plain version string, where the SNOMED side passes a URL.
	 */
	public @NotNull CodeSystem getLoincCode() {
		return new CodeSystem("http://loinc.org", loincCode, "2.69", loincDisplay);
	}

	/**
	 * Resolves a constant from a list of parsed codings in two steps: take a SNOMED CT code from
	 * the list, then find the constant whose stored expression equals it. For example, a list
	 * holding a LOINC coding 22600-1 and a SNOMED coding whose code is exactly the VARIZELLEN
	 * expression returns VARIZELLEN, and the LOINC entry is skipped.
	 */
	public static @NotNull KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence findByCodeSystems(
			@NotNull List<@NotNull CodeSystem> codeSystems) {
		// An empty list, or one with no coding whose system equals the SNOMED CT URL, throws
		// MioParserUnexpectedCodesystemException naming the offered codings and the single
		// expected system. If several SNOMED codings are present, findAny does not promise which
		// one is chosen, and only the chosen one decides the result.
		final String snomedCode = codeSystems.stream().filter(c -> c.getSystem().equals("http://snomed.info/sct"))
				.map(CodeSystem::getCode).findAny().orElseThrow(() -> new MioParserUnexpectedCodesystemException(
						codeSystems, Collections.singletonList("http://snomed.info/sct")));
		// Matching is exact and case-sensitive on the full expression, with no normalisation of
		// whitespace or refinement order. A code that matches no constant throws
		// MioParserUnknownValueSetValueException with that code and the SNOMED CT system. The
		// shown constants all differ in their expressions, so at most one can match.
		return Arrays.stream(values()).filter(d -> snomedCode.equals(d.snomedCode)).findFirst()
				.orElseThrow(() -> new MioParserUnknownValueSetValueException(snomedCode, "http://snomed.info/sct"));
	}
}
