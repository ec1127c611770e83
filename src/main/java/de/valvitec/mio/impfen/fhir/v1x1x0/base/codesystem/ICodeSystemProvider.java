/*
 * Supplies the parts of a coding so that a CodeSystem can be built from it. The German display is
 * optional and empty by default.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface ICodeSystemProvider {
    @NotNull String getSystem();
    @NotNull String getCode();
    @NotNull Optional<String> getVersion();
    @NotNull Optional<String> getDisplay();
    @NotNull
    default Optional<String> getGermanDisplay() {
        return Optional.empty();
    }
}
