/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.profiles;

public class Section {
}
