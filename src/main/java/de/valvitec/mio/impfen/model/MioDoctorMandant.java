/*
 * Ties a MioProfessional to a MioOperatingSite as a mandant; getDoctor casts the inherited
 * practitioner back to the professional passed to the constructor.
 */
package de.valvitec.mio.impfen.model;

import org.jetbrains.annotations.NotNull;

public class MioDoctorMandant extends MioMandant {

	public MioDoctorMandant(@NotNull MioProfessional doctor, @NotNull MioOperatingSite operatingSite) {
		super(doctor, operatingSite);
	}

	@NotNull
	public MioProfessional getDoctor() {
		return (MioProfessional) super.getPractitioner();
	}

	@Override
	@NotNull
	public MioOperatingSite getOperatingSite() {
		return super.getOperatingSite();
	}

}
