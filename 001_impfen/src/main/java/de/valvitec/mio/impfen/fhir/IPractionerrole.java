/*
 * Supplies the practitioner and organization references of a practitioner role.
 */
package de.valvitec.mio.impfen.fhir;

import org.jetbrains.annotations.NotNull;

public interface IPractionerrole {

	public @NotNull String getPractitionerRef();

	public @NotNull String getOrganizationRef();

}
