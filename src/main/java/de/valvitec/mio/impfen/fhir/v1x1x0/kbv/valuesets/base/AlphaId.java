/*
 * Wraps one code and its description as an ICodeSystemProvider entry. System and version come from
 * class-wide constants, so every instance reports the same system and version and differs only in
 * code and display text.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class AlphaId implements ICodeSystemProvider {

    @NotNull
    public static final String system = "http://fhir.de/CodeSystem/dimdi/alpha-id";

    @NotNull
    public static final String version = "2021";

    @NotNull
    private final String alphaId;

    @NotNull
    private final String description;

    public AlphaId(@NotNull String code, @NotNull String description) {
        this.alphaId = code;
        this.description = description;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull String getCode() {
        return alphaId;
    }

    @Override
    public @NotNull Optional<String> getVersion() {
        // Version is never empty here, since it always wraps the fixed class constant.
        return Optional.of(version);
    }

    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(description);
    }

}
