/*
 * Age bands ordered from youngest to oldest, followed by UNKNOWN as the last constant.
 */
package de.valvitec.mio.impfen.model;

public enum AgeGroup {
    INFANCY,
    TODDLER,
    EARLY_CHILDHOOD,
    CHILDHOOD,
    ADOLESCENCE,
    ADULTHOOD,
    MIDDLE_AGE,
    OLD_AGE,
    UNKNOWN
}
