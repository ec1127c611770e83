/*
 * Maps each gender to its lowercase FHIR code and back. fromFhirCode matches case-sensitively and
 * throws NoSuchElementException for any other string, such as "Male".
 */
package de.valvitec.mio.impfen.model;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public enum Gender {
    MALE("male"),
    FEMALE("female"),
    OTHER("other"),
    UNKNOWN("unknown")
    ;

    @NotNull
    private final String fhirCode;

    Gender(@NotNull String fhirCode) {
        this.fhirCode = fhirCode;
    }

    @NotNull
    public String getFhirCode() {
        return fhirCode;
    }

    @NotNull
    public static Gender fromFhirCode(@NotNull String code) {
        return Arrays.stream(values())
                .filter(v -> v.getFhirCode().equals(code))
                .findAny().orElseThrow();
    }
}
