/*
 * Holds one administered vaccination as an immutable record: the vaccine, the date, two doctors
 * each paired with an operating site, and an optional dose, charge, note and next due date.
 * Optional values come back wrapped in Optional and required ones directly. The nested builder
 * sets enterer and attester together with their sites in single calls, which keeps each doctor
 * linked to the matching site, and build forwards everything to the ten-argument constructor.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the data concerning a single vaccination.
 */
public class Vaccination {

    @NotNull
    private final Vaccine vaccine;

    @NotNull
    private final LocalDate vaccinationDate;

    /**
     * The entering doctor and site are stored separately from the attesting doctor and site; the
     * two pairs may be identical or differ.
     */
    @NotNull
    private final Doctor enterer;

    @NotNull
    private final OperatingSite entererOperatingSite;

    @NotNull
    private final Doctor attester;

    @NotNull
    private final OperatingSite attesterOperatingSite;

    /**
     * A boxed Integer, so an unknown dose can be null and stays distinct from any number.
     */
    @Nullable
    private final Integer dose;

    @Nullable
    private final String charge;

    @Nullable
    private final String note;

    @Nullable
    private final LocalDate nextVaccinationDate;

    /**
     * Takes ten positional arguments, including two Doctor and two OperatingSite parameters of
     * matching types, so passing enterer and attester in swapped order compiles without any error.
     */
    public Vaccination(@NotNull Vaccine vaccine,
                       @NotNull LocalDate vaccinationDate,
                       @NotNull Doctor enterer,
                       @NotNull OperatingSite entererOperatingSite,
                       @NotNull Doctor attester,
                       @NotNull OperatingSite attesterOperatingSite,
                       @Nullable Integer dose,
                       @Nullable String charge,
                       @Nullable String note,
                       @Nullable LocalDate nextVaccinationDate) {
        this.vaccine = vaccine;
        this.vaccinationDate = vaccinationDate;
        this.enterer = enterer;
        this.entererOperatingSite = entererOperatingSite;
        this.attester = attester;
        this.attesterOperatingSite = attesterOperatingSite;
        this.dose = dose;
        this.charge = charge;
        this.note = note;
        this.nextVaccinationDate = nextVaccinationDate;
    }

    @NotNull
    public Vaccine getVaccine() {
        return vaccine;
    }

    @NotNull
    public LocalDate getVaccinationDate() {
        return vaccinationDate;
    }


    /**
     * Returns empty only when no dose was supplied; a dose of zero comes back as Optional.of(0),
     * not empty.
     */
    @NotNull
    public Optional<Integer> getDose() {
        return Optional.ofNullable(dose);
    }

    @NotNull
    public Optional<String> getCharge() {
        return Optional.ofNullable(charge);
    }

    @NotNull
    public Optional<String> getNote() {
        return Optional.ofNullable(note);
    }

    @NotNull
    public Doctor getAttester() {
        return attester;
    }

    @NotNull
    public Doctor getEnterer() {
        return enterer;
    }

    @NotNull
    public OperatingSite getAttesterOperatingSite() {
        return attesterOperatingSite;
    }

    @NotNull
    public OperatingSite getEntererOperatingSite() {
        return entererOperatingSite;
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        return Optional.ofNullable(nextVaccinationDate);
    }

    @NotNull
    public static VaccinationBuilder builder() {
        return new VaccinationBuilder();
    }

    public static class VaccinationBuilder {
        private Vaccine vaccine;
        private LocalDate vaccinationDate;
        private Integer dose;
        private String charge;
        private String note;
        private Doctor enterer;
        private OperatingSite entererOperatingSite;
        private Doctor attester;
        private OperatingSite attesterOperatingSite;
        private LocalDate nextVaccinationDate;

        @NotNull
        public VaccinationBuilder vaccine(@NotNull Vaccine vaccine) {
            this.vaccine = vaccine;
            return this;
        }

        @NotNull
        public VaccinationBuilder dose(@Nullable Integer dose) {
            this.dose = dose;
            return this;
        }

        @NotNull
        public VaccinationBuilder charge(@Nullable String charge) {
            this.charge = charge;
            return this;
        }

        @NotNull
        public VaccinationBuilder note(@Nullable String note) {
            this.note = note;
            return this;
        }

        @NotNull
        public VaccinationBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
            this.vaccinationDate = vaccinationDate;
            return this;
        }

        /**
         * If this setter is never called, the field stays null and getNextVaccinationDate reports
         * it as empty.
         */
        @NotNull
        public VaccinationBuilder nextVaccinationDate(@NotNull LocalDate nextVaccinationDate) {
            this.nextVaccinationDate = nextVaccinationDate;
            return this;
        }

        /**
         * Sets the doctor and the site in one call, so they cannot be assigned separately; calling
         * it again replaces both.
         */
        @NotNull
        public VaccinationBuilder enterer(@NotNull Doctor enterer,
                                          @NotNull OperatingSite entererOperatingSite) {
            this.enterer = enterer;
            this.entererOperatingSite = entererOperatingSite;
            return this;
        }

        @NotNull
        public VaccinationBuilder attester(@NotNull Doctor attester,
                                           @NotNull OperatingSite attesterOperatingSite) {
            this.attester = attester;
            this.attesterOperatingSite = attesterOperatingSite;
            return this;
        }

        /**
         * Fields that were never set are passed as null, so vaccine, vaccinationDate, enterer and
         * attester must be set before build to meet the constructor's NotNull contract.
         */
        @NotNull
        public Vaccination build() {
            return new Vaccination(vaccine, vaccinationDate, enterer, entererOperatingSite,
                    attester, attesterOperatingSite, dose, charge, note, nextVaccinationDate);
        }
    }
}
