/*
 * Two health insurance kinds, GKV and PKV. MioPatient may hold one of them or none.
 */
package de.valvitec.mio.impfen.model;

public enum MioHealthInsuranceType {
    GKV, PKV
}
