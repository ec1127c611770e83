/*
 * Narrows MioMandant to a MioProfessional and a MioProfessionalOperatingSite; the constructor
 * accepts only these types, and the casts in both getters depend on that.
 */
package de.valvitec.mio.impfen.model;

import org.jetbrains.annotations.NotNull;

public class MioProfessionalMandant extends MioMandant {

	public MioProfessionalMandant(@NotNull MioProfessional doctor, @NotNull MioProfessionalOperatingSite operatingSite) {
		super(doctor, operatingSite);
	}

	@NotNull
	public MioProfessional getDoctor() {
		return (MioProfessional) super.getPractitioner();
	}

	@Override
	@NotNull
	public MioProfessionalOperatingSite getOperatingSite() {
		return (MioProfessionalOperatingSite) super.getOperatingSite();
	}
}
