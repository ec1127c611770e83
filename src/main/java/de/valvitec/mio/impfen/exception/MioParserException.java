package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * An exception that is thrown, when parsing the xml fails into a {@link de.valvitec.mio.impfen.model.MioImpfen} and it cannot be processed further.
 */
public class MioParserException extends Error {

    @NotNull
    private final MioParserExceptionType type;

    public MioParserException(@NotNull MioParserExceptionType type, @NotNull String msg) {
        super(msg);
        this.type = type;
    }

    public MioParserException(@NotNull MioParserExceptionType type, @NotNull String msg, @NotNull Throwable t) {
        super(msg, t);
        this.type = type;
    }

    @NotNull
    public MioParserExceptionType getType() {
        return type;
    }

    @Override
    @NotNull
    public String toString() {
        return "Parsing of MIO-Impfen failed. Code " + type.name() + " message " + this.getMessage();
    }
}
