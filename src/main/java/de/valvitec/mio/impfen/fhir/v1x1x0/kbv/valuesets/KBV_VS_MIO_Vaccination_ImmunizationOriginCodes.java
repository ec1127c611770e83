/*
 * Maps the three HL7 immunization-origin codes to enum constants that expose code, system URI and
 * English and German display text through ICodeSystemProvider. A static map built from the
 * constants lets fromCode turn an incoming code string back into its constant.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public enum KBV_VS_MIO_Vaccination_ImmunizationOriginCodes implements ICodeSystemProvider {
    RECALL("recall", "Parent/Guardian/Patient Recall", "Eltern/Erziehungsberechtigter/Patienten Erinnerung"),
    RECORD("record", "Written Record", "Schriftliche Dokumentation"),
    PROVIDER("provider", "Other Provider", "Anderer Arzt oder sonstiger Gesundheitsberuf");

    private static final String SYSTEM = "http://terminology.hl7.org/CodeSystem/immunization-origin";
    private static final String VERSION = "1.1.0";

    private final String code;
    private final String display;
    private final String  germanDisplay;

    KBV_VS_MIO_Vaccination_ImmunizationOriginCodes(final String code, final String display, @NotNull final String germanDisplay) {
        this.code = code;
        this.display = display;
        this.germanDisplay = germanDisplay;
    }

    /**
     * Static fields declared after the constant list are initialized once the constants exist, so
     * values() is complete here; toMap throws on a duplicate key, so every new constant needs a
     * distinct code.
     */
    private static final Map<String, KBV_VS_MIO_Vaccination_ImmunizationOriginCodes> CODE_TO_ENUM =
        Stream.of(values())
            .collect(Collectors.toMap(e -> e.getCode(), e -> e));

    /**
     * Exact, case-sensitive lookup that returns null rather than throwing when no constant has the
     * code; for example, "Recall" gives null.
     */
    public static KBV_VS_MIO_Vaccination_ImmunizationOriginCodes fromCode(final String code) {
        return CODE_TO_ENUM.get(code);
    }

    @Override
    public String getSystem() {
        return SYSTEM;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public Optional<String> getDisplay() {
        // Wrapped in Optional because of the interface contract; for the three constants here it
        // is never empty.
        return Optional.ofNullable(display);
    }

    @Override
    public Optional<String> getGermanDisplay() {
        return Optional.ofNullable(germanDisplay);
    }

    @Override
    public Optional<String> getVersion() {
        // Always empty, so callers get no version for any of these codes.
        return Optional.empty();
    }
}
