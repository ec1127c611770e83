/*
 * Describes a patient condition that matters for vaccination: a required disease, an optional date
 * it occurred, an optional age group and note, and a timestamp of when it was recorded. The
 * recorded timestamp is never null, because the constructor substitutes the current time when none
 * is given. The nested builder collects the same five values and delegates to that constructor, so
 * the default applies to both ways of creating an instance.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a medical condition of the patient which has to be taken into consideration
 * regarding a vaccination.
 */
public class Precondition {
    @NotNull
    private final Disease disease;

    @Nullable
    private final LocalDate occurenceDate;

    @NotNull
    private final LocalDateTime recordedDate;

    @Nullable
    private final AgeGroup ageGroup;

    @Nullable
    private final String note;

    public Precondition(@NotNull Disease disease,
                        @Nullable LocalDate occurence,
                        @Nullable LocalDateTime recordedDate,
                        @Nullable AgeGroup ageGroup,
                        @Nullable String note) {
        this.disease = disease;
        this.occurenceDate = occurence;
        // The default is taken at construction time, so a builder with no recordedDate gets the
        // moment build is called; for example, two builds one second apart get timestamps one
        // second apart. LocalDateTime.now reads the system clock in the default time zone.
        this.recordedDate = recordedDate != null ? recordedDate : LocalDateTime.now();
        this.ageGroup = ageGroup;
        this.note = note;
    }

    @NotNull
    public Disease getDisease() {
        return disease;
    }

    @NotNull
    public Optional<LocalDate> getOccurenceDate() {
        return Optional.ofNullable(occurenceDate);
    }

    @NotNull
    public LocalDateTime getRecordedDate() {
        return recordedDate;
    }

    @NotNull
    public Optional<AgeGroup> getAgeGroup() {
        return Optional.ofNullable(ageGroup);
    }

    @NotNull
    public Optional<String> getNote() {
        return Optional.ofNullable(note);
    }


    @NotNull
    public static Builder createBuilder() {
        return new Builder();
    }

    /**
     * Fields that are never set stay null; only disease has to be set before build, because the
     * constructor fills in a missing recordedDate.
     */
    public static class Builder {
        private Disease disease;
        private LocalDate occurrenceDate;
        private LocalDateTime recordedDate;
        private AgeGroup ageGroup;
        private String note;

        @NotNull
        public Builder disease(@NotNull Disease disease) {
            this.disease = disease;
            return this;
        }

        @NotNull
        public Builder occurrenceDate(@Nullable LocalDate occurrenceDate) {
            this.occurrenceDate = occurrenceDate;
            return this;
        }

        @NotNull
        public Builder recordedDate(@Nullable LocalDateTime recordedDate) {
            this.recordedDate = recordedDate;
            return this;
        }

        @NotNull
        public Builder ageGroup(@Nullable AgeGroup ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        @NotNull
        public Builder note(@Nullable String note) {
            this.note = note;
            return this;
        }

        @NotNull
        public Precondition build() {
            return new Precondition(disease, occurrenceDate, recordedDate, ageGroup, note);
        }
    }
}
