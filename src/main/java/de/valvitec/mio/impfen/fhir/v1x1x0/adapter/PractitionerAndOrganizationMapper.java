/*
 * Caches one FHIR resource per distinct model object, so that each practitioner, operating site
 * and practitioner role appears once in a generated bundle however often it is requested. Callers
 * request roles through getPractitionerrole or getPractitionerroleAddendum, or call the public
 * practitioner and organization getters directly. Each call fills the per-type maps lazily through
 * computeIfAbsent. A role lookup first resolves its practitioner and organization from the lower
 * caches, so the role holds the very instances that are later emitted as entries of their own.
 * generateEntries then wraps every cached value, so it belongs after all lookups: resources added
 * by later calls are missing from a list returned earlier.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.adapter;

import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Organization;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Organization_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitioner;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitioner_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitionerrole;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitionerrole_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirResourceEntry;
import de.valvitec.mio.impfen.model.MioOperatingSite;
import de.valvitec.mio.impfen.model.MioPractitioner;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.model.MioProfessionalOperatingSite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;

public class PractitionerAndOrganizationMapper {
    /**
     * Keys are compared by the equals and hashCode of the model types, so equal model objects
     * share one resource. Changing a key's fields after insertion would make its entry unreachable
     * by HashMap lookup.
     */
    final Map<MioPractitioner, KBV_PR_MIO_Vaccination_Practitioner_Addendum> doctor2PractitionerAddendumMap = new HashMap<>();
    final Map<MioProfessional, KBV_PR_MIO_Vaccination_Practitioner> doctor2PractitionerMap = new HashMap<>();
    final Map<MioOperatingSite, KBV_PR_MIO_Vaccination_Organization_Addendum> operatingSite2OrganizationAddendumMap = new HashMap<>();
    final Map<MioOperatingSite, KBV_PR_MIO_Vaccination_Organization> operatingSite2OrganizationMap = new HashMap<>();
    /**
     * Keyed by the pair of cached practitioner and organization instances. Because both come from
     * the caches above, equal inputs reach the same pair and therefore the same role.
     */
    final Map<Pair<KBV_PR_MIO_Vaccination_Practitioner_Addendum, KBV_PR_MIO_Vaccination_Organization_Addendum>, KBV_PR_MIO_Vaccination_Practitionerrole_Addendum> practitionerAddendumMap = new HashMap<>();
    final Map<Pair<KBV_PR_MIO_Vaccination_Practitioner, KBV_PR_MIO_Vaccination_Organization>, KBV_PR_MIO_Vaccination_Practitionerrole> practitionerMap = new HashMap<>();

    @NotNull
    public KBV_PR_MIO_Vaccination_Practitionerrole getPractitionerrole(@NotNull MioProfessional practitioner, @NotNull MioProfessionalOperatingSite operatingSite) {
        KBV_PR_MIO_Vaccination_Practitioner p = getVaccinationPractitionerForDoctor(practitioner);
        KBV_PR_MIO_Vaccination_Organization o = getVaccinationOrganizationForOperatingSite(operatingSite);
        // The lambda ignores its argument and captures p and o, which are the two parts of the key
        // pair.
        return practitionerMap.computeIfAbsent(Pair.of(p, o), pair -> new KBV_PR_MIO_Vaccination_Practitionerrole(p, o));
    }

    @NotNull
    public KBV_PR_MIO_Vaccination_Practitionerrole_Addendum getPractitionerroleAddendum(@NotNull MioPractitioner doctor,
                                                                                        @NotNull MioOperatingSite operatingSite) {
        KBV_PR_MIO_Vaccination_Practitioner_Addendum p = getVaccinationPractitionerAddendumForDoctor(doctor);
        KBV_PR_MIO_Vaccination_Organization_Addendum o = getVaccinationOrganizationAddendumForOperatingSite(operatingSite);
        return practitionerAddendumMap.computeIfAbsent(Pair.of(p, o), pair -> new KBV_PR_MIO_Vaccination_Practitionerrole_Addendum(p, o));
    }

    @NotNull
    private KBV_PR_MIO_Vaccination_Practitioner_Addendum getVaccinationPractitionerAddendumForDoctor(@NotNull MioPractitioner doctor) {
        return doctor2PractitionerAddendumMap.computeIfAbsent(doctor, d -> new KBV_PR_MIO_Vaccination_Practitioner_Addendum(doctor));
    }

    @NotNull
    private KBV_PR_MIO_Vaccination_Organization_Addendum getVaccinationOrganizationAddendumForOperatingSite(@NotNull MioOperatingSite operatingSite) {
        // Addendum organizations live in their own map, so one operating site can yield both an
        // organization and an organization addendum.
        return operatingSite2OrganizationAddendumMap.computeIfAbsent(operatingSite, d -> new KBV_PR_MIO_Vaccination_Organization_Addendum(operatingSite));
    }

    @NotNull
    public KBV_PR_MIO_Vaccination_Practitioner getVaccinationPractitionerForDoctor(@NotNull MioProfessional doctor) {
        return doctor2PractitionerMap.computeIfAbsent(doctor, d -> new KBV_PR_MIO_Vaccination_Practitioner(doctor));
    }

    @NotNull
    public KBV_PR_MIO_Vaccination_Organization getVaccinationOrganizationForOperatingSite(@NotNull MioProfessionalOperatingSite operatingSite) {
        // MioProfessionalOperatingSite is stored under the MioOperatingSite key type, so it must
        // be a subtype of MioOperatingSite.
        return operatingSite2OrganizationMap.computeIfAbsent(operatingSite, d -> new KBV_PR_MIO_Vaccination_Organization(operatingSite));
    }

    @NotNull
    public List<FhirResourceEntry> generateEntries() {
        List<FhirResourceEntry> entries = new ArrayList<>();
        doctor2PractitionerMap.values().stream()
                .map(FhirResourceEntry::new)
                .forEach(entries::add);
        doctor2PractitionerAddendumMap.values().stream()
                .map(FhirResourceEntry::new)
                .forEach(entries::add);
        operatingSite2OrganizationMap.values().stream()
                .map(FhirResourceEntry::new)
                .forEach(entries::add);
        operatingSite2OrganizationAddendumMap.values().stream()
                .map(FhirResourceEntry::new)
                .forEach(entries::add);
        practitionerMap.values().stream()
                .map(FhirResourceEntry::new)
                .forEach(entries::add);
        practitionerAddendumMap.values().stream()
                .map(FhirResourceEntry::new)
                .forEach(entries::add);

        return entries;
    }
}
