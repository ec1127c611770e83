/*
 * Holds an immutable record of a medical operating site: name and address are required, while
 * bsnr, phone, mail, url and fax may be absent and are read back as Optional values, so those
 * getters never hand out null. Instances come either from the constructor or from the nested
 * builder, whose setters may be called in any order before build. Equality and hashing both cover
 * all seven fields, so two sites with the same data behave as the same key in a map or set.
 */
package de.valvitec.mio.impfen.model;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the data of a medical operating site (place of work).
 */
public class OperatingSite {
    @NotNull
    private final String name;

    @Nullable
    private final String bsnr;

    @NotNull
    private final Address address;

    @Nullable
    private final String phone;

    @Nullable
    private final String mail;

    @Nullable
    private final String url;

    @Nullable
    private final String fax;

    /**
     * Arguments are stored as passed, with no checks, so callers must honour the NotNull contract
     * for name and address.
     */
    public OperatingSite(@NotNull String name,
                         @Nullable String bsnr,
                         @NotNull Address address,
                         @Nullable String phone,
                         @Nullable String mail,
                         @Nullable String url,
                         @Nullable String fax) {
        this.name = name;
        this.bsnr = bsnr;
        this.address = address;
        this.phone = phone;
        this.mail = mail;
        this.url = url;
        this.fax = fax;
    }

    @NotNull
    public String getName() {
        return name;
    }

    /**
     * Wraps the nullable field on each call, so an absent value comes back as Optional.empty()
     * rather than null; the other optional getters work the same way.
     */
    @NotNull
    public Optional<String> getBsnr() {
        return Optional.ofNullable(bsnr);
    }

    @NotNull
    public Address getAddress() {
        return address;
    }

    @NotNull
    public Optional<String> getPhone() {
        return Optional.ofNullable(phone);
    }

    @NotNull
    public Optional<String> getMail() {
        return Optional.ofNullable(mail);
    }

    @NotNull
    public Optional<String> getUrl() {
        return Optional.ofNullable(url);
    }

    @NotNull
    public Optional<String> getFax() {
        return Optional.ofNullable(fax);
    }

    @NotNull
    public static OperatingSiteBuilder createBuilder() {
        return new OperatingSiteBuilder();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact runtime classes instead of using instanceof means a subclass instance
        // never equals a plain OperatingSite, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OperatingSite that = (OperatingSite) o;
        // name and address are compared with equals directly because they are required to be
        // non-null; the nullable fields go through Objects.equals, which treats two nulls as
        // equal.
        return name.equals(that.name) && Objects.equals(bsnr, that.bsnr)
                && address.equals(that.address) && Objects.equals(phone, that.phone)
                && Objects.equals(mail, that.mail) && Objects.equals(url, that.url)
                && Objects.equals(fax, that.fax);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal sites always produce equal
        // hash codes.
        return Objects.hash(name, bsnr, address, phone, mail, url, fax);
    }

    /**
     * Collects values in mutable fields; each setter returns the builder for chaining, and fields
     * that are never set stay null.
     */
    public static class OperatingSiteBuilder {
        private String name;
        private Address address;
        private String bsnr;
        private String fax;

        private String phone;
        private String mail;

        private String url;

        @NotNull
        public OperatingSiteBuilder name(@NotNull String name) {
            this.name = name;
            return this;
        }


        @NotNull
        public OperatingSiteBuilder bsnr(@Nullable String bsnr) {
            this.bsnr = bsnr;
            return this;
        }

        @NotNull
        public OperatingSiteBuilder address(@Nullable Address address) {
            this.address = address;
            return this;
        }

        @NotNull
        public OperatingSiteBuilder fax(@Nullable String fax) {
            this.fax = fax;
            return this;
        }

        @NotNull
        public OperatingSiteBuilder phone(@Nullable String phone) {
            this.phone = phone;
            return this;
        }

        @NotNull
        public OperatingSiteBuilder mail(@Nullable String mail) {
            this.mail = mail;
            return this;
        }

        @NotNull
        public OperatingSiteBuilder url(@Nullable String url) {
            this.url = url;
            return this;
        }

        /**
         * Hands the collected values to the constructor unchanged, so name and address must be set
         * first; the builder can be reused, and a later build reflects any setters called in
         * between.
         */
        @NotNull
        public OperatingSite build() {
            return new OperatingSite(name, bsnr, address, phone, mail, url, fax);
        }
    }
}
