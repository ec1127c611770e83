/*
 * Marker interface implemented by both the birth name and the official name classes.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.name;

public interface FhirName {
}
