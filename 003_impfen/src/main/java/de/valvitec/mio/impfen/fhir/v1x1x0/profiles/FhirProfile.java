/*
 * Registry tying each KBV vaccination profile or extension identifier to the Java class that
 * models it. Resource profiles use the canonical URL with a "|1.1.0" suffix, extensions use the
 * bare URL, and the mode and party extensions use the plain keys "mode" and "party". findByUrl
 * looks up a constant by exact string match over all values and throws
 * MioParserUnknownProfileException when nothing matches. getType then gives the class to bind the
 * matching content to.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.profiles;

import de.valvitec.mio.impfen.exception.MioParserUnknownProfileException;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester_Addendum;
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

/**
 * <p>
 *     Enum listing the <b>KBV MIO Vaccination profiles and extensions of 1.1.0</b>
 * </p>
 */
public enum FhirProfile {
    /**
     * Resource profile strings include the "|1.1.0" version suffix, so findByUrl matches only URLs
     * with exactly that suffix; the same URL without a version, or with any other version, throws.
     */
    KBV_PR_MIO_VACCINATION_BUNDLE_ENTRY(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Bundle_Entry|1.1.0",
            KBV_PR_MIO_Vaccination_Bundle_Entry.class),
    KBV_PR_MIO_VACCINATION_COMPOSITION_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Addendum|1.1.0",
            KBV_PR_MIO_Vaccination_Composition_Addendum.class),
    KBV_PR_MIO_VACCINATION_COMPOSITION_PRIME(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Composition_Prime|1.1.0",
            KBV_PR_MIO_Vaccination_Composition_Prime.class),
    KBV_PR_MIO_VACCINATION_CONDITION(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Condition|1.1.0",
            KBV_PR_MIO_Vaccination_Condition.class),
    KBV_PR_MIO_VACCINATION_OBSERVATION_IMMUNIZATION_STATUS(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Observation_Immunization_Status|1.1.0",
            KBV_PR_MIO_Vaccination_Observation_Immunization_Status.class),
    KBV_PR_MIO_VACCINATION_ORGANIZATION(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization|1.1.0",
            KBV_PR_MIO_Vaccination_Organization.class),
    KBV_PR_MIO_VACCINATION_ORGANIZATION_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Organization_Addendum|1.1.0",
            KBV_PR_MIO_Vaccination_Organization_Addendum.class),
    KBV_PR_MIO_VACCINATION_PATIENT(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Patient|1.1.0",
            KBV_PR_MIO_Vaccination_Patient.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONER(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner|1.1.0",
            KBV_PR_MIO_Vaccination_Practitioner.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONERROLE(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole|1.1.0",
            KBV_PR_MIO_Vaccination_Practitionerrole.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONERROLE_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitionerrole_Addendum|1.1.0",
            KBV_PR_MIO_Vaccination_Practitionerrole_Addendum.class),
    KBV_PR_MIO_VACCINATION_PRACTITIONER_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Practitioner_Addendum|1.1.0",
            KBV_PR_MIO_Vaccination_Practitioner_Addendum.class),
    KBV_PR_MIO_VACCINATION_RECORD_ADDENDUM(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Addendum|1.1.0",
            KBV_PR_MIO_Vaccination_Record_Addendum.class),
    KBV_PR_MIO_VACCINATION_RECORD_PRIME(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0",
            KBV_PR_MIO_Vaccination_Record_Prime.class),
    KBV_PR_MIO_Vaccination_PROVENANCE(
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Provenance|1.1.0",
            KBV_PR_MIO_Vaccination_Provenance.class),
    /**
     * Extension profiles carry no version suffix, so they are matched by the bare URL.
     */
    KBV_EX_MIO_Vaccination_Entry_Type(
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type",
            KBV_EX_MIO_Vaccination_Entry_Type.class),
    KBV_EX_MIO_Vaccination_Attester(
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester",
            KBV_EX_MIO_Vaccination_Attester.class),
    KBV_EX_MIO_Vaccination_Attester_Addendum(
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester_Addendum",
            KBV_EX_MIO_Vaccination_Attester_Addendum.class),
    KBV_EX_MIO_Vaccination_Enterer(
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer",
            KBV_EX_MIO_Vaccination_Enterer.class),
    /**
     * This constant has the same name as the imported class. In "X.class" the name resolves to the
     * type, but a bare name in expression context inside this enum refers to the constant.
     */
    KBV_EX_MIO_Vaccination_Follow_Up(
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up",
            KBV_EX_MIO_Vaccination_Follow_Up.class),
    /**
     * The constant name and the bound class name differ here: the age-group extension is modelled
     * by KBVAgeGroups.
     */
    KBV_EX_MIO_Vaccination_Age_Groups(
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Age_Groups",
            KBVAgeGroups.class),
    /**
     * "mode" and "party" are plain keys, not URLs; findByUrl("mode") returns ModeExtension.
     */
    ModeExtension(
            "mode",
            ModeExtension.class),
    PartyExtension(
            "party",
            PartyExtension.class);

    /**
     * Key compared by findByUrl; each constant's value is distinct, so at most one constant can
     * match.
     */
    private final String profile;
    /**
     * Class that handles content for this profile; callers receive it untyped and must cast or
     * reflect on it themselves.
     */
    private final Class<?> type;

    /**
     * Both arguments must be non-null: findByUrl calls equals on the profile, so a null profile
     * would cause a NullPointerException during lookup.
     */
    FhirProfile(@NotNull String profile, @NotNull Class<?> type) {
        this.profile = profile;
        this.type = type;
    }

    public String getProfile() {
        return this.profile;
    }

    public Class<?> getType() {
        return this.type;
    }

    /**
     * Comparison is exact and case-sensitive, with no trimming. For example,
     * ".../KBV_EX_MIO_Vaccination_Follow_Up" returns KBV_EX_MIO_Vaccination_Follow_Up, but the
     * same URL with "|1.1.0" appended throws. A null url matches nothing, so it also throws rather
     * than returning null.
     */
    public static @NotNull FhirProfile findByUrl(@NotNull String url) {
        return Arrays.stream(FhirProfile.values())
                .filter(v -> v.getProfile().equals(url))
                .findAny()
                .orElseThrow(() -> new MioParserUnknownProfileException(url));
    }
}
