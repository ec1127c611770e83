/*
 * Five source-of-information categories, with no codes or other data attached.
 */
package de.valvitec.mio.impfen.model;

public enum MioSourceOfInformation {
    UNKNOWN,
    NON_FAMILY_MEMBER,
    RELATIVE,
    MEDICAL_PRACTITIONER,
    PATIENT
}
