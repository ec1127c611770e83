/*
 * Describes which diseases a vaccination targets, its dose number and an optional follow-up date;
 * it is built from a Vaccination and read back through getters. The constructor turns each target
 * disease into a KBVTargetDisease, and getDiseases turns them back through toDisease.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.KBV_EX_MIO_Vaccination_Follow_Up;
import de.valvitec.mio.impfen.fhir.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.model.Disease;
import de.valvitec.mio.impfen.model.Vaccination;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "protocolApplied")
public class ProtocolApplied {

    @XmlElement(name = "targetDisease", required = true)
    @NotNull
    private List<KBVTargetDisease> diseases = new ArrayList<>();

    @XmlElement(name = "doseNumber", required = false)
    @Nullable
    private FhirValue doseNumber;

    @XmlElement(name = "doseNumberString", required = false)
    @Nullable
    private FhirValue doseNumberString;

    @XmlElement(name = "extension", required = false)
    @Nullable
    private KBV_EX_MIO_Vaccination_Follow_Up followUp;

    public ProtocolApplied() {

    }

    public ProtocolApplied(@NotNull Vaccination vaccination, @Nullable LocalDate nextVaccinationDate) {
        // One KBVTargetDisease per disease of the vaccine, in the same order; a vaccine with no
        // diseases gives an empty list.
        this.diseases =
                vaccination
                    .getVaccine()
                    .getDiseases()
                    .stream()
                    .map(KBVTargetDisease::new)
                    .collect(Collectors.toList())
        ;

        if (nextVaccinationDate != null) {
            this.followUp = new KBV_EX_MIO_Vaccination_Follow_Up(nextVaccinationDate);
        }

        // Exactly one of doseNumber and doseNumberString is set. A known dose such as 2 is written
        // as "2", while an unknown dose gets a null value flagged with a data-absent-reason
        // extension of unknown.
        Integer dose = vaccination.getDose().orElse(null);
        if (dose != null) {
            this.doseNumber = new FhirValue(dose.toString());
        } else {
            this.doseNumberString = new FhirValue(
                    null,
                    new FhirExtension("http://hl7.org/fhir/StructureDefinition/data-absent-reason", "unknown")
            );
        }
    }

    @NotNull
    public List<Disease> getDiseases() {
        return this.diseases.stream().map(KBVTargetDisease::toDisease).collect(Collectors.toList());
    }

    @NotNull
    public Optional<Integer> getDose() {
        // Only doseNumber is read, so a dose marked absent gives empty. For example, "2" yields
        // Optional.of(2), while a non-numeric unmarshalled value makes Integer.parseInt throw
        // NumberFormatException.
        return Optional.ofNullable(
                (doseNumber != null) ? Integer.parseInt(doseNumber.getValue()) : null
        );
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        // Without a follow-up extension the result is empty; otherwise the extension supplies the
        // date.
        return this.followUp != null ? this.followUp.getNextVaccinationDate() : Optional.empty();
    }

}
