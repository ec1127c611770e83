package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * An exception indicating, that a {@link de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem} was expected but not found.
 */
public class MioParserMissingCodesystemException extends MioParserException {

    public MioParserMissingCodesystemException(@NotNull String context) {
        super(MioParserExceptionType.MISSING_CODESYSTEM, String.format("Expected a codeSystem but found none in this context: %s", context));
    }
}
