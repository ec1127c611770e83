/*
 * Wraps a calendar date that is written with the shared date formatter and read back tolerantly,
 * including from a value that also carries a time.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.Constants;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "date")
public class FhirDate extends FhirValue {

  public FhirDate() {}

  public FhirDate(@NotNull LocalDate date) {
    super(Constants.dateFormatter.format(date));
  }

  @NotNull
  public LocalDate getDate() {
    try {
      return LocalDate.parse(getValue(), Constants.dateFormatter);
    } catch (DateTimeParseException dtpe) {
      return LocalDate.parse(getValue(), Constants.dateTimeFormatterReading);
    }
  }
}
