/*
 * Signals that parsing met a code system other than the ones allowed in the current context,
 * always tagged with the UNKNOWN_CODESYSTEM type. Both constructors put the expected system
 * strings into the message; they differ only in how the actual systems are reported.
 */
package de.valvitec.mio.impfen.exception;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import java.util.Collection;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * An exception indicating, that a {@link CodeSystem} was found where an other was expected.
 */
public class MioParserUnexpectedCodesystemException extends MioParserException {

    public MioParserUnexpectedCodesystemException(@NotNull String codesystem, @NotNull Collection<String> expectedCodesystems) {
        super(MioParserExceptionType.UNKNOWN_CODESYSTEM, String.format("Unexpected codeSystem %s. Expected codeSystems in this context are %s", codesystem, expectedCodesystems));
    }

    public MioParserUnexpectedCodesystemException(@NotNull Collection<CodeSystem> actualCodeSystems, @NotNull Collection<String> expectedCodeSystems) {
        // Each found code system is reduced to its system string and joined with commas, so two
        // systems a and b read "a,b"; the expected collection is printed with its own toString.
        super(MioParserExceptionType.UNKNOWN_CODESYSTEM, String.format("Found the following codeSystems %s, but expected codeSystems in this context are %s", actualCodeSystems.stream().map(CodeSystem::getSystem).collect(Collectors.joining(",")), expectedCodeSystems));
    }
}
