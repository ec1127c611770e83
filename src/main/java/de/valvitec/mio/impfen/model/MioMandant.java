/*
 * Pairs a practitioner with the operating site they act for. Both are set once at construction and
 * cannot be replaced.
 */
package de.valvitec.mio.impfen.model;

import org.jetbrains.annotations.NotNull;

public class MioMandant {

    private final @NotNull MioPractitioner doctor;
    private final @NotNull MioOperatingSite operatingSite;

    public MioMandant(@NotNull MioPractitioner doctor, @NotNull MioOperatingSite operatingSite) {
        this.doctor = doctor;
        this.operatingSite = operatingSite;
    }

    /**
     * Returns the practitioner stored in the field named doctor.
     */
    public @NotNull MioPractitioner getPractitioner() {
        return doctor;
    }

    public @NotNull MioOperatingSite getOperatingSite() {
        return operatingSite;
    }
}
