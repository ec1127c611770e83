/*
 * Unlike the other code wrappers, this class takes its system per instance, so it can carry codes
 * from different systems; it keeps no version.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class Specialty implements ICodeSystemProvider {

    @NotNull
    public final String system;

    @NotNull
    private final String code;

    @NotNull
    private final String description;

    /**
     * The argument order is code, system, description, so swapping the first two compiles but
     * mislabels the entry.
     */
    public Specialty(@NotNull String code, @NotNull String system, @NotNull String description) {
        this.code = code;
        this.system = system;
        this.description = description;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull String getCode() {
        return code;
    }

    @Override
    public @NotNull Optional<String> getVersion() {
        return Optional.empty();
    }

    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(description);
    }
}
