/*
 * Stricter variant of MioVaccinationAddendum in which the attester must be a
 * MioProfessionalMandant and no report origin is kept. Its own builder,
 * MioTrustedVaccinationBuilder, mirrors the parent's builder but has no origin setter. That
 * builder calls the private constructor, which forwards to the parent constructor with origin set
 * to null. Because this private constructor is the only way to create an instance, the attester
 * stored in the parent is always a MioProfessionalMandant or null. getPerformer() relies on this
 * when it casts.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;

import java.time.LocalDate;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioVaccinationPrime extends MioVaccinationAddendum {
    private MioVaccinationPrime(@NotNull String id, @NotNull MioVaccine mioVaccine, @NotNull LocalDate vaccinationDate, @NotNull MioProfessionalMandant enterer, @NotNull MioProfessionalMandant attester, @Nullable String charge, @Nullable String note, @Nullable LocalDate nextVaccinationDate, @NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType) {
        // Passing null as origin means getReportOrigin() always returns an empty Optional for this
        // type.
        super(id, mioVaccine, vaccinationDate, enterer, attester, charge, note, nextVaccinationDate, entryType, null);
    }

    /**
     * The cast cannot fail: the parent's attester field was filled only from this class's
     * MioProfessionalMandant parameter, and a null value casts to null.
     */
    public @NotNull MioProfessionalMandant getPerformer() {
        return (MioProfessionalMandant) super.getPerformer();
    }

    public static @NotNull MioTrustedVaccinationBuilder createMioVaccinationPrimeBuilder() {
        return new MioTrustedVaccinationBuilder();
    }

    /**
     * Unlike the parent builder, it has no origin default or setter, and attester accepts only a
     * MioProfessionalMandant.
     */
    public static class MioTrustedVaccinationBuilder {

        /**
         * Generated once per builder, so every instance built from one builder shares this id
         * unless id(...) is called in between.
         */
        @NotNull
        private String id = UUID.randomUUID().toString();

        private MioVaccine mioVaccine;
        private LocalDate vaccinationDate;

        @NotNull
        private KBV_VS_MIO_Vaccination_Entry_Type entryType = KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CARD;

        private String charge;
        private String note;
        private MioProfessionalMandant enterer;
        private MioProfessionalMandant attester;
        private LocalDate nextVaccinationDate;

        @NotNull
        public MioTrustedVaccinationBuilder id(@NotNull String id) {
            this.id = id;
            return this;
        }

        @NotNull
        public MioTrustedVaccinationBuilder vaccine(@NotNull MioVaccine mioVaccine) {
            this.mioVaccine = mioVaccine;
            return this;
        }

        public @NotNull MioTrustedVaccinationBuilder entryType(@Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType) {
            this.entryType = entryType;
            return this;
        }

        @NotNull
        public MioTrustedVaccinationBuilder charge(@Nullable String charge) {
            this.charge = charge;
            return this;
        }

        @NotNull
        public MioTrustedVaccinationBuilder note(@Nullable String note) {
            this.note = note;
            return this;
        }

        public @NotNull MioTrustedVaccinationBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
            this.vaccinationDate = vaccinationDate;
            return this;
        }

        @NotNull
        public MioTrustedVaccinationBuilder nextVaccinationDate(@Nullable LocalDate nextVaccinationDate) {
            this.nextVaccinationDate = nextVaccinationDate;
            return this;
        }

        @NotNull
        public MioTrustedVaccinationBuilder enterer(@Nullable MioProfessionalMandant enterer) {
            this.enterer = enterer;
            return this;
        }

        @NotNull
        public MioTrustedVaccinationBuilder attester(@Nullable MioProfessionalMandant attester) {
            this.attester = attester;
            return this;
        }

        /**
         * Performs no checks; a vaccine, date, enterer or attester left unset reaches the
         * constructor as null.
         */
        public @NotNull MioVaccinationPrime build() {
            return new MioVaccinationPrime(id,
                    mioVaccine,
                    vaccinationDate,
                    enterer,
                    attester,
                    charge,
                    note,
                    nextVaccinationDate,
                    entryType);
        }
    }
}
