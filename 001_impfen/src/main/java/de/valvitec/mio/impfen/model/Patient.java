/*
 * Holds an immutable set of patient data: name parts, birth date and gender, plus an optional
 * insurance type, insurance number, passport id and patient identifier. Required values are
 * returned directly, optional ones are wrapped in Optional on every read, and the name getters
 * fulfil the INamedPerson contract. Objects come either from the twelve-argument constructor or
 * from the nested builder, which gathers values in any order and passes them to the constructor in
 * one step.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the patient data.
 */
public class Patient implements INamedPerson {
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

    @NotNull
    private final LocalDate birthdate;

    @NotNull
    private final Gender gender;

    /**
     * Carries no annotation, but the constructor accepts null here and getHicType wraps it in an
     * Optional.
     */
    private final HealthInsuranceType hicType;

    @Nullable
    private final String kvnr;

    @Nullable
    private final String passportId;

    @Nullable
    private final String patientIdent;

    /**
     * Parameter order matters: namePrefix, nameSuffix and title come first, then firstname,
     * lastname and birthname, so swapping two adjacent String arguments still compiles but stores
     * values in the wrong fields; the builder's named setters avoid that.
     */
    public Patient(@Nullable String namePrefix, @Nullable String nameSuffix, @Nullable String title,
                   @NotNull String firstname, @NotNull String lastname, @Nullable String birthname,
                   @NotNull LocalDate birthdate, @NotNull Gender gender,
                   @Nullable HealthInsuranceType hicType,
                   @Nullable String kvnr, @Nullable String passportId, @Nullable String patientIdent)
    {
        this.namePrefix = namePrefix;
        this.nameSuffix = nameSuffix;
        this.title = title;
        this.firstname = firstname;
        this.lastname = lastname;
        this.birthname = birthname;
        this.birthdate = birthdate;
        this.gender = gender;
        this.hicType = hicType;
        this.kvnr = kvnr;
        this.passportId = passportId;
        this.patientIdent = patientIdent;
    }

    /**
     * Implements the INamedPerson contract; an absent title yields Optional.empty(), never null.
     */
    @Override
    @NotNull
    public Optional<String> getTitle() {
        return Optional.ofNullable(title);
    }

    @Override
    @NotNull
    public Optional<String> getNameSuffix() {
        return Optional.ofNullable(nameSuffix);
    }

    @Override
    @NotNull
    public Optional<String> getNamePrefix() {
        return Optional.ofNullable(namePrefix);
    }

    @Override
    @NotNull
    public String getFirstname() {
        return firstname;
    }

    @Override
    @NotNull
    public String getLastname() {
        return lastname;
    }

    @NotNull
    public Gender getGender() {
        return gender;
    }

    @Override
    @NotNull
    public Optional<String> getBirthname() {
        return Optional.ofNullable(birthname);
    }

    /**
     * patientIdent, kvnr and passportId are independent optional identifiers; any combination,
     * including none at all, is accepted.
     */
    @NotNull
    public Optional<String> getPatientIdent() {
        return Optional.ofNullable(patientIdent);
    }

    @NotNull
    public Optional<String> getKvNr() {
        return Optional.ofNullable(kvnr);
    }

    /**
     * Returns empty when the patient was created without an insurance type.
     */
    @NotNull
    public Optional<HealthInsuranceType> getHicType() {
        return Optional.ofNullable(hicType);
    }

    @NotNull
    public Optional<String> getPassportId() {
        return Optional.ofNullable(passportId);
    }

    /**
     * LocalDate is immutable, so returning the field directly does not let callers change the
     * patient.
     */
    @NotNull
    public LocalDate getBirthdate() {
        return birthdate;
    }

    @NotNull
    public static PatientBuilder createBuilder() {
        return new PatientBuilder();
    }

    /**
     * Mutable collector for Patient values; each setter returns this for chaining, and fields that
     * are never set remain null.
     */
    public static class PatientBuilder {
        private String firstname;
        private String lastname;
        private String title;
        private String namePrefix;
        private String nameSuffix;
        private LocalDate birthdate;
        private String birthname;
        private Gender gender;
        private String kvnr;
        private String passportId;
        private String patientIdent;
        private HealthInsuranceType hicType;

        @NotNull
        public PatientBuilder firstname(@NotNull String firstname) {
            this.firstname = firstname;
            return this;
        }

        @NotNull
        public PatientBuilder lastname(@NotNull String lastname) {
            this.lastname = lastname;
            return this;
        }

        @NotNull
        public PatientBuilder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        @NotNull
        public PatientBuilder namePrefix(@Nullable String prefix) {
            this.namePrefix = prefix;
            return this;
        }

        @NotNull
        public PatientBuilder gender(@NotNull Gender gender) {
            this.gender = gender;
            return this;
        }

        @NotNull
        public PatientBuilder nameSuffix(@Nullable String suffix) {
            this.nameSuffix = suffix;
            return this;
        }

        /**
         * Calling a setter twice keeps only the last value; every setter in this builder behaves
         * this way.
         */
        @NotNull
        public PatientBuilder birthdate(@NotNull LocalDate birthdate) {
            this.birthdate = birthdate;
            return this;
        }

        @NotNull
        public PatientBuilder birthname(@Nullable String birthname) {
            this.birthname = birthname;
            return this;
        }

        @NotNull
        public PatientBuilder kvnr(@Nullable String kvnr) {
            this.kvnr = kvnr;
            return this;
        }

        @NotNull
        public PatientBuilder passportId(@Nullable String passportId) {
            this.passportId = passportId;
            return this;
        }

        @NotNull
        public PatientBuilder patientIdent(@Nullable String patientIdent) {
            this.patientIdent = patientIdent;
            return this;
        }

        @NotNull
        public PatientBuilder hicType(@Nullable HealthInsuranceType hicType) {
            this.hicType = hicType;
            return this;
        }

        /**
         * Maps the builder fields onto the constructor's positional order; firstname, lastname,
         * birthdate and gender must be set beforehand because they are passed through unchecked.
         */
        @NotNull
        public Patient build() {
            return new Patient(namePrefix, nameSuffix, title, firstname, lastname, birthname,
                    birthdate, gender, hicType, kvnr, passportId, patientIdent);
        }

    }
}
