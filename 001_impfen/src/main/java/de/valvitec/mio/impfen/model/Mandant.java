/*
 * Pairs one Doctor with one OperatingSite. MioImpfen's constructor unpacks both into its own
 * fields and keeps no reference to the Mandant.
 */
package de.valvitec.mio.impfen.model;

import org.jetbrains.annotations.NotNull;

public class Mandant {
    @NotNull
    private final Doctor doctor;
    @NotNull
    private final OperatingSite operatingSite;

    public Mandant(@NotNull Doctor doctor, @NotNull OperatingSite operatingSite) {
        this.doctor = doctor;
        this.operatingSite = operatingSite;
    }

    @NotNull
    public Doctor getDoctor() {
        return doctor;
    }

    @NotNull
    public OperatingSite getOperatingSite() {
        return operatingSite;
    }
}
