/*
 * Converts between the internal MioAddress and a JAXB-bound FHIR address element. The constructor
 * writes street and house number as one line of text and also records each part in its own ISO
 * 21090 extension, alongside city, postal code and country. getAddress reads back only the text of
 * the first line and splits it at its last space, so the extensions are written but never read.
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

/**
 * A physical address that can be used by humans to find a location.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "address")
public class FhirAddress {

    /**
     * Defaults to "both" on every instance, including unmarshalled ones whose XML has no type
     * element.
     */
    @XmlElement(name = "type", required = true)
    private FhirValue type = new FhirValue("both"); // Postal + Physical addresses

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

    public FhirAddress(@NotNull MioAddress address) {
        // Missing parts become empty strings. For example, street "Hauptstr." with no number gives
        // "Hauptstr. " (trailing space), and with both parts missing the line is a single space.
        String lineText = String.format("%s %s", address.getStreet().orElse(""), address.getHouseNumber().orElse(""));
        this.lines = Collections.singletonList(
                new FhirValue(lineText,
                        new FhirExtension("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber",
                        address.getHouseNumber().orElse("")),
                        new FhirExtension("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName",
                        address.getStreet().orElse(""))));
        this.city = new FhirValue(address.getCity());
        this.postalCode = new FhirValue(address.getPlz());
        this.country = new FhirValue(address.getCountry());
    }

    /**
     * Returns an inner representation of the address to ease processing.
     * <em>Note: This function expects the last space character " " to
     * divide street name and house number.</em>
     *
     * @return MioAddress
     */
    @NotNull
    public MioAddress getAddress() {
        // Only the first line is used; trimming removes the trailing space the constructor adds
        // when the house number is empty.
        String line1 = this.lines != null ? this.lines.stream()
                .findFirst()
                .map(v -> v.getValue().trim())
                .orElse(null) : null;

        String houseNumber = null;
        String street = null;
        if (line1 != null) {
            int lastSpace = line1.lastIndexOf(" ");
            // "Am Markt 12a" gives lastSpace 8, so the street is "Am Markt" and the house number
            // is "12a". A line with no space gives -1, so the whole line becomes the street and
            // the house number stays null.
            if (lastSpace > 0) {
                houseNumber = line1.substring(lastSpace + 1);
                street = line1.substring(0, lastSpace);
            } else {
                street = line1;
            }
        }
        // city, postalCode and country must have been set, by the constructor or by the XML, or
        // this line throws a NullPointerException.
        return new MioAddress(street, houseNumber, postalCode.getValue(), city.getValue(), country.getValue());
    }
}
