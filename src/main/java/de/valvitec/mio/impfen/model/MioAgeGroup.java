/*
 * Fixed set of age-group constants, declared from youngest to oldest, so their ordinals follow
 * that order.
 */
package de.valvitec.mio.impfen.model;

public enum MioAgeGroup {
    NEONATAL, INFANCY, TODDLER, CHILDHOOD, ADOLESCENCE, ADULTHOOD, OLD_AGE
}
