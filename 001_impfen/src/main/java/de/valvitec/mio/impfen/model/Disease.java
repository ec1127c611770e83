/*
 * Holds the codes that describe one disease in several coding systems. Four codes are required,
 * and the two titer codes are optional and returned as Optional.
 */
package de.valvitec.mio.impfen.model;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Disease {
    @NotNull
    private final String snowMedCode;
    @NotNull
    private final String atcCode;
    @NotNull
    private final String icd10Code;
    @NotNull
    private final String alphaId;
    /**
     * Titer codes may be null; the getters turn null into Optional.empty().
     */
    @Nullable
    private final String snowMedTiterCode;
    @Nullable
    private final String loincTiterCode;

    /**
     * The constructor takes alphaId before icd10Code, which is the reverse of the field order.
     * Both are Strings, so swapped arguments still compile; pass them by position carefully.
     */
    public Disease(@NotNull String snowMedCode, @NotNull String atcCode, @NotNull String alphaId,
                   @NotNull String icd10Code, @Nullable String snowMedTiterCode, @Nullable String loincTiterCode) {
        this.snowMedCode = snowMedCode;
        this.atcCode = atcCode;
        this.alphaId = alphaId;
        this.icd10Code = icd10Code;
        this.snowMedTiterCode = snowMedTiterCode;
        this.loincTiterCode = loincTiterCode;
    }

    @NotNull
    public String getSnowMedCode() {
        return snowMedCode;
    }

    @NotNull
    public String getAtcCode() {
        return atcCode;
    }

    @NotNull
    public String getIcd10Code() {
        return icd10Code;
    }

    @NotNull
    public String getAlphaId() {
        return alphaId;
    }

    @NotNull
    public Optional<String> getSnowMedTiterCode() {
        return Optional.ofNullable(snowMedTiterCode);
    }

    @NotNull
    public Optional<String> getLoincTiterCode() {
        return Optional.ofNullable(loincTiterCode);
    }
}
