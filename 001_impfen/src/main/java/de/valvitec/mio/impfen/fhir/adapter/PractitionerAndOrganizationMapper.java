/*
 * Builds and caches the FHIR practitioner, organization and practitioner-role resources for
 * doctors and operating sites, in a plain family and an addendum family. Each lookup creates a
 * resource only the first time its key is seen, so repeated calls hand back the same instance and
 * records can share references. Role lookups first resolve the practitioner and organization
 * through the same caches and then cache the role under that pair. Call generateEntries after
 * every record has been built, because it emits only what the caches hold at that moment.
 */
package de.valvitec.mio.impfen.fhir.adapter;

import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Organization;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Organization_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitioner;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitioner_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitionerrole;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitionerrole_Addendum;
import de.valvitec.mio.impfen.fhir.base.FhirResourceEntry;
import de.valvitec.mio.impfen.model.Doctor;
import de.valvitec.mio.impfen.model.OperatingSite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;

public class PractitionerAndOrganizationMapper {

  /**
   * Keyed by Doctor and OperatingSite, so two keys that are equal by equals and hashCode share a
   * single resource.
   */
  final Map<Doctor, KBV_PR_MIO_Vaccination_Practitioner_Addendum> doctor2PractitionerAddendumMap = new HashMap<>();
  final Map<Doctor, KBV_PR_MIO_Vaccination_Practitioner> doctor2PractitionerMap = new HashMap<>();
  final Map<OperatingSite, KBV_PR_MIO_Vaccination_Organization_Addendum> operatingSite2OrganizationAddendumMap = new HashMap<>();
  final Map<OperatingSite, KBV_PR_MIO_Vaccination_Organization> operatingSite2OrganizationMap = new HashMap<>();

  /**
   * Role caches keyed by the pair of cached resources; since both halves come from the caches, the
   * same doctor and site always give equal pairs and hence one role.
   */
  final Map<Pair<KBV_PR_MIO_Vaccination_Practitioner_Addendum, KBV_PR_MIO_Vaccination_Organization_Addendum>, KBV_PR_MIO_Vaccination_Practitionerrole_Addendum> practitionerAddendumMap = new HashMap<>();
  final Map<Pair<KBV_PR_MIO_Vaccination_Practitioner, KBV_PR_MIO_Vaccination_Organization>, KBV_PR_MIO_Vaccination_Practitionerrole> practitionerMap = new HashMap<>();

  @NotNull
  public KBV_PR_MIO_Vaccination_Practitionerrole getPractitionerrole(@NotNull final Doctor doctor, @NotNull final OperatingSite operatingSite) {
    final KBV_PR_MIO_Vaccination_Practitioner p = getVaccinationPractitionerForDoctor(doctor);
    final KBV_PR_MIO_Vaccination_Organization o = getVaccinationOrganizationForOperatingSite(operatingSite);
    // Example: calling this twice with doctor D and site S returns the same role, whose p and o
    // are the cached resources for D and S.
    return practitionerMap.computeIfAbsent(Pair.of(p, o), pair -> new KBV_PR_MIO_Vaccination_Practitionerrole(p, o));
  }

  @NotNull
  public KBV_PR_MIO_Vaccination_Practitionerrole_Addendum getPractitionerroleAddendum(@NotNull final Doctor doctor, @NotNull final OperatingSite operatingSite) {
    final KBV_PR_MIO_Vaccination_Practitioner_Addendum p = getVaccinationPractitionerAddendumForDoctor(doctor);
    final KBV_PR_MIO_Vaccination_Organization_Addendum o = getVaccinationOrganizationAddendumForOperatingSite(operatingSite);
    // Same scheme as getPractitionerrole but in the addendum caches, so addendum and plain
    // resources for one doctor are distinct objects.
    return practitionerAddendumMap.computeIfAbsent(Pair.of(p, o), pair -> new KBV_PR_MIO_Vaccination_Practitionerrole_Addendum(p, o));
  }

  @NotNull
  private KBV_PR_MIO_Vaccination_Practitioner_Addendum getVaccinationPractitionerAddendumForDoctor(@NotNull final Doctor doctor) {
    return doctor2PractitionerAddendumMap.computeIfAbsent(doctor, d -> new KBV_PR_MIO_Vaccination_Practitioner_Addendum(doctor));
  }

  @NotNull
  private KBV_PR_MIO_Vaccination_Organization_Addendum getVaccinationOrganizationAddendumForOperatingSite(@NotNull final OperatingSite operatingSite) {
    return operatingSite2OrganizationAddendumMap.computeIfAbsent(operatingSite, d->new KBV_PR_MIO_Vaccination_Organization_Addendum(operatingSite));
  }

  @NotNull
  public KBV_PR_MIO_Vaccination_Practitioner getVaccinationPractitionerForDoctor(@NotNull final Doctor doctor) {
    return doctor2PractitionerMap.computeIfAbsent(doctor, d -> new KBV_PR_MIO_Vaccination_Practitioner(doctor));
  }

  @NotNull
  public KBV_PR_MIO_Vaccination_Organization getVaccinationOrganizationForOperatingSite(@NotNull final OperatingSite operatingSite) {
    return operatingSite2OrganizationMap.computeIfAbsent(operatingSite, d->new KBV_PR_MIO_Vaccination_Organization(operatingSite));
  }

  @NotNull
  public List<FhirResourceEntry> generateEntries() {
    final List<FhirResourceEntry> entries = new ArrayList<>();
    // Output order by group is practitioners, practitioner addenda, organizations, organization
    // addenda, roles, role addenda; within a group it follows HashMap iteration, not insertion.
    // With no lookups made, the list is empty.
    doctor2PractitionerMap.values().stream().map(FhirResourceEntry::new).forEach(entries::add);
    doctor2PractitionerAddendumMap.values().stream().map(FhirResourceEntry::new).forEach(entries::add);
    operatingSite2OrganizationMap.values().stream().map(FhirResourceEntry::new).forEach(entries::add);
    operatingSite2OrganizationAddendumMap.values().stream().map(FhirResourceEntry::new).forEach(entries::add);
    practitionerMap.values().stream().map(FhirResourceEntry::new).forEach(entries::add);
    practitionerAddendumMap.values().stream().map(FhirResourceEntry::new).forEach(entries::add);
    return entries;
  }

}
