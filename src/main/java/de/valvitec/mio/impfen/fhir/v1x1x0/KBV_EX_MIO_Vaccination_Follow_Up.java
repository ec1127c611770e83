/*
 * Carries the next vaccination date as an XML extension whose url is fixed to the follow-up
 * profile; a given date is stored as a timestamp, and reading it back returns only the date part,
 * or empty when no timestamp was present.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class KBV_EX_MIO_Vaccination_Follow_Up {
    @XmlAttribute(name = "url")
    private String url = FhirProfile.KBV_EX_MIO_Vaccination_Follow_Up.getProfile();

    @XmlElement(name = "valueDateTime")
    private FhirTimestamp valueDateTime;

    public KBV_EX_MIO_Vaccination_Follow_Up() {
    }

    public KBV_EX_MIO_Vaccination_Follow_Up(@NotNull LocalDate followUp) {
        // The date is joined with the current clock time, e.g. a follow-up date built at 14:05 is
        // stored at 14:05 on that day; getNextVaccinationDate drops the time again.
        this.valueDateTime = new FhirTimestamp(followUp.atTime(LocalTime.now()));
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        if (valueDateTime == null) {
            return Optional.empty();
        }

        return Optional.of(valueDateTime.getDateTime().toLocalDate());
    }
}
