/*
 * Anything with an identifier that can be used in urn:uuid fullUrls and references.
 */
package de.valvitec.mio.impfen.fhir.base;

import org.jetbrains.annotations.NotNull;

public interface IdentifiableResource {

    @NotNull String getIdentifier();
}
