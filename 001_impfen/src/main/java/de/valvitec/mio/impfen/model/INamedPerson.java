/*
 * Read-only name contract: first and last name are declared non-null, while title, prefix, suffix
 * and birth name are Optional.
 */
package de.valvitec.mio.impfen.model;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface INamedPerson {
    @NotNull
    Optional<String> getTitle();

    @NotNull
    Optional<String> getNameSuffix();

    @NotNull
    Optional<String> getNamePrefix();

    @NotNull
    String getFirstname();

    @NotNull
    String getLastname();

    @NotNull
    Optional<String> getBirthname();
}
