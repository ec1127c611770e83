/*
 * The three recording modes that VaccinationEntryTypeCodeSystem maps to FHIR codes.
 */
package de.valvitec.mio.impfen.model;

public enum MioEntryType {
    DIGITAL_ONLY,
    DIGITAL_AND_VACCINATION_CERTIFICATE,
    DIGITAL_AND_VACCINATION_CARD
}
