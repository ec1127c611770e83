/*
 * Models an addendum vaccination entry as an immutable record built through the nested builder and
 * stored by the shared base class. Callers get a builder from createVaccinationAddendumBuilder,
 * set fields in any order, then call build. build hands every value straight to the protected
 * constructor and on to the base. Compared with the base, the enterer is required at construction
 * and typed as a professional mandant, while the attester may be any mandant.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;

import java.time.LocalDate;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioVaccinationAddendum extends MioVaccinationBase {

    protected MioVaccinationAddendum(@NotNull String id,
                                     @NotNull MioVaccine mioVaccine,
                                     @NotNull LocalDate vaccinationDate,
                                     @NotNull MioProfessionalMandant enterer,
                                     @Nullable MioMandant attester,
                                     @Nullable String charge,
                                     @Nullable String note,
                                     @Nullable LocalDate nextVaccinationDate,
                                     @Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType,
                                     @Nullable KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin,
                                     boolean primaryImmunizationCompleted) {
        super(id, mioVaccine, vaccinationDate, enterer, attester, charge, note, nextVaccinationDate, entryType, origin, primaryImmunizationCompleted);
    }

    /**
     * Narrows the base return type. The cast cannot fail because the base keeps the enterer in a
     * MioProfessionalMandant field. A missing enterer stays an empty Optional.
     */
    @Override
    public @NotNull Optional<MioProfessionalMandant> getEnterer() {
        return Optional.ofNullable((MioProfessionalMandant) super.getEnterer().orElse(null));
    }

    public static @NotNull VaccinationBuilder createVaccinationAddendumBuilder() {
        return new VaccinationBuilder();
    }

    public static class VaccinationBuilder {
        /**
         * Each builder draws a random UUID once, when the builder is created. Two build calls on
         * one builder therefore produce two objects with the same id, unless id is called in
         * between.
         */
        private String id = UUID.randomUUID().toString();
        private MioVaccine mioVaccine;
        private LocalDate vaccinationDate;
        private KBV_VS_MIO_Vaccination_Entry_Type entryType;
        /**
         * Defaults to RECORD. Passing null to origin replaces this default, and getReportOrigin on
         * the built entry then returns empty.
         */
        private KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin = KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.RECORD;
        private String charge;
        private String note;
        private MioProfessionalMandant enterer;
        private MioMandant attester;
        private LocalDate nextVaccinationDate;
        /**
         * Stays false unless primaryImmunizationCompleted is called with true.
         */
        private boolean primaryImmunizationCompleted = false;


        public @NotNull VaccinationBuilder id(@NotNull String id) {
            this.id = id;
            return this;
        }

        public @NotNull VaccinationBuilder vaccine(@NotNull MioVaccine mioVaccine) {
            this.mioVaccine = mioVaccine;
            return this;
        }

        public @NotNull VaccinationBuilder entryType(@Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType) {
            this.entryType = entryType;
            return this;
        }

        public @NotNull VaccinationBuilder charge(@Nullable String charge) {
            this.charge = charge;
            return this;
        }

        public @NotNull VaccinationBuilder note(@Nullable String note) {
            this.note = note;
            return this;
        }

        public @NotNull VaccinationBuilder origin(@Nullable KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin) {
            this.origin = origin;
            return this;
        }

        public @NotNull VaccinationBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
            this.vaccinationDate = vaccinationDate;
            return this;
        }

        public @NotNull VaccinationBuilder nextVaccinationDate(@Nullable LocalDate nextVaccinationDate) {
            this.nextVaccinationDate = nextVaccinationDate;
            return this;
        }

        public @NotNull VaccinationBuilder enterer(@NotNull MioProfessionalMandant enterer) {
            this.enterer = enterer;
            return this;
        }

        public @NotNull VaccinationBuilder attester(@Nullable MioMandant attester) {
            this.attester = attester;
            return this;
        }

        public @NotNull VaccinationBuilder primaryImmunizationCompleted(boolean primaryImmunizationCompleted) {
            this.primaryImmunizationCompleted = primaryImmunizationCompleted;
            return this;
        }

        /**
         * Passes the collected fields unchanged and adds no checks of its own, so vaccine,
         * vaccinationDate and enterer should be set first. The builder can be reused, and a later
         * setter call overwrites an earlier one.
         */
        public @NotNull MioVaccinationAddendum build() {
            return new MioVaccinationAddendum(
                    id,
                    mioVaccine,
                    vaccinationDate,
                    enterer,
                    attester,
                    charge,
                    note,
                    nextVaccinationDate,
                    entryType,
                    origin,
                    primaryImmunizationCompleted
            );
        }
    }
}
