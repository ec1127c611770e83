/*
 * Holds a date-time as text. The constructor writes it with a GMT zone, and getDateTime tries
 * three stored forms in turn, falling back to a plain date at midnight.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.Constants;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "timestamp")
public class FhirTimestamp extends FhirValue {

  public FhirTimestamp() {}

  public FhirTimestamp(@NotNull LocalDateTime dateTime) {
    // The local time is labelled GMT, not shifted: 10:30 is written as 10:30 in GMT.
    super(dateTime.atZone(ZoneId.of("GMT")).format(Constants.dateTimeFormatterWriting));
  }

  @NotNull
  public LocalDateTime getDateTime() {
    try {
      return LocalDateTime.parse(getValue(), Constants.dateTimeFormatterReading);
    } catch (DateTimeParseException dtpe) {
      // This runs only after the plain and the millisecond date-time patterns both fail; a
      // date-only value yields that day at 00:00, and a failure here propagates.
      try {
        return LocalDateTime.parse(getValue(), Constants.dateTimeFormatterReadingMillis);
      } catch (DateTimeParseException dtpe2) {
        return LocalDate.parse(getValue(), Constants.dateFormatter).atTime(LocalTime.MIN);
      }
    }
  }
}
