/*
 * Converts between the model Address and a FHIR address element. Writing joins street and house
 * number into one line and also stores each part in its own ADXP extension. Reading ignores those
 * extensions and splits the line text again. The type is always "both".
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.model.Address;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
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
    }

    public FhirAddress(@NotNull Address address) {
        // A missing part becomes an empty string, so a missing house number leaves a trailing
        // space and a missing street leaves a leading one.
        final String lineText = String.format("%s %s", address.getStreet().orElse(""), address.getHouseNumber().orElse(""));
        this.lines = List.of(new FhirValue(
                lineText,
                new FhirExtension("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber",
                        address.getHouseNumber().orElse("")),
                new FhirExtension("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName",
                        address.getStreet().orElse(""))
        ));
        this.city = new FhirValue(address.getCity());
        this.postalCode = new FhirValue(address.getPlz());
        this.country = new FhirValue(address.getCountry());
    }

    @NotNull
    public Address getAddress() {
        // Only the first line is read, and trimming drops the blank left behind by an empty part.
        final String line1 = lines != null ? lines.stream().findFirst().map(v -> v.getValue().trim()).orElse(null) : null;
        final String street;
        final String houseNumber;
        if (line1 != null) {
            // the house number is taken as the part after the last space
            final int lastSpace = line1.lastIndexOf(" ");
            // A line with no inner space skips the split: "Hauptstr 12a" gives street "Hauptstr"
            // and house number "12a", while "Hauptstr" alone gives a null house number.
            if (lastSpace > 0) {
                houseNumber = line1.substring(lastSpace + 1);
                street = line1.substring(0, lastSpace);
            } else {
                street = line1;
                houseNumber = null;
            }
        } else {
            street = null;
            houseNumber = null;
        }

        // City, postal code and country must be present, because their getters are called with no
        // null check.
        return new Address(
                street,
                houseNumber,
                postalCode.getValue(),
                city.getValue(),
                country.getValue()
        );
    }
}
