/*
 * Two insurance kinds, GKV and PKV, as constants with no data.
 */
package de.valvitec.mio.impfen.model;

public enum HealthInsuranceType {
    GKV,
    PKV;
}
