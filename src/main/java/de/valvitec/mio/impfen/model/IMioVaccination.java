/*
 * Read-only view of one recorded vaccination. Its id, vaccine and date are always present. Batch,
 * note, performer, enterer, follow-up date, entry type and report origin are optional and come
 * back as Optional.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;

import java.time.LocalDate;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface IMioVaccination {

    @NotNull
    String getId();

    @NotNull
    MioVaccine getVaccine();

    @NotNull
    LocalDate getVaccinationDate();

    boolean hasPrimaryImmunizationCompletedMark();

    @NotNull
    Optional<String> getCharge();

    @NotNull
    Optional<String> getNote();

    /**
     * The wildcard lets an implementation return a subtype of MioMandant for the performer, and
     * the same holds for the enterer below.
     */
    @NotNull
    Optional<? extends MioMandant> getPerformer();

    @NotNull
    Optional<? extends MioMandant> getEnterer();

    @NotNull
    Optional<LocalDate> getNextVaccinationDate();

    @NotNull
    Optional<KBV_VS_MIO_Vaccination_Entry_Type> getEntryType();

    @NotNull
    Optional<KBV_VS_MIO_Vaccination_ImmunizationOriginCodes> getReportOrigin();

}
