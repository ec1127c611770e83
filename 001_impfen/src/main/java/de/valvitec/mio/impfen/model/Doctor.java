/*
 * Immutable record of a physician: the name parts required by INamedPerson plus optional
 * identifier, contact and specialization data. Only first and last name are declared non-null;
 * every other field may be null, and its getter wraps it in Optional. Instances come either from
 * the eleven-argument constructor or from DoctorBuilder, whose setters fill fields in any order
 * before build copies them into a new Doctor. equals and hashCode both use all eleven fields, so
 * two doctors are equal only when every field matches.
 */
package de.valvitec.mio.impfen.model;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Doctor implements INamedPerson {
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
     * lanr, phone, mail and url are stored as free strings, with no format check here.
     */
    @Nullable
    private final String lanr;
    @Nullable
    private final String phone;
    @Nullable
    private final String mail;
    @Nullable
    private final String url;
    @Nullable
    private final Specialization specialization;

    /**
     * Arguments are stored as given. The non-null annotations on firstname and lastname are not
     * enforced here, so that rule rests with the caller.
     */
    public Doctor(@Nullable String namePrefix, @Nullable String nameSuffix, @Nullable String title,
                  @NotNull String firstname, @NotNull String lastname, @Nullable String birthname,
                  @Nullable String lanr, @Nullable String phone, @Nullable String mail, @Nullable String url,
                  @Nullable Specialization specialization) {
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

    @NotNull
    @Override
    public Optional<String> getNamePrefix() {
        return Optional.ofNullable(namePrefix);
    }

    @NotNull
    @Override
    public Optional<String> getNameSuffix() {
        return Optional.ofNullable(nameSuffix);
    }

    @NotNull
    @Override
    public Optional<String> getTitle() {
        return Optional.ofNullable(title);
    }

    @NotNull
    @Override
    public String getFirstname() {
        return firstname;
    }

    @NotNull
    @Override
    public String getLastname() {
        return lastname;
    }

    @NotNull
    @Override
    public Optional<String> getBirthname() {
        return Optional.ofNullable(birthname);
    }

    @NotNull
    public Optional<String> getLanr() {
        return Optional.ofNullable(lanr);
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
    public Optional<Specialization> getSpecialization() {
        return Optional.ofNullable(specialization);
    }

    @NotNull
    public static DoctorBuilder createBuilder() {
        return new DoctorBuilder();
    }

    /**
     * Mutable, chainable builder. Each setter assigns one field and returns this, so calls can
     * come in any order and a repeated call overwrites the earlier value. The builder keeps its
     * state after build, so it can produce several Doctors that share the values set so far.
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
        private Specialization specialization;

        @NotNull
        public DoctorBuilder firstname(@NotNull String firstname) {
            this.firstname = firstname; return this;
        }
        @NotNull
        public DoctorBuilder lastname(@NotNull String lastname) {
            this.lastname = lastname; return this;
        }
        @NotNull
        public DoctorBuilder title(@Nullable String title) {
            this.title = title; return this;
        }
        @NotNull
        public DoctorBuilder namePrefix(@Nullable String prefix) {
            this.namePrefix = prefix; return this;
        }
        @NotNull
        public DoctorBuilder nameSuffix(@Nullable String suffix) {
            this.nameSuffix = suffix; return this;
        }
        @NotNull
        public DoctorBuilder birthname(@Nullable String birthname) {
            this.birthname = birthname; return this;
        }
        @NotNull
        public DoctorBuilder lanr(@Nullable String lanr) {
            this.lanr = lanr; return this;
        }
        @NotNull
        public DoctorBuilder phone(@Nullable String phone) {
            this.phone = phone; return this;
        }
        @NotNull
        public DoctorBuilder mail(@Nullable String mail) {
            this.mail = mail; return this;
        }
        @NotNull
        public DoctorBuilder url(@Nullable String url) {
            this.url = url; return this;
        }
        /**
         * Although annotated non-null, this setter is optional. Leaving it unset passes null to
         * the constructor, and getSpecialization then reports the value as empty.
         */
        @NotNull
        public DoctorBuilder specialization(@NotNull Specialization specialization) {
            this.specialization = specialization; return this;
        }

        /**
         * Set firstname and lastname before calling, because unset fields are passed on as null
         * and equals calls firstname.equals directly. For example,
         * createBuilder().firstname("A").lastname("B").build() gives a Doctor whose optional
         * getters all return empty.
         */
        @NotNull
        public Doctor build() {
            return new Doctor(namePrefix, nameSuffix, title, firstname, lastname, birthname, lanr, phone, mail, url,
                    specialization);
        }
    }

    /**
     * Comparing with getClass means a subclass instance never equals a Doctor. firstname and
     * lastname use equals directly because they are expected to be non-null. The nullable fields
     * go through Objects.equals, and specialization is compared by reference with ==.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Doctor doctor = (Doctor) o;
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

    /**
     * Hashes the same eleven fields that equals compares, so equal doctors always produce equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(namePrefix, nameSuffix, title, firstname, lastname, birthname, lanr, phone, mail, url,
                specialization);
    }
}
