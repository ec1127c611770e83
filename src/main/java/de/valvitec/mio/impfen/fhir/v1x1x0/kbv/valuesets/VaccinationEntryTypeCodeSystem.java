/*
 * Binds each technical entry-type code of one fixed FHIR code system URL to a MioEntryType,
 * converting both ways. toCodeSystem and fromCodeSystem translate between a constant and a
 * CodeSystem with system, code and display. getMioEntryType and fromMioEntryType translate between
 * a constant and the model enum. Each code and each MioEntryType belongs to exactly one of the
 * three constants.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.model.MioEntryType;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public enum VaccinationEntryTypeCodeSystem {
    END("End", "Eintrag nur digital", MioEntryType.DIGITAL_ONLY),
    EDUAI("Eduai", "Eintrag digital und als Impfbescheinigung", MioEntryType.DIGITAL_AND_VACCINATION_CERTIFICATE),
    EDUII("Eduii", "Eintrag digital und im Impfausweis", MioEntryType.DIGITAL_AND_VACCINATION_CARD);

    @NotNull
    private static final String system = "https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_Technical_Entry_Type";

    @NotNull
    private final String code;

    @NotNull
    private final String display;

    @NotNull
    private final MioEntryType mioEntryType;

    VaccinationEntryTypeCodeSystem(
            @NotNull String code,
            @NotNull String display,
            @NotNull MioEntryType mioEntryType
    ) {
        this.code = code;
        this.display = display;
        this.mioEntryType = mioEntryType;
    }

    @NotNull
    public String getCode() {
        return code;
    }

    @NotNull
    public String getSystem() {
        return VaccinationEntryTypeCodeSystem.system;
    }

    @NotNull
    public CodeSystem toCodeSystem() {
        // Only the system URL, the code and the display are filled; the other two arguments are
        // null.
        return new CodeSystem(getSystem(), getCode(), null, display, null);
    }

    @NotNull
    public static VaccinationEntryTypeCodeSystem fromCodeSystem(@NotNull CodeSystem codeSystem) {
        // The system URL is checked before the code. A known code such as "Eduai" under any other
        // URL is rejected, even if the URL differs only in case.
        if (!codeSystem.getSystem().equals(VaccinationEntryTypeCodeSystem.system)) {
            throw new IllegalArgumentException(String.format("Invalid code system %s (expected: %s)",
                    codeSystem.getSystem(), VaccinationEntryTypeCodeSystem.system));
        }

        // Linear scan over the three constants using exact string equality. "Eduai" returns EDUAI,
        // while "eduai" matches nothing and reaches the exception below.
        for (VaccinationEntryTypeCodeSystem system : values()) {
            if (system.getCode().equals(codeSystem.getCode())) {
                return system;
            }
        }
        throw new IllegalArgumentException(String.format("Invalid code %s", codeSystem.getCode()));
    }

    @NotNull
    public MioEntryType getMioEntryType() {
        return mioEntryType;
    }

    @NotNull
    public static VaccinationEntryTypeCodeSystem fromMioEntryType(@NotNull MioEntryType entryType) {
        // Each MioEntryType value is held by exactly one constant, so findAny returns that one.
        // orElseThrow raises NoSuchElementException only if an entry type has no matching
        // constant.
        return Arrays.stream(values())
                .filter(s -> s.getMioEntryType() == entryType)
                .findAny()
                .orElseThrow();
    }
}
