/*
 * Defines the read-only view of one recorded vaccination that the model classes implement. It
 * covers the identifier, the vaccine, the dates, the mandants involved, and KBV value-set codes
 * for entry type and report origin. Getters returning Optional mark values that may be absent.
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

  @NotNull
  Optional<String> getCharge();

  @NotNull
  Optional<String> getNote();

  @NotNull
  MioMandant getPerformer();

  @NotNull
  MioMandant getEnterer();

  @NotNull
  Optional<LocalDate> getNextVaccinationDate();

  @NotNull
  KBV_VS_MIO_Vaccination_Entry_Type getEntryType();

  @NotNull
  Optional<KBV_VS_MIO_Vaccination_ImmunizationOriginCodes> getReportOrigin();

}
