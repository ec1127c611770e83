/*
 * Immutable description of a vaccine that combines a KBV vaccine-list code, a handelsname and a
 * MioPharmaItem, each of which may be absent. Instances come from the public constructor or from
 * the Builder obtained via builder(). withPharmaItem derives a copy in which only the pharma item
 * is replaced.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioVaccine {

  @Nullable
  private final KBV_VS_MIO_Vaccination_Vaccine_List vaccine;

  @Nullable
  private final String handelsname;

  @Nullable
  private final MioPharmaItem pharmaItem;

  public MioVaccine(@Nullable KBV_VS_MIO_Vaccination_Vaccine_List vaccine,
                    @Nullable String handelsname,
                    @Nullable MioPharmaItem pharmaItem) {
    this.vaccine = vaccine;
    this.handelsname = handelsname;
    this.pharmaItem = pharmaItem;
  }

  /**
   * All three getters wrap the nullable fields, so an unset part reads as Optional.empty().
   */
  public @NotNull Optional<KBV_VS_MIO_Vaccination_Vaccine_List> getVaccine() {
    return Optional.ofNullable(vaccine);
  }

  public @NotNull Optional<String> getHandelsname() {
    return Optional.ofNullable(handelsname);
  }

  public @NotNull Optional<MioPharmaItem> getPharmaItem() {
    return Optional.ofNullable(pharmaItem);
  }

  /**
   * Unwraps the current values with orElse(null) so absent fields stay absent in the copy, and
   * this instance is left unchanged. Passing null yields a copy without a pharma item.
   */
  public @NotNull MioVaccine withPharmaItem(@Nullable MioPharmaItem pharmaItem) {
    return new MioVaccine(getVaccine().orElse(null),  getHandelsname().orElse(null), pharmaItem);
  }

  public static @NotNull MioVaccine.Builder builder() {
    return new MioVaccine.Builder();
  }

  public static class Builder {

    private KBV_VS_MIO_Vaccination_Vaccine_List vaccine;

    private String handelsname;

    private MioPharmaItem pharmaItem;

    /**
     * Private, so a Builder can only be obtained through MioVaccine.builder().
     */
    private Builder() {
    }

    @NotNull
    public Builder setVaccine(@Nullable KBV_VS_MIO_Vaccination_Vaccine_List vaccine) {
      this.vaccine = vaccine;
      return this;
    }

    @NotNull
    public Builder setHandelsname(@Nullable String handelsname) {
      this.handelsname = handelsname;
      return this;
    }

    @NotNull
    public Builder setMioPharmaItem(@Nullable MioPharmaItem pharmaItem) {
      this.pharmaItem = pharmaItem;
      return this;
    }

    /**
     * Passes the fields as they were set; any left unset become null.
     */
    public MioVaccine build() {
      return new MioVaccine(vaccine, handelsname, pharmaItem);
    }
  }

  @Override
  public String toString() {
    return "MioVaccine{" +
      "vaccine=" + vaccine +
      ", handelsname='" + handelsname + '\'' +
      ", pharmaItem=" + pharmaItem +
      '}';
  }
}
