/*
 * Describes the vaccine given, either as an entry from the vaccine list or as an explicit set of
 * target diseases, plus an optional handelsname and pharma item. Instances are created directly or
 * through the nested builder and never change afterwards; withPharmaItem returns a modified copy.
 * When both forms of identification are present, getTargetDiseases prefers the list entry's own
 * diseases.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.exception.MioCreationException;
import de.valvitec.mio.impfen.exception.MioCreationExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_TargetDisease;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;

import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a MIO Vaccine which can either be identified by its {@link KBV_VS_MIO_Vaccination_Vaccine_List}
 * or by a list of target diseases.
 */
public class MioVaccine {
    private final @Nullable KBV_VS_MIO_Vaccination_Vaccine_List vaccine;
    private final @Nullable String handelsname;
    private final @Nullable MioPharmaItem pharmaItem;
    private final @Nullable Set<KBV_VS_MIO_Vaccination_TargetDisease> targetDiseases;

    public MioVaccine(@Nullable KBV_VS_MIO_Vaccination_Vaccine_List vaccine,
                      @Nullable Set<KBV_VS_MIO_Vaccination_TargetDisease> targetDiseases,
                      @Nullable String handelsname,
                      @Nullable MioPharmaItem pharmaItem) {
        this.vaccine = vaccine;
        this.handelsname = handelsname;
        this.pharmaItem = pharmaItem;
        this.targetDiseases = targetDiseases;
        // Checked only when the JVM runs with assertions enabled. Otherwise an instance with
        // neither value is created and fails later, in getTargetDiseases.
        assert targetDiseases != null || vaccine != null : "Either target diseases or vaccine must be set";
    }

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
     * Resolves in order, vaccine first and then the stored set. For example, with vaccine set and
     * targetDiseases holding a different set, the vaccine's own diseases are returned and the
     * stored set is ignored. With neither set, a MioCreationException of type INCONSISTENCY is
     * thrown.
     */
    public @NotNull Set<KBV_VS_MIO_Vaccination_TargetDisease> getTargetDiseases() {
        if (vaccine != null) {
            return vaccine.getTargetDiseases();
        } else if (targetDiseases != null) {
            return targetDiseases;
        } else {
            throw new MioCreationException(
                    MioCreationExceptionType.INCONSISTENCY,
                    "Either target diseases or vaccine must be set");
        }
    }

    /**
     * Reads targetDiseases from the field rather than the getter. The copy therefore keeps the
     * stored set as it is, possibly null, instead of the diseases derived from the vaccine.
     */
    public @NotNull MioVaccine withPharmaItem(@Nullable MioPharmaItem pharmaItem) {
        return new MioVaccine(this.getVaccine().orElse(null),
                this.targetDiseases,
                this.getHandelsname().orElse(null),
                pharmaItem);
    }

    public static @NotNull Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private KBV_VS_MIO_Vaccination_Vaccine_List vaccine;
        private String handelsname;
        private MioPharmaItem pharmaItem;
        private Set<KBV_VS_MIO_Vaccination_TargetDisease> targetDiseases;

        /**
         * Private, so builders can only be obtained through builder().
         */
        private Builder() {
        }

        public @NotNull Builder setVaccine(@Nullable KBV_VS_MIO_Vaccination_Vaccine_List vaccine) {
            this.vaccine = vaccine;
            return this;
        }

        public @NotNull Builder setHandelsname(@Nullable String handelsname) {
            this.handelsname = handelsname;
            return this;
        }

        public @NotNull Builder setMioPharmaItem(@Nullable MioPharmaItem pharmaItem) {
            this.pharmaItem = pharmaItem;
            return this;
        }

        public @NotNull Builder setTargetDiseases(@Nullable Set<KBV_VS_MIO_Vaccination_TargetDisease> targetDiseases) {
            this.targetDiseases = targetDiseases;
            return this;
        }

        /**
         * Adds no checks beyond the assertion in the constructor.
         */
        public MioVaccine build() {
            return new MioVaccine(vaccine, targetDiseases, handelsname, pharmaItem);
        }
    }

    /**
     * The target disease set is left out of this text.
     */
    @Override
    public String toString() {
        return "MioVaccine{" +
                "vaccine=" + vaccine +
                ", handelsname='" + handelsname + '\'' +
                ", pharmaItem=" + pharmaItem +
                '}';
    }
}
