package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * An exception indicating, that an element is expected to be part of the context but was not found.
 */
public class MioParserMissingElementException extends MioParserException {

    public MioParserMissingElementException(@NotNull String element, @NotNull String context) {
        super(MioParserExceptionType.MISSING_ELEMENT, String.format("Element %s is mandatory but was not found in %s", element, context));
    }
}
