/*
 * Holds one vaccination entry in final fields that the protected constructor sets once, and
 * exposes them through the IMioVaccination getters. The id, vaccine and vaccination date are
 * returned directly. Every other object value is wrapped with Optional.ofNullable, so a null
 * argument reads as an empty Optional. Subclasses add builders and override the mandant getters to
 * narrow their types by casting the base result.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;

import java.time.LocalDate;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioVaccinationBase implements IMioVaccination {
    private final @NotNull String id;
    private final @NotNull MioVaccine mioVaccine;
    private final @NotNull LocalDate vaccinationDate;
    /**
     * Typed as a professional mandant at this level, which lets subclasses cast the result of
     * getEnterer. It may still be null here.
     */
    private final @Nullable MioProfessionalMandant enterer;
    /**
     * Has the broader MioMandant type because the addendum accepts any mandant as attester.
     */
    private final @Nullable MioMandant attester;
    private final @Nullable String charge;
    private final @Nullable String note;
    private final @Nullable LocalDate nextVaccinationDate;
    private final @Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType;
    private final @Nullable KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin;
    /**
     * A plain boolean, so unlike the optional values it has no absent state. Its false default
     * comes from the subclass builders.
     */
    private final boolean primaryImmunizationCompleted;

    /**
     * Stores each reference as passed and validates none of them, so the non-null annotations are
     * a contract on the caller.
     */
    protected MioVaccinationBase(@NotNull String id,
                                 @NotNull MioVaccine mioVaccine,
                                 @NotNull LocalDate vaccinationDate,
                                 @Nullable MioProfessionalMandant enterer,
                                 @Nullable MioMandant attester,
                                 @Nullable String charge,
                                 @Nullable String note,
                                 @Nullable LocalDate nextVaccinationDate,
                                 @Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType,
                                 @Nullable KBV_VS_MIO_Vaccination_ImmunizationOriginCodes origin,
                                 boolean primaryImmunizationCompleted) {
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
        this.primaryImmunizationCompleted = primaryImmunizationCompleted;
    }

    @Override
    public @NotNull String getId() {
        return this.id;
    }

    @Override
    public @NotNull MioVaccine getVaccine() {
        return mioVaccine;
    }

    @Override
    public @NotNull LocalDate getVaccinationDate() {
        return vaccinationDate;
    }

    @Override
    public boolean hasPrimaryImmunizationCompletedMark() {
        return this.primaryImmunizationCompleted;
    }

    @Override
    public @NotNull Optional<String> getCharge() {
        return Optional.ofNullable(charge);
    }

    @Override
    public @NotNull Optional<String> getNote() {
        return Optional.ofNullable(note);
    }

    /**
     * The performer is read from the attester field; there is no separate performer value.
     */
    @Override
    public @NotNull Optional<? extends MioMandant> getPerformer() {
        return Optional.ofNullable(attester);
    }

    /**
     * The wildcard return type is what allows subclasses to override this with
     * Optional<MioProfessionalMandant>.
     */
    @Override
    public @NotNull Optional<? extends MioMandant> getEnterer() {
        return Optional.ofNullable(enterer);
    }

    @Override
    public @NotNull Optional<LocalDate> getNextVaccinationDate() {
        return Optional.ofNullable(nextVaccinationDate);
    }

    @Override
    public @NotNull Optional<KBV_VS_MIO_Vaccination_Entry_Type> getEntryType() {
        return Optional.ofNullable(entryType);
    }

    @Override
    public @NotNull Optional<KBV_VS_MIO_Vaccination_ImmunizationOriginCodes> getReportOrigin() {
        return Optional.ofNullable(origin);
    }

    /**
     * The label is a fixed literal, so subclass instances also print as MioVaccinationBase. An
     * absent charge or note prints as the text null between quotes.
     */
    @Override
    public String toString() {
        return "MioVaccinationBase{" +
                "id='" + id + '\'' +
                ", mioVaccine=" + mioVaccine +
                ", vaccinationDate=" + vaccinationDate +
                ", enterer=" + enterer +
                ", attester=" + attester +
                ", charge='" + charge + '\'' +
                ", note='" + note + '\'' +
                ", nextVaccinationDate=" + nextVaccinationDate +
                ", entryType=" + entryType +
                ", origin=" + origin +
                ", primaryImmunizationCompleted=" + primaryImmunizationCompleted +
                '}';
    }
}
