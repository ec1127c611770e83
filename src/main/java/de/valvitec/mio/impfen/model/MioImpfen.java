/*
 * Aggregates one patient's vaccination record with the doctor who authored it and that doctor's
 * operating site, and is built only through one of two builders. The addendum builder takes
 * MioVaccinationAddendum entries and always leaves preconditions and titers empty. The prime
 * builder takes MioVaccinationPrime entries plus preconditions and titers. The addendum flag
 * records which builder made the object. The constructor splits the MioProfessionalMandant it
 * receives into doctor and operating site, so the mandant itself is not kept.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class MioImpfen {

    private final @NotNull MioPatient patient;
    private final @NotNull MioProfessional author;
    private final @NotNull MioProfessionalOperatingSite operatingSite;
    /**
     * The wildcard lets both the addendum and the prime vaccination lists be stored here. The list
     * is the builder's own, not a copy, so adding to the builder after build also changes this
     * list.
     */
    private final @NotNull List<? extends IMioVaccination> vaccinations;
    private final @NotNull List<MioPrecondition> preconditions;
    private final @NotNull List<MioTiter> titers;
    /**
     * This is true only when the record came from AddendumBuilder and false when it came from
     * PrimeBuilder.
     */
    private final boolean addendum;

    private MioImpfen(@NotNull MioPatient patient,
                      @NotNull MioProfessionalMandant author,
                      @NotNull List<? extends IMioVaccination> vaccinations,
                      @NotNull List<MioPrecondition> preconditions,
                      @NotNull List<MioTiter> titers,
                      boolean addendum) {
        this.patient = patient;
        // author.getDoctor() runs here, so building without an author set throws a
        // NullPointerException at build time. A missing patient, by contrast, is stored as null.
        this.author = author.getDoctor();
        this.operatingSite = author.getOperatingSite();
        this.vaccinations = vaccinations;
        this.preconditions = preconditions;
        this.titers = titers;
        this.addendum = addendum;
    }

    public @NotNull MioPatient getPatient() {
        return patient;
    }

    public @NotNull MioProfessional getAuthor() {
        return author;
    }

    public @NotNull MioProfessionalOperatingSite getOperatingSite() {
        return operatingSite;
    }

    /**
     * Returns the earliest follow-up date across all vaccinations and skips those that have none.
     * For example, follow-ups due in 30 days and in 10 days give the 10-day one. An empty list, or
     * one with no follow-up dates, gives Optional.empty.
     */
    public @NotNull Optional<LocalDate> getNextVaccinationDate() {
        return vaccinations.stream()
                .map(v -> v.getNextVaccinationDate().orElse(null))
                .filter(Objects::nonNull)
                .min(Comparator.naturalOrder());
    }

    public @NotNull List<? extends IMioVaccination> getVaccinations() {
        return vaccinations;
    }

    public @NotNull List<MioPrecondition> getPreconditions() {
        return preconditions;
    }

    public @NotNull List<MioTiter> getTiters() {
        return titers;
    }

    public boolean isAddendum() {
        return addendum;
    }

    // Builder section
    public static @NotNull AddendumBuilder createAddendumBuilder() {
        // Each call returns a fresh builder, so two records never share builder state.
        return new AddendumBuilder();
    }

    public static @NotNull PrimeBuilder createPrimeBuilder() {
        return new PrimeBuilder();
    }

    /**
     * Collects patient, author and addendum vaccinations. None of the setters checks its input.
     */
    public static class AddendumBuilder {
        private MioPatient patient;
        private MioProfessionalMandant author;
        /**
         * Starts empty, so addVaccination works without a prior call to vaccinations.
         */
        private List<MioVaccinationAddendum> vaccinations = new ArrayList<>();

        private AddendumBuilder() {
        }

        public @NotNull AddendumBuilder patient(@NotNull MioPatient patient) {
            this.patient = patient;
            return this;
        }

        public @NotNull AddendumBuilder author(@NotNull MioProfessionalMandant mandant) {
            this.author = mandant;
            return this;
        }

        public @NotNull AddendumBuilder vaccinations(@NotNull Collection<MioVaccinationAddendum> vaccinations) {
            // Replaces every earlier entry, including those added through addVaccination, with a
            // copy of the given collection.
            this.vaccinations = new ArrayList<>(vaccinations);
            return this;
        }

        public @NotNull AddendumBuilder addVaccination(@NotNull MioVaccinationAddendum vaccination) {
            this.vaccinations.add(vaccination);
            return this;
        }

        /**
         * Passes fresh empty immutable lists for preconditions and titers and marks the record as
         * an addendum.
         */
        public MioImpfen build() {
            return new MioImpfen(patient, author, vaccinations, Collections.emptyList(), Collections.emptyList(), true);
        }
    }

    /**
     * Collects patient, author, prime vaccinations, preconditions and titers. Each list starts
     * empty and can be filled either in bulk or one item at a time.
     */
    public static class PrimeBuilder {
        private MioPatient patient;
        private MioProfessionalMandant author;
        private List<MioVaccinationPrime> vaccinations = new ArrayList<>();
        private List<MioPrecondition> preconditions = new ArrayList<>();
        private List<MioTiter> titers = new ArrayList<>();

        private PrimeBuilder() {
        }

        public @NotNull PrimeBuilder patient(@NotNull MioPatient patient) {
            this.patient = patient;
            return this;
        }

        public @NotNull PrimeBuilder author(@NotNull MioProfessionalMandant mandant) {
            this.author = mandant;
            return this;
        }

        public @NotNull PrimeBuilder vaccinations(@NotNull Collection<MioVaccinationPrime> vaccinations) {
            this.vaccinations = new ArrayList<>(vaccinations);
            return this;
        }

        public @NotNull PrimeBuilder addVaccination(@NotNull MioVaccinationPrime vaccination) {
            this.vaccinations.add(vaccination);
            return this;
        }

        public @NotNull PrimeBuilder preconditions(@NotNull Collection<MioPrecondition> preconditions) {
            // Copies the collection and discards earlier additions, in the same way as
            // vaccinations and titers.
            this.preconditions = new ArrayList<>(preconditions);
            return this;
        }

        public @NotNull PrimeBuilder addPrecondition(@NotNull MioPrecondition precondition) {
            this.preconditions.add(precondition);
            return this;
        }

        public @NotNull PrimeBuilder titers(@NotNull Collection<MioTiter> titers) {
            this.titers = new ArrayList<>(titers);
            return this;
        }

        public @NotNull PrimeBuilder addTiter(@NotNull MioTiter titer) {
            this.titers.add(titer);
            return this;
        }

        /**
         * Hands over the builder's own lists and marks the record as not an addendum.
         */
        public MioImpfen build() {
            return new MioImpfen(patient, author, vaccinations, preconditions, titers, false);
        }
    }

    @Override
    public String toString() {
        // Prints the doctor and the operating site separately, because the mandant is not stored.
        return "MioImpfen{" +
                "patient=" + patient +
                ", author=" + author +
                ", operatingSite=" + operatingSite +
                ", vaccinations=" + vaccinations +
                ", preconditions=" + preconditions +
                ", titers=" + titers +
                ", addendum=" + addendum +
                '}';
    }
}
