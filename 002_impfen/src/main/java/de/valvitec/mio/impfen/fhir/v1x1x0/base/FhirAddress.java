/*
 * Converts between MioAddress and a FHIR address element. Writing joins street and house number
 * into one line and also records each part in its own ISO 21090 extension. Reading ignores those
 * extensions and takes the house number from the text after the last space of the first line.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.model.MioAddress;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "address")
public class FhirAddress {
    @XmlElement(name = "type", required = true)
    private FhirValue type = new FhirValue("both");

    @XmlElement(name = "line", required = true)
    private List<FhirValue> lines;

    @XmlElement(name = "city", required = true)
    private FhirValue city;

    @XmlElement(name = "postalCode", required = true)
    private FhirValue postalCode;

    @XmlElement(name = "country", required = true)
    private FhirValue country;

    public FhirAddress() {
        // required for auto-generation of XML-files
    }

    public FhirAddress(@NotNull MioAddress address) {
        // An empty house number leaves a trailing space: street Ring with no house number gives
        // Ring followed by a space, which getAddress trims away.
        String lineText = String.format("%s %s", address.getStreet(), address.getHouseNumber());
        lines = Collections.singletonList(new FhirValue(lineText,
                new FhirExtension("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber", address.getHouseNumber()),
                new FhirExtension("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName", address.getStreet())));
        city = new FhirValue(address.getCity());
        postalCode = new FhirValue(address.getPlz());
        country = new FhirValue(address.getCountry());
    }

    @NotNull
    public MioAddress getAddress() {
        // Only the first line is read and any further lines are dropped. A null list leads to an
        // empty street and an empty house number.
        String line1 = lines != null ? lines.stream().findFirst().map(v -> v.getValue().trim()).orElse(null) : null;

        String houseNumber;
        String street;
        if (line1 != null) {
            int lastSpace = line1.lastIndexOf(" ");

            // The line was trimmed first, so any inner space splits it. Example: Bahnhofstr. 12a
            // gives street Bahnhofstr. and house number 12a, while Marktplatz, which has no space,
            // becomes the street with an empty house number.
            if (lastSpace > 0 && lastSpace < line1.length() - 1) {
                houseNumber = line1.substring(lastSpace + 1);
                street = line1.substring(0, lastSpace);
            } else {
                street = line1;
                houseNumber = "";
            }
        } else {
            street = "";
            houseNumber = "";
        }

        return new MioAddress(street,
                houseNumber,
                postalCode.getValue(),
                city.getValue(),
                country.getValue());
    }
}
