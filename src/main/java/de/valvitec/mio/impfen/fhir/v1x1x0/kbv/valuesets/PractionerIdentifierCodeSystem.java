/*
 * Lists the kinds of practitioner identifier, each pairing a code-system URI with a code from it;
 * all three entries share the same system. toCodeSystem turns an entry into a CodeSystem with only
 * system and code set, passing null for the other two arguments.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;

/**
 * Every practitioner has an identifier in Germany.
 * This is a wrapper class for those IDs.
 * It also contains all codesystems that can be used for each value.
 */
public enum PractionerIdentifierCodeSystem {

    // Arztnummer
    LANR("http://terminology.hl7.org/CodeSystem/v2-0203", "LANR"),

    EFN("http://terminology.hl7.org/CodeSystem/v2-0203", "DN"),

    // Sonstige ID
    OTHER("http://terminology.hl7.org/CodeSystem/v2-0203", "ESN");

    @NotNull
    private final String system;
    @NotNull
    private final String code;

    PractionerIdentifierCodeSystem(@NotNull String system, @NotNull String code) {
        this.system = system;
        this.code = code;
    }

    @NotNull
    public String getCode() {
        return code;
    }

    @NotNull
    public String getSystem() {
        return system;
    }

    @NotNull
    public CodeSystem toCodeSystem() {
        // A new CodeSystem is built on every call.
        return new CodeSystem(getSystem(), getCode(), null, null);
    }

}
