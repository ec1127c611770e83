/*
 * Maps profile and extension identifiers to the Java classes that model them. findByUrl scans all
 * constants for an exact string match and returns the one whose identifier equals the input, and
 * getType then yields the class to use. An unmatched identifier ends in
 * MioParserUnknownProfileException, never a null result. The table is fixed at compile time, so
 * supporting another identifier means adding a constant here.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.profiles;

import de.valvitec.mio.impfen.exception.MioParserUnknownProfileException;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Basic_Immunization;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Enterer;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Follow_Up;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Composition_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Composition_Prime;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Condition;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Observation_Immunization_Status;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Organization;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Organization_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Patient;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitioner;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitioner_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitionerrole;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitionerrole_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Provenance;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Record_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Record_Prime;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.misc.ModeExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.misc.PartyExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset.KBVAgeGroups;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public enum FhirProfile {

    /**
     * Resource profiles carry a version suffix after a pipe, and findByUrl compares the whole
     * string. A lookup must therefore include that suffix; the same identifier without it matches
     * none of these constants.
     */
    KBV_PR_MIO_VACCINATION_BUNDLE_ENTRY(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Bundle_Entry|1.1.0", KBV_PR_MIO_Vaccination_Bundle_Entry.class),
    KBV_PR_MIO_VACCINATION_COMPOSITION_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Addendum|1.1.0", KBV_PR_MIO_Vaccination_Composition_Addendum.class),
    KBV_PR_MIO_VACCINATION_COMPOSITION_PRIME(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Prime|1.1.0", KBV_PR_MIO_Vaccination_Composition_Prime.class),
    KBV_PR_MIO_VACCINATION_CONDITION(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Condition|1.1.0", KBV_PR_MIO_Vaccination_Condition.class),
    KBV_PR_MIO_VACCINATION_OBSERVATION_IMMUNIZATION_STATUS(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Observation_Immunization_Status|1.1.0", KBV_PR_MIO_Vaccination_Observation_Immunization_Status.class),
    KBV_PR_MIO_VACCINATION_ORGANIZATION(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization|1.1.0", KBV_PR_MIO_Vaccination_Organization.class),
    KBV_PR_MIO_VACCINATION_ORGANIZATION_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization_Addendum|1.1.0", KBV_PR_MIO_Vaccination_Organization_Addendum.class),
    KBV_PR_MIO_VACCINATION_PATIENT(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Patient|1.1.0", KBV_PR_MIO_Vaccination_Patient.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONER(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner|1.1.0", KBV_PR_MIO_Vaccination_Practitioner.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONERROLE(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole|1.1.0", KBV_PR_MIO_Vaccination_Practitionerrole.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONERROLE_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole_Addendum|1.1.0", KBV_PR_MIO_Vaccination_Practitionerrole_Addendum.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONER_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner_Addendum|1.1.0", KBV_PR_MIO_Vaccination_Practitioner_Addendum.class),
    KBV_PR_MIO_VACCINATION_RECORD_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Addendum|1.1.0", KBV_PR_MIO_Vaccination_Record_Addendum.class),
    KBV_PR_MIO_VACCINATION_RECORD_PRIME(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0", KBV_PR_MIO_Vaccination_Record_Prime.class),
    KBV_PR_MIO_Vaccination_PROVENANCE("https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Provenance|1.1.0", KBV_PR_MIO_Vaccination_Provenance.class),

    /**
     * Extension identifiers carry no version suffix, so they are matched exactly as written here.
     */
    KBV_EX_MIO_Vaccination_Entry_Type("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type", KBV_EX_MIO_Vaccination_Entry_Type.class),
    KBV_EX_MIO_Vaccination_Attester("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester", KBV_EX_MIO_Vaccination_Attester.class),
    KBV_EX_MIO_Vaccination_Attester_Addendum("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester_Addendum", KBV_EX_MIO_Vaccination_Attester_Addendum.class),
    KBV_EX_MIO_Vaccination_Enterer("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer", KBV_EX_MIO_Vaccination_Enterer.class),
    KBV_EX_MIO_Vaccination_Follow_Up("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up", KBV_EX_MIO_Vaccination_Follow_Up.class),
    KBV_EX_MIO_Vaccination_Basic_Immunization("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Basic_Immunization", KBV_EX_MIO_Vaccination_Basic_Immunization.class),
    KBV_EX_MIO_Vaccination_Age_Groups("https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Age_Groups", KBVAgeGroups.class),
    /**
     * These two use short keys instead of full identifiers; findByUrl matches them only against
     * exactly these words.
     */
    ModeExtension("mode", ModeExtension.class),
    PartyExtension("party", PartyExtension.class);


    /**
     * Holds the identifier that findByUrl compares against; it must be unique across constants, or
     * findAny may return either of two matches.
     */
    private final String profile;
    /**
     * Holds the class returned by getType for the matched constant; it is stored as given, with no
     * check that it fits the profile.
     */
    private final Class<?> type;

    /**
     * Both values are stored as given, and nothing checks that type actually models profile.
     */
    FhirProfile(@NotNull String profile, @NotNull Class<?> type) {
        this.profile = profile;
        this.type = type;
    }

    /**
     * Returns the full identifier, including any version suffix, which is the same string
     * findByUrl matches against.
     */
    public String getProfile() {
        return profile;
    }

    public Class<?> getType() {
        return type;
    }

    /**
     * Walks values() and keeps the constant whose profile string equals url exactly, case
     * included. For example, the patient profile identifier with its pipe suffix returns
     * KBV_PR_MIO_VACCINATION_PATIENT, while the same identifier without the suffix throws
     * MioParserUnknownProfileException. A null url never equals any profile, so it also ends in
     * the exception rather than a null return. Each call repeats the scan, so the cost is linear
     * in the number of constants.
     */
    @NotNull
    public static FhirProfile findByUrl(@NotNull String url) {
        // orElseThrow builds the exception only when no constant matched, and passes along the
        // unmatched input.
        return Arrays.stream(FhirProfile.values())
                .filter(v -> v.getProfile().equals(url))
                .findAny()
                .orElseThrow(() -> new MioParserUnknownProfileException(url));
    }
}
