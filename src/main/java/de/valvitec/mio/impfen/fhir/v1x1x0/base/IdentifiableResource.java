/*
 * Contract for resources whose identifier can be read and replaced.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import org.jetbrains.annotations.NotNull;

public interface IdentifiableResource {
    @NotNull String getIdentifier();
    void setIdentifier(@NotNull String value);
}
