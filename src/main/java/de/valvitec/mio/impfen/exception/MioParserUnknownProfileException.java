package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * An exception indicating, that a {@link de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile} occured, that is not specified here.
 */
public class MioParserUnknownProfileException extends MioParserException {

    public MioParserUnknownProfileException(@NotNull String profile) {
        super(MioParserExceptionType.UNKNOWN_PROFILE, String.format("Unexpected profile %s", profile));
    }
}
