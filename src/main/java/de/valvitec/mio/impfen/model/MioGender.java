/*
 * Maps each gender value to its FHIR code and parses codes back into values. The two values that
 * share the code "other" also carry a coded extension, which tells them apart when the value is
 * written out.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum MioGender {

    MALE("male", null),
    FEMALE("female", null),
    /**
     * DIVERS and UNBESTIMMT both use "other" and differ only in the extension value they carry.
     */
    DIVERS("other", "D"),
    UNKNOWN("unknown", null),
    UNBESTIMMT("other", "X");

    @NotNull
    private final String fhirCode;

    @Nullable
    private final FhirExtension extension;

    /**
     * The extension is built once per constant, at enum initialisation, and only when an extension
     * value is given. For the other constants it stays null.
     */
    MioGender(@NotNull String fhirCode, @Nullable String extension) {
        this.fhirCode = fhirCode;
        if (extension != null) {
            this.extension = new FhirExtension(
                    "http://fhir.de/StructureDefinition/gender-amtlich-de",
                    extension,
                    FhirExtension.ExtensionType.Coding
            );
        } else {
            this.extension = null;
        }
    }

    /**
     * Builds a new FhirValue on each call, pairing the code with the shared extension or with
     * null.
     */
    public @NotNull FhirValue getFhirCode() {
        return new FhirValue(fhirCode, extension);
    }

    /**
     * Compares the plain code string, exactly and case-sensitively, and, where the value carries a
     * coded extension, its code too, which tells DIVERS and UNBESTIMMT apart. A code that matches
     * no constant throws MioParserException with UNKNOWN_VALUESET_VALUE.
     */
    public static @NotNull MioGender fromFhirCode(@NotNull FhirValue fhirValue) {
        final String code = fhirValue.getValue();
        final Optional<String> extensionCode = Optional.ofNullable(fhirValue.getExtensions()).stream()
                .flatMap(List::stream)
                .flatMap(e -> e.getCoding().stream())
                .findAny();
        return Arrays
                .stream(MioGender.values())
                .filter(v -> v.fhirCode.equals(code))
                .filter(v -> extensionCode.isEmpty() || (v.extension != null && v.extension.getCoding().equals(extensionCode)))
                .findAny()
                .orElseThrow(() -> new MioParserException(MioParserExceptionType.UNKNOWN_VALUESET_VALUE, String.format("Error parsing MioGender. Unknown gender code %s", code)));
    }
}
