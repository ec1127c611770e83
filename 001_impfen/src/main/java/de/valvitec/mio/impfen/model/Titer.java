/*
 * Holds one immutable test result: the disease tested, the test date, whether protection was
 * judged sufficient, and an optional note read back as an Optional.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a medical examination result that says whether the patient has already
 * developed sufficient protection against a specific disease.
 *
 * @see Disease
 */
public class Titer {
    @NotNull
    private final Disease titerDisease;

    @NotNull
    private final LocalDate titerDate;

    @Nullable
    private final String note;

    /**
     * A primitive boolean, so every titer carries a definite yes or no verdict with no unknown
     * state.
     */
    private final boolean sufficient;

    public Titer(@NotNull Disease titerDisease,
                 @NotNull LocalDate titerDate,
                 boolean sufficient,
                 @Nullable String note) {
        this.titerDisease = titerDisease;
        this.titerDate = titerDate;
        this.sufficient = sufficient;
        this.note = note;
    }

    @NotNull
    public Disease getTiterDisease() {
        return titerDisease;
    }

    /**
     * Required, and returned directly, since LocalDate is immutable.
     */
    @NotNull
    public LocalDate getTiterDate() {
        return titerDate;
    }

    public boolean isSufficient() {
        return sufficient;
    }

    @NotNull
    public Optional<String> getNote() {
        return Optional.ofNullable(note);
    }
}
