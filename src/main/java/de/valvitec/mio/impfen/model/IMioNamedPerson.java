/*
 * Read-only view of a person's name parts, in which only the first and last name must be present
 * and every other part may be absent.
 */
package de.valvitec.mio.impfen.model;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface IMioNamedPerson {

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
