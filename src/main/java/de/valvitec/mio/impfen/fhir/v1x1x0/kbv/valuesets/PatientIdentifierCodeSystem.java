/*
 * Maps patient identifier types to fixed system and code pairs. toCodeSystem converts an entry to
 * a CodeSystem coding for output, and fromType resolves a parsed identifier type back to an entry.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserMissingCodesystemException;
import de.valvitec.mio.impfen.exception.MioParserUnknownValueSetValueException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public enum PatientIdentifierCodeSystem {
    GKV("http://fhir.de/CodeSystem/identifier-type-de-basis", "GKV"),
    PKV("http://fhir.de/CodeSystem/identifier-type-de-basis", "PKV"),
    PASSPORT("http://terminology.hl7.org/CodeSystem/v2-0203", "PPN"),
    KVK("https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type", "kvk"),
    PATIENT_IDENT("http://terminology.hl7.org/CodeSystem/v2-0203", "MR");

    private final @NotNull String system;
    private final @NotNull String code;

    PatientIdentifierCodeSystem(@NotNull String system, @NotNull String code) {
        this.system = system;
        this.code = code;
    }

    public @NotNull String getCode() {
        return code;
    }


    public @NotNull String getSystem() {
        return system;
    }

    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem(getSystem(), getCode(), null, null);
    }

    /**
     * Throws MioParserMissingCodesystemException when the type holds no coding. Matching compares
     * only the code, not the system. Since all five codes differ, at most one entry fits: code MR
     * gives PATIENT_IDENT, while an unlisted code throws MioParserUnknownValueSetValueException
     * with the coding's code and system.
     */
    public static @NotNull PatientIdentifierCodeSystem fromType(@NotNull CodeSystemType codeSystemType) {
        final var cs = codeSystemType.getCodeSystem().orElseThrow(() -> new MioParserMissingCodesystemException("PatientIdentifierCodeSystem"));
        return Arrays.stream(PatientIdentifierCodeSystem.values()).filter(v -> v.code.equals(cs.getCode())).findAny()
                .orElseThrow(() -> new MioParserUnknownValueSetValueException(cs.getCode(), cs.getSystem()));
    }
}
