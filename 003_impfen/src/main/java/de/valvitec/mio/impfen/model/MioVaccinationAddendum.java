/*
 * Immutable vaccination record that implements IMioVaccination and is assembled through the nested
 * VaccinationBuilder. The builder collects values in mutable fields and fills id, entry type and
 * origin with defaults. build() hands all of them to the protected constructor, which copies them
 * into final fields. Nullable fields are stored as null and wrapped in Optional only when read, so
 * callers of the interface never receive null for them. The constructor is protected so that
 * MioVaccinationPrime can reuse it with its own builder.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;

import java.time.LocalDate;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioVaccinationAddendum implements IMioVaccination {


    @NotNull
    private final String id;

    @NotNull
    private final MioVaccine mioVaccine;

    @NotNull
    private final LocalDate vaccinationDate;

    @NotNull
    private final MioProfessionalMandant enterer;

    /**
     * Stored under the name attester but exposed through getPerformer(); there is no separate
     * performer field.
     */
    @NotNull
    private final MioMandant attester;

    @Nullable
    private final String charge;

    @Nullable
    private final String note;

    @Nullable
    private final LocalDate nextVaccinationDate;

    @NotNull
    private final KBV_VS_MIO_Vaccination_Entry_Type entryType;

    @Nullable
    private final KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin;

    protected MioVaccinationAddendum(@NotNull String id,
                                     @NotNull MioVaccine mioVaccine,
                                     @NotNull LocalDate vaccinationDate,
                                     @NotNull MioProfessionalMandant enterer,
                                     @NotNull MioMandant attester,
                                     @Nullable String charge,
                                     @Nullable String note,
                                     @Nullable LocalDate nextVaccinationDate,
                                     @NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType,
                                     @Nullable KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin) {
        this.mioVaccine = mioVaccine;
        this.vaccinationDate = vaccinationDate;
        this.enterer = enterer;
        this.attester = attester;
        this.charge = charge;
        this.note = note;
        this.nextVaccinationDate = nextVaccinationDate;
        this.id = id;
        this.entryType = entryType;
        this.origin = origin;
    }

    @Override
    public @NotNull String getId() {
        return id;
    }

    public @NotNull
    MioVaccine getVaccine() {
        return mioVaccine;
    }

    public @NotNull LocalDate getVaccinationDate() {
        return vaccinationDate;
    }

    public @NotNull Optional<String> getCharge() {
        return Optional.ofNullable(charge);
    }

    public @NotNull Optional<String> getNote() {
        return Optional.ofNullable(note);
    }

    public @NotNull
    MioMandant getPerformer() {
        // Returns the attester, which is typed here as MioMandant; MioVaccinationPrime narrows
        // this by casting.
        return attester;
    }

    /**
     * Declares the narrower return type MioProfessionalMandant, which Java's covariant return
     * types allow against the interface's MioMandant.
     */
    @Override
    public @NotNull MioProfessionalMandant getEnterer() {
        return enterer;
    }

    public @NotNull Optional<LocalDate> getNextVaccinationDate() {
        return Optional.ofNullable(nextVaccinationDate);
    }

    @Override
    public @NotNull KBV_VS_MIO_Vaccination_Entry_Type getEntryType() {
        return entryType;
    }

    @Override
    public @NotNull Optional<KBV_VS_MIO_Vaccination_ImmunizationOriginCodes> getReportOrigin() {
        return Optional.ofNullable(origin);
    }

    /**
     * Each call returns a fresh builder, so its defaults, including a newly generated id, are not
     * shared between builders.
     */
    public static @NotNull VaccinationBuilder createVaccinationAddendumBuilder() {
        return new VaccinationBuilder();
    }

    public static class VaccinationBuilder {

        /**
         * Defaults to a random UUID string created when the builder is constructed; calling
         * id(...) replaces it.
         */
        private String id = UUID.randomUUID().toString();

        private MioVaccine mioVaccine;
        private LocalDate vaccinationDate;

        /**
         * Default entry type, used unless entryType(...) is called; passing null there replaces
         * this default with null.
         */
        private KBV_VS_MIO_Vaccination_Entry_Type entryType = KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CARD;

        /**
         * Origin defaults to RECORD; origin(null) clears it, so getReportOrigin() then returns an
         * empty Optional.
         */
        private KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin = KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.RECORD;
        private String charge;
        private String note;
        private MioProfessionalMandant enterer;
        private MioMandant attester;
        private LocalDate nextVaccinationDate;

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

        public @NotNull VaccinationBuilder enterer(@Nullable MioProfessionalMandant enterer) {
            this.enterer = enterer;
            return this;
        }

        public @NotNull VaccinationBuilder attester(@Nullable MioMandant attester) {
            this.attester = attester;
            return this;
        }

        /**
         * Creates a new record from the current builder state on every call. The builder keeps its
         * values, so calling build() twice yields two records with the same field values,
         * including the same id.
         */
        public @NotNull MioVaccinationAddendum build() {
            return new MioVaccinationAddendum(id,
                    mioVaccine,
                    vaccinationDate,
                    enterer,
                    attester,
                    charge,
                    note,
                    nextVaccinationDate,
                    entryType,
                    origin);
        }
    }


    @Override
    public String toString() {
        // Labels the output as MioVaccination and quotes id and charge; the report origin does not
        // appear in the text.
        return "MioVaccination{" +
                "id='" + id + '\'' +
                ", mioVaccine=" + mioVaccine +
                ", vaccinationDate=" + vaccinationDate +
                ", enterer=" + enterer +
                ", attester=" + attester +
                ", charge=\'" + charge + '\'' +
                ", note=" + note +
                ", nextVaccinationDate=" + nextVaccinationDate +
                ", entryType=" + entryType +
                '}';
    }

}
