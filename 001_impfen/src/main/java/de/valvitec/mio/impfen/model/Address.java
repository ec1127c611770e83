/*
 * Immutable postal address. Postcode, city and country are required, while street and house number
 * may be missing and are exposed as Optional rather than null.
 */
package de.valvitec.mio.impfen.model;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Address {
    /**
     * Street and house number are nullable independently, so one may be present without the other.
     */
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

    public Address(@Nullable String street, @Nullable String houseNumber, @NotNull String plz, @NotNull String city,
                   @NotNull String country) {
        this.street = street;
        this.houseNumber = houseNumber;
        this.plz = plz;
        this.city = city;
        this.country = country;
    }

    /**
     * Wraps the stored value on each call, so an absent street yields Optional.empty() instead of
     * null.
     */
    @NotNull
    public Optional<String> getStreet() {
        return Optional.ofNullable(street);
    }

    @NotNull
    public Optional<String> getHouseNumber() {
        return Optional.ofNullable(houseNumber);
    }

    @NotNull
    public String getPlz() {
        return plz;
    }

    @NotNull
    public String getCity() {
        return city;
    }

    @NotNull
    public String getCountry() {
        return country;
    }
}
