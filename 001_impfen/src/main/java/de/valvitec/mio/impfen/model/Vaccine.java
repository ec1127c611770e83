/*
 * Holds an immutable description of a vaccine: a display name, a kbvName, optional snowMedCode and
 * atcCode values, and the set of diseases it protects against, with the optional codes read back
 * as Optional.
 */
package de.valvitec.mio.impfen.model;

import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the data concerning a vaccine and the diseases it protects against.
 */
public class Vaccine {
    @NotNull
    private final String name;

    @NotNull
    private final String kbvName;

    @Nullable
    private final String snowMedCode;

    @Nullable
    private final String atcCode;

    @NotNull
    private final Set<Disease> diseases;

    public Vaccine(@NotNull String name, @NotNull String kbvName, @Nullable String snowMedCode,
                   @Nullable String atcCode, @NotNull Set<Disease> diseases) {
        this.name = name;
        this.kbvName = kbvName;
        this.snowMedCode = snowMedCode;
        this.atcCode = atcCode;
        // The set is stored as given, and getDiseases returns that same reference, so later
        // changes to it by the caller show up in this vaccine.
        this.diseases = diseases;
    }

    @NotNull
    public Optional<String> getAtcCode() {
        return Optional.ofNullable(atcCode);
    }

    @NotNull
    public Optional<String> getSnowMedCode() {
        return Optional.ofNullable(snowMedCode);
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public String getKbvName() {
        return kbvName;
    }

    @NotNull
    public Set<Disease> getDiseases() {
        return diseases;
    }
}
