/*
 * Immutable postal address with an optional street and house number and a required postal code
 * (plz), city and country. equals and hashCode use the same five fields, so two addresses with
 * identical values behave as the same key in hash-based maps and sets.
 */
package de.valvitec.mio.impfen.model;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioAddress {

    @Nullable
    private final String street;

    @Nullable
    private final String houseNumber;

    @NotNull
    private final String plz;

    @NotNull
    private final String city;

    @NotNull
    private final String country;

    public MioAddress(@Nullable String street, @Nullable String houseNumber, @NotNull String plz, @NotNull String city, @NotNull String country) {
        this.street = street;
        this.houseNumber = houseNumber;
        this.plz = plz;
        this.city = city;
        this.country = country;
    }

    public @NotNull Optional<String> getStreet() {
        return Optional.ofNullable(street);
    }

    public @NotNull Optional<String> getHouseNumber() {
        return Optional.ofNullable(houseNumber);
    }

    public @NotNull String getPlz() {
        return plz;
    }

    public @NotNull String getCity() {
        return city;
    }

    public @NotNull String getCountry() {
        return country;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain MioAddress.
        if (o == null || getClass() != o.getClass()) return false;
        var address = (MioAddress) o;
        // Street and house number go through Objects.equals because either may be null, and two
        // nulls match. Plz, city and country call equals on this object's values and rely on their
        // @NotNull contract.
        return Objects.equals(street, address.street) && Objects.equals(houseNumber, address.houseNumber) && plz.equals(address.plz) && city.equals(address.city) && country.equals(address.country);
    }

    @Override
    public int hashCode() {
        return Objects.hash(street, houseNumber, plz, city, country);
    }

    @Override
    public @NotNull String toString() {
        // Labels the output Address; a null street or house number prints as 'null' inside the
        // quotes.
        return "Address{" +
                "street='" + street + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", plz='" + plz + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
