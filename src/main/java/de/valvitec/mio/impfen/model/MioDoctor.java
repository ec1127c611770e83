/*
 * Holds an immutable practitioner record made of name parts, an optional LANR, contact data and a
 * specialization from a restricted value set. Only firstname and lastname are required; every
 * other field may be null, and its getter wraps it in an Optional. Instances come either from the
 * full constructor or from DoctorBuilder, which collects the same fields through chained setters
 * and passes them to that constructor in build. equals and hashCode use all eleven fields, so two
 * records are equal only when every field matches.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A practitioner/doctor with name, LANR, contact data and specialization.
 */
public class MioDoctor implements IMioNamedPerson {
    /**
     * All fields are final and set once in the constructor, and no setter exists, so an instance
     * never changes after creation.
     */
    @Nullable
    private final String namePrefix;
    @Nullable
    private final String nameSuffix;
    @Nullable
    private final String title;
    @NotNull
    private final String firstname;
    @NotNull
    private final String lastname;
    @Nullable
    private final String birthname;

    /**
     * lanr is kept as a plain string; nothing here checks its format or length.
     */
    @Nullable
    private final String lanr;
    /**
     * phone, mail and url are free text with no format check.
     */
    @Nullable
    private final String phone;
    @Nullable
    private final String mail;
    @Nullable
    private final String url;

    @Nullable
    private final KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization;

    /**
     * Arguments are stored as given, with no checks or conversion.
     */
    public MioDoctor(@Nullable String namePrefix,
                     @Nullable String nameSuffix,
                     @Nullable String title,
                     @NotNull String firstname,
                     @NotNull String lastname,
                     @Nullable String birthname,
                     @Nullable String lanr,
                     @Nullable String phone,
                     @Nullable String mail,
                     @Nullable String url,
                     @Nullable KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
        this.namePrefix = namePrefix;
        this.nameSuffix = nameSuffix;
        this.title = title;
        this.firstname = firstname;
        this.lastname = lastname;
        this.birthname = birthname;
        this.lanr = lanr;
        this.phone = phone;
        this.mail = mail;
        this.url = url;
        this.specialization = specialization;
    }

    /**
     * Returns the name prefix. Could be empty.
     *
     * @return the name prefix if any
     */
    @NotNull
    @Override
    public Optional<String> getNamePrefix() {
        // Getters for nullable fields wrap them with Optional.ofNullable, so callers get an empty
        // Optional rather than null.
        return Optional.ofNullable(namePrefix);
    }

    /**
     * Returns the name suffix. Could be empty.
     *
     * @return the name suffix if any.
     */
    @NotNull
    @Override
    public Optional<String> getNameSuffix() {
        return Optional.ofNullable(nameSuffix);
    }

    /**
     * Returns the practioners title. Could be empty.
     *
     * @return the title if any.
     */
    @NotNull
    @Override
    public Optional<String> getTitle() {
        return Optional.ofNullable(title);
    }

    /**
     * Returns the practions firstname.
     *
     * @return the given name.
     */
    @NotNull
    @Override
    public String getFirstname() {
        return firstname;
    }

    /**
     * Returns the practioners lastname.
     *
     * @return the family name.
     */
    @NotNull
    @Override
    public String getLastname() {
        return lastname;
    }

    /**
     * Returns the practioner birtname if any exists.
     *
     * @return the birthname if exists.
     */
    @NotNull
    @Override
    public Optional<String> getBirthname() {
        return Optional.ofNullable(birthname);
    }

    /**
     * Returns the LANR.
     *
     * @return the LANR if available.
     */
    @NotNull
    public Optional<String> getLanr() {
        return Optional.ofNullable(lanr);
    }

    /**
     * Returns the phone number.
     *
     * @return phone number.
     */
    @NotNull
    public Optional<String> getPhone() {
        return Optional.ofNullable(phone);
    }

    /**
     * Return the Mail address.
     *
     * @return mail address
     */
    @NotNull
    public Optional<String> getMail() {
        return Optional.ofNullable(mail);
    }

    /**
     * Returns the URL to practioners website.
     *
     * @return web url
     */
    @NotNull
    public Optional<String> getUrl() {
        return Optional.ofNullable(url);
    }

    /**
     * Empty when no specialization was given, for example from a builder whose specialization
     * setter was never called.
     */
    @NotNull
    public Optional<KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted> getSpecialization() {
        return Optional.ofNullable(specialization);
    }

    /**
     * Each call returns a fresh builder with every field null.
     */
    @NotNull
    public static DoctorBuilder createBuilder() {
        return new DoctorBuilder();
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut before the field-by-field comparison.
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a subclass instance never equals a plain
        // MioDoctor.
        if (o == null || getClass() != o.getClass()) return false;
        MioDoctor doctor = (MioDoctor) o;
        // Nullable fields go through Objects.equals so two nulls match; firstname and lastname are
        // compared directly as non-null fields, and specialization is an enum, so == is enough.
        return Objects.equals(namePrefix, doctor.namePrefix) &&
                Objects.equals(nameSuffix, doctor.nameSuffix) &&
                Objects.equals(title, doctor.title) &&
                firstname.equals(doctor.firstname) &&
                lastname.equals(doctor.lastname) &&
                Objects.equals(birthname, doctor.birthname) &&
                Objects.equals(lanr, doctor.lanr) &&
                Objects.equals(phone, doctor.phone) &&
                Objects.equals(mail, doctor.mail) &&
                Objects.equals(url, doctor.url) &&
                specialization == doctor.specialization;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal doctors always get equal
        // hash codes.
        return Objects.hash(namePrefix, nameSuffix, title, firstname, lastname, birthname,
                lanr, phone, mail, url, specialization);
    }

    /**
     * Mutable, chainable collector for a MioDoctor; every setter overwrites its field and returns
     * the same builder, and fields never set stay null. build reads the current values each time,
     * so one builder can produce several doctors, and later setter calls affect only later builds.
     */
    public static class DoctorBuilder {
        private String firstname;
        private String lastname;
        private String title;
        private String namePrefix;
        private String nameSuffix;
        private String birthname;
        private String lanr;
        private String phone;
        private String mail;
        private String url;
        private KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization;

        @NotNull
        public DoctorBuilder firstname(@NotNull String firstname) {
            this.firstname = firstname;
            return this;
        }

        @NotNull
        public DoctorBuilder lastname(@NotNull String lastname) {
            this.lastname = lastname;
            return this;
        }

        @NotNull
        public DoctorBuilder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        @NotNull
        public DoctorBuilder namePrefix(@Nullable String prefix) {
            this.namePrefix = prefix;
            return this;
        }

        @NotNull
        public DoctorBuilder nameSuffix(@Nullable String suffix) {
            this.nameSuffix = suffix;
            return this;
        }

        @NotNull
        public DoctorBuilder birthname(@Nullable String birthname) {
            this.birthname = birthname;
            return this;
        }

        @NotNull
        public DoctorBuilder lanr(@Nullable String lanr) {
            this.lanr = lanr;
            return this;
        }

        @NotNull
        public DoctorBuilder phone(@Nullable String phone) {
            this.phone = phone;
            return this;
        }

        @NotNull
        public DoctorBuilder mail(@Nullable String mail) {
            this.mail = mail;
            return this;
        }

        @NotNull
        public DoctorBuilder url(@Nullable String url) {
            this.url = url;
            return this;
        }

        /**
         * Leaving this unset keeps specialization null, which the built doctor reports as an empty
         * Optional.
         */
        @NotNull
        public DoctorBuilder specialization(@NotNull KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
            this.specialization = specialization;
            return this;
        }

        /**
         * Passes fields in the constructor's parameter order, which differs from the builder's
         * field order; most parameters are Strings, so swapping two of them here would still
         * compile and silently mix up the values.
         */
        @NotNull
        public MioDoctor build() {
            return new MioDoctor(
                    namePrefix, nameSuffix, title,
                    firstname, lastname, birthname,
                    lanr,
                    phone, mail, url, specialization
            );
        }
    }

    @Override
    public String toString() {
        // Prints every field, with nulls shown as the text null; string fields are quoted,
        // specialization is not, and the label reads Doctor rather than the class name.
        return "Doctor{" +
                "namePrefix='" + namePrefix + '\'' +
                ", nameSuffix='" + nameSuffix + '\'' +
                ", title='" + title + '\'' +
                ", firstname='" + firstname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", birthname='" + birthname + '\'' +
                ", lanr='" + lanr + '\'' +
                ", phone='" + phone + '\'' +
                ", mail='" + mail + '\'' +
                ", url='" + url + '\'' +
                ", specialization=" + specialization +
                '}';
    }
}
