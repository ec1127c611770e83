/*
 * Declares an empty class with no fields, constructors or methods beyond those of Object.
 */
package de.valvitec.mio.impfen.fhir.profiles;

public class Section {
}
