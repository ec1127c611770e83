/*
 * Holds the next vaccination date as an extension with a valueDateTime element. Only the day
 * carries meaning. The constructor pads it with the current time of day, and
 * getNextVaccinationDate drops the time again.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirTimestamp;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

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
@XmlRootElement(name = "extension", namespace = "http://hl7.org/fhir")
public class KBV_EX_MIO_Vaccination_Follow_Up {

	@XmlAttribute(name = "url")
	private String url = FhirProfile.KBV_EX_MIO_Vaccination_Follow_Up.getProfile();

	/**
	 * Null after unmarshalling XML without valueDateTime; the getter turns that into an empty
	 * Optional.
	 */
	@XmlElement(name = "valueDateTime")
	private FhirTimestamp valueDateTime;

	public KBV_EX_MIO_Vaccination_Follow_Up() {
		// for unmarshalling
	}

	public KBV_EX_MIO_Vaccination_Follow_Up(@NotNull LocalDate followUp) {
		// Example: built at 14:30 for some day D, it stores D at 14:30, and the getter returns
		// just D.
		this.valueDateTime = new FhirTimestamp(followUp.atTime(LocalTime.now()));
	}

	public @NotNull Optional<LocalDate> getNextVaccinationDate() {
		if (this.valueDateTime == null) {
			return Optional.empty();
		}
		return Optional.of(this.valueDateTime.getDateTime().toLocalDate());
	}

}
