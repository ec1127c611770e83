/*
 * Immutable patient record that also serves as the named person for IMioNamedPerson. Required
 * parts are returned directly, and optional parts are returned as Optional. PatientBuilder
 * collects values without validation, and build passes them to the constructor by position.
 * Neither the builder nor the constructor enforces the NotNull annotations, so required fields
 * hold null when they were never set.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioPatient implements IMioNamedPerson {

    private final @Nullable String namePrefix;
    private final @Nullable String nameSuffix;
    private final @Nullable String title;
    private final @NotNull String firstname;
    private final @NotNull String lastname;
    private final @Nullable String birthname;
    private final @NotNull LocalDate birthdate;
    private final @NotNull MioGender gender;
    /**
     * Unlike the other fields, this one has no nullability annotation here. The constructor still
     * accepts null for it, and getHicType wraps it in an Optional.
     */
    private final MioHealthInsuranceType hicType;
    private final @Nullable String kvnr;
    private final @Nullable String passportId;
    private final @Nullable String patientIdent;

    /**
     * Stores every argument as given, without checks or copies.
     */
    public MioPatient(@Nullable String namePrefix,
                      @Nullable String nameSuffix,
                      @Nullable String title,
                      @NotNull String firstname,
                      @NotNull String lastname,
                      @Nullable String birthname,
                      @NotNull LocalDate birthdate,
                      @NotNull MioGender gender,
                      @Nullable MioHealthInsuranceType hicType,
                      @Nullable String kvnr,
                      @Nullable String passportId,
                      @Nullable String patientIdent) {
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
     * Wraps the nullable title on each call, so an absent title gives Optional.empty. The other
     * name getters follow the same pattern.
     */
    @Override
    public @NotNull Optional<String> getTitle() {
        return Optional.ofNullable(title);
    }

    @Override
    public @NotNull Optional<String> getNameSuffix() {
        return Optional.ofNullable(nameSuffix);
    }

    @Override
    public @NotNull Optional<String> getNamePrefix() {
        return Optional.ofNullable(namePrefix);
    }

    @Override
    public @NotNull String getFirstname() {
        return firstname;
    }

    @Override
    public @NotNull String getLastname() {
        return lastname;
    }

    /**
     * Gender is required and is returned directly. Its FHIR form comes from MioGender.getFhirCode.
     */
    public @NotNull MioGender getGender() {
        return gender;
    }

    @Override
    public @NotNull Optional<String> getBirthname() {
        return Optional.ofNullable(birthname);
    }

    /**
     * Patient identifier, kvnr, insurance type and passport id are independent of one another, and
     * any of them may be present without the others.
     */
    public @NotNull Optional<String> getPatientIdent() {
        return Optional.ofNullable(patientIdent);
    }

    public @NotNull Optional<String> getKvNr() {
        return Optional.ofNullable(kvnr);
    }

    public @NotNull Optional<MioHealthInsuranceType> getHicType() {
        return Optional.ofNullable(hicType);
    }

    public @NotNull Optional<String> getPassportId() {
        return Optional.ofNullable(passportId);
    }

    /**
     * Returned directly because it is required. LocalDate is immutable, so callers cannot change
     * it.
     */
    public @NotNull LocalDate getBirthdate() {
        return birthdate;
    }

    /**
     * Each call returns a fresh builder with every field null.
     */
    public static @NotNull PatientBuilder createBuilder() {
        return new PatientBuilder();
    }

    /**
     * Each setter overwrites the previous value, so calling one twice keeps only the last value.
     * Nothing has to be set before build.
     */
    public static class PatientBuilder {
        private String firstname;
        private String lastname;
        private String title;
        private String namePrefix;
        private String nameSuffix;
        private LocalDate birthdate;
        private String birthname;
        private MioGender gender;
        private String kvnr;
        private String passportId;
        private String patientIdent;
        private MioHealthInsuranceType hicType;

        public @NotNull PatientBuilder firstname(@NotNull String firstname) {
            this.firstname = firstname;
            return this;
        }

        public @NotNull PatientBuilder lastname(@NotNull String lastname) {
            this.lastname = lastname;
            return this;
        }

        public @NotNull PatientBuilder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        public @NotNull PatientBuilder namePrefix(@Nullable String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        /**
         * Annotated NotNull, but the builder accepts whatever it is given, and an unset gender
         * reaches the patient as null.
         */
        public @NotNull PatientBuilder gender(@NotNull MioGender gender) {
            this.gender = gender;
            return this;
        }

        public @NotNull PatientBuilder nameSuffix(@Nullable String nameSuffix) {
            this.nameSuffix = nameSuffix;
            return this;
        }

        public @NotNull PatientBuilder birthdate(@NotNull LocalDate birthdate) {
            this.birthdate = birthdate;
            return this;
        }

        public @NotNull PatientBuilder birthname(@Nullable String birthname) {
            this.birthname = birthname;
            return this;
        }

        public @NotNull PatientBuilder kvnr(@Nullable String kvnr) {
            this.kvnr = kvnr;
            return this;
        }

        public @NotNull PatientBuilder passportId(@Nullable String passportId) {
            this.passportId = passportId;
            return this;
        }

        public @NotNull PatientBuilder patientIdent(@Nullable String patientIdent) {
            this.patientIdent = patientIdent;
            return this;
        }

        public @NotNull PatientBuilder hicType(@Nullable MioHealthInsuranceType hicType) {
            this.hicType = hicType;
            return this;
        }

        /**
         * Passes fields in the constructor's parameter order, which differs from the order of the
         * setters. Several neighbouring parameters are Strings, so swapping kvnr and passportId,
         * for example, would compile and silently exchange the two values.
         */
        public @NotNull MioPatient build() {
            return new MioPatient(
                    this.namePrefix,
                    this.nameSuffix,
                    this.title,
                    this.firstname,
                    this.lastname,
                    this.birthname,
                    this.birthdate,
                    this.gender,
                    this.hicType,
                    this.kvnr,
                    this.passportId,
                    this.patientIdent
            );
        }
    }

    @Override
    public String toString() {
        // Prints every field, including kvnr, passportId and patientIdent, and absent values
        // appear as null inside quotes.
        return "MioPatient{" +
                "namePrefix='" + namePrefix + '\'' +
                ", nameSuffix='" + nameSuffix + '\'' +
                ", title='" + title + '\'' +
                ", firstname='" + firstname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", birthname='" + birthname + '\'' +
                ", birthdate=" + birthdate +
                ", gender=" + gender +
                ", hicType=" + hicType +
                ", kvnr='" + kvnr + '\'' +
                ", passportId='" + passportId + '\'' +
                ", patientIdent='" + patientIdent + '\'' +
                '}';
    }
}
