/*
 * Models a primary vaccination entry whose performer and enterer are both professional mandants.
 * The constructor is private, so instances come only from the nested builder. build forwards the
 * collected values to the base class and always passes null as the report origin, which makes
 * getReportOrigin empty for every such entry. The two getter overrides narrow the base's wildcard
 * Optionals to MioProfessionalMandant.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;

import java.time.LocalDate;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioVaccinationPrime extends MioVaccinationBase {

    /**
     * The attester and entry type are declared non-null here, so a non-null attester should be set
     * before build. The entry type already has a builder default.
     */
    private MioVaccinationPrime(@NotNull String id,
                                @NotNull MioVaccine mioVaccine,
                                @NotNull LocalDate vaccinationDate,
                                @Nullable MioProfessionalMandant enterer,
                                @NotNull MioProfessionalMandant attester,
                                @Nullable String charge,
                                @Nullable String note,
                                @Nullable LocalDate nextVaccinationDate,
                                @NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType,
                                boolean primaryImmunizationCompleted) {
        super(id, mioVaccine, vaccinationDate, enterer, attester, charge, note, nextVaccinationDate, entryType, null, primaryImmunizationCompleted);
    }

    /**
     * Both casts hold because this private constructor only accepts professional mandants for
     * enterer and attester, and the base returns them as stored. An empty value stays empty.
     */
    @Override
    public @NotNull Optional<MioProfessionalMandant> getEnterer() {
        return Optional.ofNullable((MioProfessionalMandant) super.getEnterer().orElse(null));
    }

    @Override
    public @NotNull Optional<MioProfessionalMandant> getPerformer() {
        return Optional.ofNullable((MioProfessionalMandant) super.getPerformer().orElse(null));
    }


    public static @NotNull MioVaccinationPrimeBuilder createMioVaccinationPrimeBuilder() {
        return new MioVaccinationPrimeBuilder();
    }

    public static class MioVaccinationPrimeBuilder {
        /**
         * Generated once per builder, so repeated build calls share an id unless id is changed in
         * between.
         */
        private String id = UUID.randomUUID().toString();
        private MioVaccine mioVaccine;
        private LocalDate vaccinationDate;
        /**
         * Defaults to DIGITAL_AND_VACCINATION_CARD. Calling entryType with null clears it, and
         * getEntryType then returns empty.
         */
        private KBV_VS_MIO_Vaccination_Entry_Type entryType = KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CARD;
        private String charge;
        private String note;
        private MioProfessionalMandant enterer;
        private MioProfessionalMandant attester;
        private LocalDate nextVaccinationDate;
        /**
         * Unlike the addendum builder there is no origin field, since the origin is fixed to null
         * in the constructor.
         */
        private boolean primaryImmunizationCompleted = false;


        public @NotNull MioVaccinationPrimeBuilder id(@NotNull String id) {
            this.id = id;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder vaccine(@NotNull MioVaccine mioVaccine) {
            this.mioVaccine = mioVaccine;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder entryType(@Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType) {
            this.entryType = entryType;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder charge(@Nullable String charge) {
            this.charge = charge;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder note(@Nullable String note) {
            this.note = note;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
            this.vaccinationDate = vaccinationDate;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder nextVaccinationDate(@Nullable LocalDate nextVaccinationDate) {
            this.nextVaccinationDate = nextVaccinationDate;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder enterer(@Nullable MioProfessionalMandant enterer) {
            this.enterer = enterer;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder attester(@Nullable MioProfessionalMandant attester) {
            this.attester = attester;
            return this;
        }

        public @NotNull MioVaccinationPrimeBuilder primaryImmunizationCompleted(boolean primaryImmunizationCompleted) {
            this.primaryImmunizationCompleted = primaryImmunizationCompleted;
            return this;
        }

        /**
         * Performs no validation of its own. Later setter calls overwrite earlier ones, and the
         * builder may be reused for further builds.
         */
        public @NotNull MioVaccinationPrime build() {
            return new MioVaccinationPrime(
                    id,
                    mioVaccine,
                    vaccinationDate,
                    enterer,
                    attester,
                    charge,
                    note,
                    nextVaccinationDate,
                    entryType,
                    primaryImmunizationCompleted);
        }
    }
}
