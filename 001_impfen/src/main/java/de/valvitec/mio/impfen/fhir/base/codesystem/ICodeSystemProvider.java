/*
 * Supplies the parts of a coding so that CodeSystem can be built from any implementing type. A
 * German display is optional and is empty by default.
 */
package de.valvitec.mio.impfen.fhir.base.codesystem;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface ICodeSystemProvider {
    @NotNull String getSystem();

    @NotNull String getCode();

    @NotNull Optional<String> getVersion();

    @NotNull Optional<String> getDisplay();

    default @NotNull Optional<String> getGermanDisplay() {
        return Optional.empty();
    }
}
