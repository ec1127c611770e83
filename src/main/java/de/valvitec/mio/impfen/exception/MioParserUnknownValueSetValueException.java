package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * An exception indicating, that a {@link de.valvitec.mio.impfen.fhir.v1x1x0.valueset.ValueSetValue} in a
 * {@link de.valvitec.mio.impfen.fhir.v1x1x0.valueset.ValueSet} occured, for that does not match the expected values
 */
public class MioParserUnknownValueSetValueException extends MioParserException {

    public MioParserUnknownValueSetValueException(@NotNull String code, @NotNull String system) {
        super(MioParserExceptionType.UNKNOWN_VALUESET_VALUE, String.format("Unexpected code %s in system %s", code, system));
    }
}
