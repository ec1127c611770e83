/*
 * Converts an implementing object into the application's Doctor model.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.model.Doctor;

import org.jetbrains.annotations.NotNull;

public interface IPractitioner {

	@NotNull
	Doctor toDoctor();

}
