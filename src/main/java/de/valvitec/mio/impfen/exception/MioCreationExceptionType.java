package de.valvitec.mio.impfen.exception;

/**
 * Anzeichen der Art des Exceptions, falls ein Eintrag nicht erstellt werden kann.
 */
public enum MioCreationExceptionType {
    /**
     * Die LANR einer {@link de.valvitec.mio.impfen.model.MioProfessionalMandant} fehlt.
     */
    MISSING_LANR,

    /**
     * Eine Parameterinkonsistenz wurde beim Erstellen eines Eintrags festgestellt.
     */
    INCONSISTENCY,

    /**
     * Ein Fehler bei der Serialisierung oder Deserialisierung der Mio-Daten.
     */
    JAXB_ERROR
}
