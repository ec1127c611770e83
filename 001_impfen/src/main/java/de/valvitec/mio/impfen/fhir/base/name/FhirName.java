/*
 * Marker type shared by the official and birth name mappings; it declares no members.
 */
package de.valvitec.mio.impfen.fhir.base.name;

public interface FhirName {
}
