/*
 * Immutable value for a practice location, with a required name and optional bsnr, address and
 * contact details. Nullable fields are stored as given and are wrapped in Optional by their
 * getters. Instances are made either directly or through OperatingSiteBuilder. equals, hashCode
 * and toString cover all seven fields, so two sites holding the same data compare equal and hash
 * alike.
 */
package de.valvitec.mio.impfen.model;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioOperatingSite {

    /**
     * equals dereferences this field directly, so it must be non-null. A builder on which name was
     * never set would break equals.
     */
    private final @NotNull String name;
    private final @Nullable String bsnr;
    private final @Nullable MioAddress address;
    private final @Nullable String phone;
    private final @Nullable String mail;
    private final @Nullable String url;
    private final @Nullable String fax;

    public MioOperatingSite(@NotNull String name,
                            @Nullable String bsnr,
                            @Nullable MioAddress address,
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

    public @NotNull String getName() {
        return name;
    }

    /**
     * Each optional getter wraps the field on every call, and a null field gives Optional.empty.
     */
    public @NotNull Optional<String> getBsnr() {
        return Optional.ofNullable(bsnr);
    }

    public @NotNull Optional<MioAddress> getAddress() {
        return Optional.ofNullable(address);
    }

    public @NotNull Optional<String> getPhone() {
        return Optional.ofNullable(phone);
    }

    public @NotNull Optional<String> getMail() {
        return Optional.ofNullable(mail);
    }

    public @NotNull Optional<String> getUrl() {
        return Optional.ofNullable(url);
    }

    public @NotNull Optional<String> getFax() {
        return Optional.ofNullable(fax);
    }

    public static @NotNull OperatingSiteBuilder createBuilder() {
        return new OperatingSiteBuilder();
    }

    /**
     * Has no checks: any field left unset stays null and is passed through unchanged, name
     * included.
     */
    public static class OperatingSiteBuilder {
        private String name;
        private MioAddress address;
        private String bsnr;
        private String fax;
        private String phone;
        private String mail;
        private String url;

        public @NotNull OperatingSiteBuilder name(@NotNull String name) {
            this.name = name;
            return this;
        }

        public @NotNull OperatingSiteBuilder bsnr(@Nullable String bsnr) {
            this.bsnr = bsnr;
            return this;
        }

        public @NotNull OperatingSiteBuilder address(@Nullable MioAddress address) {
            this.address = address;
            return this;
        }

        public @NotNull OperatingSiteBuilder fax(@Nullable String fax) {
            this.fax = fax;
            return this;
        }

        public @NotNull OperatingSiteBuilder phone(@Nullable String phone) {
            this.phone = phone;
            return this;
        }

        public @NotNull OperatingSiteBuilder mail(@Nullable String mail) {
            this.mail = mail;
            return this;
        }

        public @NotNull OperatingSiteBuilder url(@Nullable String url) {
            this.url = url;
            return this;
        }

        /**
         * The constructor takes phone, mail, url and fax in that order, which differs from the
         * order in which the builder declares its fields. All of these are Strings, so a
         * reordering here would still compile but would swap values.
         */
        public @NotNull MioOperatingSite build() {
            return new MioOperatingSite(name, bsnr, address, phone, mail, url, fax);
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // isAssignableFrom also accepts subclasses, so a subclass instance with the same seven
        // fields compares equal to this one.
        if (o == null || !MioOperatingSite.class.isAssignableFrom(o.getClass())) return false;
        MioOperatingSite that = (MioOperatingSite) o;
        // Name is compared directly, while every nullable field goes through Objects.equals, which
        // treats two nulls as equal. The address comparison delegates to MioAddress.equals.
        return name.equals(that.name)
                && Objects.equals(bsnr, that.bsnr)
                && Objects.equals(address, that.address)
                && Objects.equals(phone, that.phone)
                && Objects.equals(mail, that.mail)
                && Objects.equals(url, that.url)
                && Objects.equals(fax, that.fax);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal sites always produce equal
        // hashes.
        return Objects.hash(name, bsnr, address, phone, mail, url, fax);
    }

    @Override
    public String toString() {
        // Labels the output OperatingSite rather than with the class name. Absent fields appear as
        // null inside quotes.
        return "OperatingSite{" +
                "name='" + name + '\'' +
                ", bsnr='" + bsnr + '\'' +
                ", address=" + address +
                ", phone='" + phone + '\'' +
                ", mail='" + mail + '\'' +
                ", url='" + url + '\'' +
                ", fax='" + fax + '\'' +
                '}';
    }
}
