package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * An exception indicating, that a xml resource is expected to be part of the xml file but was not found.
 */
public class MioParserMissingResourceException extends MioParserException {

    public MioParserMissingResourceException(@NotNull String resource) {
        super(MioParserExceptionType.MISSING_RESOURCE, String.format("Missing resource %s expected", resource));
    }
}
