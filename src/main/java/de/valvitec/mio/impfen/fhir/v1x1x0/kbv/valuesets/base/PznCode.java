/*
 * Wraps a single code under a fixed system with no version and no separate description, so the
 * code itself doubles as the display text.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class PznCode implements ICodeSystemProvider {

    @NotNull
    public static final String system = "http://fhir.de/CodeSystem/ifa/pzn";

    @NotNull
    private final String pzn;

    public PznCode(@NotNull String pzn) {
        this.pzn = pzn;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull String getCode() {
        return pzn;
    }

    /**
     * Empty because the class keeps no version constant for this system.
     */
    @Override
    public @NotNull Optional<String> getVersion() {
        return Optional.empty();
    }

    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(pzn);
    }

    /**
     * Always empty; there is no German text to offer.
     */
    @Override
    public @NotNull Optional<String> getGermanDisplay() {
        return Optional.empty();
    }
}
