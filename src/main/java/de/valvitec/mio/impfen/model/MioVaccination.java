/*
 * Holds one immutable vaccination record: the vaccine, the date, who entered and who attested it
 * together with their operating sites, and an optional charge, notes and next due date. Instances
 * are usually made through VaccinationBuilder, which defaults the id to a random UUID and the
 * entry type to DIGITAL_AND_VACCINATION_CARD, then hands every field to the constructor. Getters
 * expose nullable fields as an Optional or, for notes, as an empty list, so callers never get null
 * from them.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The model that represents a vaccination.
 */
public class MioVaccination {
    /**
     * The id is a String; the builder fills it with random UUID text unless id() replaces it, and
     * nothing here checks its form.
     */
    @NotNull
    private final String id;
    @NotNull
    private final MioVaccine mioVaccine;
    @NotNull
    private final LocalDate vaccinationDate;
    /**
     * enterer and attester each travel with their own operating site; the builder sets each pair
     * in one call.
     */
    @NotNull
    private final MioDoctor enterer;
    @NotNull
    private final MioOperatingSite entererOperatingSite;
    @NotNull
    private final MioDoctor attester;
    @NotNull
    private final MioOperatingSite attesterOperatingSite;
    @Nullable
    private final String charge;
    /**
     * notes holds the caller's list itself, not a copy, so later changes to that list show through
     * getNotes.
     */
    @Nullable
    private final List<String> notes;
    @Nullable
    private final LocalDate nextVaccinationDate;

    @NotNull
    private final KBV_VS_MIO_Vaccination_Entry_Type entryType;

    public MioVaccination(@NotNull String id,
                          @NotNull MioVaccine mioVaccine,
                          @NotNull LocalDate vaccinationDate,
                          @NotNull MioDoctor enterer,
                          @NotNull MioOperatingSite entererOperatingSite,
                          @NotNull MioDoctor attester,
                          @NotNull MioOperatingSite attesterOperatingSite,
                          @Nullable String charge,
                          @Nullable List<String> notes,
                          @Nullable LocalDate nextVaccinationDate,
                          @NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType) {
        this.mioVaccine = mioVaccine;
        this.vaccinationDate = vaccinationDate;
        this.enterer = enterer;
        this.entererOperatingSite = entererOperatingSite;
        this.attester = attester;
        this.attesterOperatingSite = attesterOperatingSite;
        this.charge = charge;
        this.notes = notes;
        this.nextVaccinationDate = nextVaccinationDate;
        this.id = id;
        this.entryType = entryType;
    }

    /**
     * Returns the id of the vaccination. Every vaccination has its own ID (UUID).
     *
     * @return the vaccinations UUID.
     */
    @NotNull
    public String getId() {
        return id;
    }

    /**
     * Returns the info about the vaccination and the vaccine.
     *
     * @return vaccine info.
     */
    @NotNull
    public MioVaccine getVaccine() {
        return mioVaccine;
    }

    /**
     * Returns the date, when this vaccination has been performed.
     *
     * @return vaccination date.
     */
    @NotNull
    public LocalDate getVaccinationDate() {
        return vaccinationDate;
    }

    /**
     * Returns the charge id, that has been used for this vaccination.
     *
     * @return charge identifier.
     */
    @NotNull
    public Optional<String> getCharge() {
        return Optional.ofNullable(charge);
    }

    /**
     * Returns a list of notes to the vaccination. Empty if no notes are set.
     *
     * @return list of notes.
     */
    @NotNull
    public List<String> getNotes() {
        // Returns the stored list itself when present, otherwise the immutable empty list from
        // Collections, so callers must not assume they can add to the result.
        return notes != null ? notes : Collections.emptyList();
    }

    /**
     * This method returns the attester. This is the practioner which is responsible for the
     * vaccination.
     *
     * @return the attesters info.
     */
    @NotNull
    public MioDoctor getAttester() {
        return attester;
    }

    /**
     * This method returns the enterer. This is tue practioner which does or has done the vaccination.
     *
     * @return enterer info.
     */
    @NotNull
    public MioDoctor getEnterer() {
        return enterer;
    }

    /**
     * This method returns where the attesting physician is practicing.
     *
     * @return the attesters operating site.
     */
    @NotNull
    public MioOperatingSite getAttesterOperatingSite() {
        return attesterOperatingSite;
    }

    /**
     * This method returns where the entering physician is practicing.
     *
     * @return the entering practioners info.
     */
    @NotNull
    public MioOperatingSite getEntererOperatingSite() {
        return entererOperatingSite;
    }

    /**
     * Returns the next vaccination date, if a second vaccination is required.
     *
     * @return next vaccination date.
     */
    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        // Empty when no next date was set, for example from a builder whose nextVaccinationDate
        // setter was never called.
        return Optional.ofNullable(nextVaccinationDate);
    }

    @NotNull
    public KBV_VS_MIO_Vaccination_Entry_Type getEntryType() {
        return entryType;
    }

    /**
     * Each call returns a new builder whose initializer has already chosen a fresh random id.
     */
    @NotNull
    public static VaccinationBuilder builder() {
        return new VaccinationBuilder();
    }

    /**
     * Mutable collector for MioVaccination fields; setters overwrite their field and return the
     * same builder. Fields without a default stay null until set, and build passes them on
     * unchanged.
     */
    public static class VaccinationBuilder {
        private String id;
        private MioVaccine mioVaccine;
        private LocalDate vaccinationDate;
        private KBV_VS_MIO_Vaccination_Entry_Type entryType;
        private String charge;
        private List<String> notes;
        private MioDoctor enterer;
        private MioOperatingSite entererOperatingSite;
        private MioDoctor attester;
        private MioOperatingSite attesterOperatingSite;
        private LocalDate nextVaccinationDate;

        {
            // We assume that if no ID is present, then we generate a random one.
            entryType = KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CARD;
            // The initializer runs once per builder before any setter, so two builders never share
            // this default id, and the entry type set above stays the default unless entryType()
            // is called.
            id = UUID.randomUUID().toString();
        }

        /**
         * Replaces the random default id; the UUID generated by the initializer is discarded.
         */
        @NotNull
        public VaccinationBuilder id(@NotNull String id) {
            this.id = id;
            return this;
        }

        @NotNull
        public VaccinationBuilder vaccine(@NotNull MioVaccine mioVaccine) {
            this.mioVaccine = mioVaccine;
            return this;
        }

        @NotNull
        public VaccinationBuilder entryType(@Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType) {
            this.entryType = entryType;
            return this;
        }

        @NotNull
        public VaccinationBuilder charge(@Nullable String charge) {
            this.charge = charge;
            return this;
        }

        /**
         * Takes the whole list in one call; each call replaces any earlier list rather than
         * appending to it.
         */
        @NotNull
        public VaccinationBuilder note(@Nullable List<String> notes) {
            this.notes = notes;
            return this;
        }

        @NotNull
        public VaccinationBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
            this.vaccinationDate = vaccinationDate;
            return this;
        }

        @NotNull
        public VaccinationBuilder nextVaccinationDate(@Nullable LocalDate nextVaccinationDate) {
            this.nextVaccinationDate = nextVaccinationDate;
            return this;
        }

        /**
         * Sets the doctor and the site together; calling it again replaces both.
         */
        @NotNull
        public VaccinationBuilder enterer(@Nullable MioDoctor enterer, @Nullable MioOperatingSite entererOperatingSite) {
            this.enterer = enterer;
            this.entererOperatingSite = entererOperatingSite;
            return this;
        }

        /**
         * As with enterer, both values are replaced as a pair.
         */
        @NotNull
        public VaccinationBuilder attester(@Nullable MioDoctor attester, @Nullable MioOperatingSite attesterOperatingSite) {
            this.attester = attester;
            this.attesterOperatingSite = attesterOperatingSite;
            return this;
        }

        /**
         * Reads the builder's current values, so one builder can produce several records; records
         * built from it without an id() call in between share the same id.
         */
        @NotNull
        public MioVaccination build() {
            // Arguments follow the constructor's parameter order, which differs from the builder's
            // field order; enterer and attester are both MioDoctor, so swapping them would still
            // compile.
            return new MioVaccination(
                    id,
                    mioVaccine,
                    vaccinationDate,
                    enterer,
                    entererOperatingSite,
                    attester,
                    attesterOperatingSite,
                    charge,
                    notes,
                    nextVaccinationDate,
                    entryType);
        }
    }

    @Override
    public String toString() {
        // Includes every field, with nested objects printed through their own toString, so enterer
        // and attester appear as Doctor{...} from MioDoctor.
        return "MioVaccination{" +
                "id='" + id + '\'' +
                ", mioVaccine=" + mioVaccine +
                ", vaccinationDate=" + vaccinationDate +
                ", enterer=" + enterer +
                ", entererOperatingSite=" + entererOperatingSite +
                ", attester=" + attester +
                ", attesterOperatingSite=" + attesterOperatingSite +
                ", charge='" + charge + '\'' +
                ", notes=" + notes +
                ", nextVaccinationDate=" + nextVaccinationDate +
                ", entryType=" + entryType +
                '}';
    }
}
