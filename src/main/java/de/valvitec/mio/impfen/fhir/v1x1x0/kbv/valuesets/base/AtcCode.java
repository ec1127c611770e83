/*
 * Holds one code with its description and exposes them through ICodeSystemProvider, with system
 * and version fixed by class constants shared across all instances.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class AtcCode implements ICodeSystemProvider {

    @NotNull
    public static final String version = "atcgm2021";

    @NotNull
    public static final String system = "http://fhir.de/CodeSystem/dimdi/atc";

    @NotNull
    private final String atcCode;

    @NotNull
    private final String description;

    public AtcCode(@NotNull String atcCode, @NotNull String description) {
        this.atcCode = atcCode;
        this.description = description;
    }

    /**
     * Returns the same value as getCode; both read the one field set by the constructor.
     */
    public @NotNull String getAtcCode() {
        return atcCode;
    }

    public @NotNull String getDescription() {
        return description;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull String getCode() {
        return atcCode;
    }

    @Override
    public @NotNull Optional<String> getVersion() {
        return Optional.of(version);
    }

    /**
     * Wraps the description given to the constructor without any checks; getDescription returns
     * the same text unwrapped.
     */
    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(description);
    }
}
