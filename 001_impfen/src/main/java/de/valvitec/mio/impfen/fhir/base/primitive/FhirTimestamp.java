/*
 * Stores a LocalDateTime as FHIR value text through the shared date-time formatter and parses it
 * back.
 */
package de.valvitec.mio.impfen.fhir.base.primitive;

import de.valvitec.mio.impfen.fhir.base.Constants;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "timestamp")
public class FhirTimestamp extends FhirValue {

    public FhirTimestamp() {
        //nothing
    }

    public FhirTimestamp(@NotNull LocalDateTime dateTime) {
        // The clock time is not shifted: atZone only labels the local date and time as GMT before
        // formatting, so 10:00 is written as 10:00 in GMT.
        super(dateTime.atZone(ZoneId.of("GMT")).format(Constants.dateTimeFormatter));
    }

    public @NotNull LocalDateTime getDateTime() {
        return LocalDateTime.parse(getValue(), Constants.dateTimeFormatter);
    }
}
