/*
 * Holds fixed codings that are used unchanged for the same fields each time, such as observation
 * codes, condition statuses and participant roles. Each entry stores a system, a code, and an
 * optional version and display. toCodeSystem hands these four values straight to CodeSystem in
 * that order.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum StateValueCodeSystem {
    LOINC_VACCINATION_HISTORY("http://loinc.org", "11369-6", null,
            "History of Immunization Narrative"),
    VACCINATION_GIVEN(
            "http://snomed.info/sct",
            "713404003",
            "http://snomed.info/sct/900000000000207008/version/20210131",
            "Vaccination given (situation)"
    ),
    /**
     * The code is a post-coordinated SNOMED expression stored as one string: a focus concept, then
     * a colon and an attribute=value pair, mirroring the form of the display text.
     */
    HISTORY_OF_INFECTIOUS_DISEASE("http://snomed.info/sct", "161413004:363589002=35123003",
            "http://snomed.info/sct/900000000000207008/version/20210131",
            "History of infectious disease (situation) : Associated procedure (attribute) = Active immunity, function (observable entity)"
    ),
    OBSERVATION_SITUATION_WITH_CONTEXT("http://snomed.info/sct", "243796009:363589002=121258006",
            "http://snomed.info/sct/900000000000207008/version/20210131",
            "Situation with explicit context (situation) : Associated procedure (attribute) = Procedure to identify antibody (procedure)"
    ),
    /**
     * The status entries carry no version or display, so their codings hold nulls there.
     */
    CLINICAL_STATUS("http://terminology.hl7.org/CodeSystem/condition-clinical", "resolved", null, null),
    VERIFICATION_STATUS("http://terminology.hl7.org/CodeSystem/condition-ver-status", "confirmed", null, null),

    ATTESTER("http://hl7.org/fhir/composition-attestation-mode", "legal", null, null),
    ENTERER("http://terminology.hl7.org/CodeSystem/v3-ParticipationType", "ENT", null, null),
    ;


    private final @NotNull String system;
    private final @NotNull String code;
    private final @Nullable String version;
    private final @Nullable String display;

    StateValueCodeSystem(@NotNull String system, @NotNull String code, @Nullable String version, @Nullable String display) {
        this.system = system;
        this.code = code;
        this.version = version;
        this.display = display;
    }

    /**
     * Creates a new CodeSystem on each call. Entries without a version or display pass null for
     * it; for example, LOINC_VACCINATION_HISTORY has a display but a null version.
     */
    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem(system, code, version, display);
    }
}
