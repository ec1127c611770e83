/*
 * Carries one code with two texts, a default description and a German one, and serves them through
 * ICodeSystemProvider under a system and version fixed for the whole class.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class Loinc implements ICodeSystemProvider {

    @NotNull
    public static final String system = "http://loinc.org";

    @NotNull
    public static final String version = "2.69";

    @NotNull
    private final String loinc;
    @NotNull
    private final String description;
    @NotNull
    private final String germanDescription;

    public Loinc(@NotNull String code, @NotNull String description, @NotNull String germanDescription) {
        this.loinc = code;
        this.description = description;
        this.germanDescription = germanDescription;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull String getCode() {
        return loinc;
    }

    @Override
    public @NotNull Optional<String> getVersion() {
        return Optional.of(version);
    }

    /**
     * Returns the first description argument; the German text is only reachable through
     * getGermanDisplay below.
     */
    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(description);
    }

    /**
     * Overrides the interface method, so both displays are always present for this type.
     */
    @Override
    public @NotNull Optional<String> getGermanDisplay() {
        return Optional.of(germanDescription);
    }
}
