/*
 * Empty marker interface that OnSetString implements as an onset value.
 */
package de.valvitec.mio.impfen.fhir.kbv.onset;

public interface OnSet {
}
