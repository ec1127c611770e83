package de.valvitec.mio.impfen.exception;

/**
 * enumeration of the different types of exceptions that can be encountered when parsing an {@link de.valvitec.mio.impfen.model.MioImpfen} xml
 */
public enum MioParserExceptionType {
    MISSING_CODESYSTEM,
    UNKNOWN_VALUESET_VALUE,
    UNKNOWN_CODESYSTEM,
    UNKNOWN_PROFILE,
    MISSING_RESOURCE,
    MISSING_ELEMENT,
    ID_NOT_UNIQUE,
    UNKNOWN
}
