package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset;

/**
 * Marker for the onset variants (date/time or age group).
 */
public interface OnSet {
}
