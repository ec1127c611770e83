package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * Exception that is thrown when the same id appears twice in the same document.
 * This is generally already checked while reading in the xml file, but some objects like the {@link de.valvitec.mio.impfen.fhir.v1x1x0.base.Organization}
 * can be used in different contexts where the ids of this should be unique.
 */
public class MioParserIdNotUniqueException extends MioParserException {
    public MioParserIdNotUniqueException(@NotNull String id) {
        super(MioParserExceptionType.ID_NOT_UNIQUE, String.format("Id was found multiple times %s", id));
    }
}
