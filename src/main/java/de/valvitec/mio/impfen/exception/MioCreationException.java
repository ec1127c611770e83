package de.valvitec.mio.impfen.exception;

import org.jetbrains.annotations.NotNull;

/**
 * Exception, mit der angezeigt wird, dass ein Eintrag nicht erstellt werden kann, weil dieser
 * fehlerhaftes bzw. nicht ausreichendes Datenmaterial enthält.
 */
public class MioCreationException extends Error {

    @NotNull
    private final MioCreationExceptionType type;

    public MioCreationException(@NotNull MioCreationExceptionType type, @NotNull String msg) {
        super(msg);
        this.type = type;
    }

    public MioCreationException(@NotNull MioCreationExceptionType type, @NotNull String msg, @NotNull Throwable cause) {
        super(msg, cause);
        this.type = type;
    }

    @NotNull
    public MioCreationExceptionType getType() {
        return type;
    }

    @Override
    @NotNull
    public String toString() {
        return "Creation of MIO-Impfen failed. Code " + type.name() + " message " + this.getMessage();
    }
}
