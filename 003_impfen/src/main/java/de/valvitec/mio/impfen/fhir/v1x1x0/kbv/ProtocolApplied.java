/*
 * Maps a vaccination to a JAXB-bound FHIR protocolApplied element. That element holds the target
 * diseases, an optional follow-up extension carrying the next vaccination date, and a dose number
 * that is always marked absent. The constructor builds the element from an IMioVaccination.
 * getDiseases and getNextVaccinationDate turn the parsed element back into value-set diseases and
 * an Optional date.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Follow_Up;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_TargetDisease;
import de.valvitec.mio.impfen.model.IMioVaccination;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Vaccination protocol applied
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "protocolApplied")
public class ProtocolApplied {

    @XmlElement(name = "extension", required = false)
    @Nullable
    private KBV_EX_MIO_Vaccination_Follow_Up followUp;

    @XmlElement(name = "targetDisease", required = true)
    @NotNull
    private List<KBV_TargetDisease> diseases = new ArrayList<>();

    @XmlElement(name = "doseNumberString", required = false)
    @Nullable
    private FhirValue doseNumberString;

    public ProtocolApplied() {

    }

    public ProtocolApplied(@NotNull IMioVaccination vaccination, @Nullable LocalDate nextVaccinationDate) {
        // When the vaccination has no resolved vaccine, this is Collections.emptyList(), which is
        // immutable, so adding to it later would throw.
        this.diseases = vaccination.getVaccine()
                .getVaccine()
                .map(vaccine -> vaccine.getTargetDiseases()
                    .stream()
                    .map(KBV_TargetDisease::new)
                    .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
        // With no date, followUp stays null and JAXB omits the extension element.
        if (nextVaccinationDate != null) {
            followUp = new KBV_EX_MIO_Vaccination_Follow_Up(nextVaccinationDate);
        }

        // The dose number is never taken from the vaccination: it is written with a null value
        // plus a data-absent-reason extension with code "unknown".
        this.doseNumberString = new FhirValue(null,
                new FhirExtension("http://hl7.org/fhir/StructureDefinition/data-absent-reason",
                        "unknown",
                        FhirExtension.ExtensionType.ValueCode));
    }

    @NotNull
    public List<KBV_VS_MIO_Vaccination_TargetDisease> getDiseases() {
        // Converts each parsed disease back to its value-set entry, keeping the order of the
        // elements.
        return this.diseases.stream().map(KBV_TargetDisease::toDisease).collect(Collectors.toList());
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        // Empty when no follow-up extension was parsed or set.
        return this.followUp != null ? this.followUp.getNextVaccinationDate() : Optional.empty();
    }
}
