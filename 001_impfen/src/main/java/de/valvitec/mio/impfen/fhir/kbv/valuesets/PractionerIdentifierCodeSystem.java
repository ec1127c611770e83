/*
 * Names the practitioner identifier types LANR, EFN and OTHER as HL7 v2-0203 codings; the code is
 * not always the constant's name, since EFN uses DN and OTHER uses ESN. toCodeSystem sets only
 * system and code, leaving version and display null.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;

public enum PractionerIdentifierCodeSystem {
    LANR( "http://terminology.hl7.org/CodeSystem/v2-0203", "LANR" ),
    EFN( "http://terminology.hl7.org/CodeSystem/v2-0203", "DN" ),
    OTHER( "http://terminology.hl7.org/CodeSystem/v2-0203", "ESN" ),
    ;

    private final @NotNull String system;
    private final @NotNull String code;

    PractionerIdentifierCodeSystem(
            @NotNull String system,
            @NotNull String code
    ) {
        this.system = system;
        this.code = code;
    }

    public @NotNull String getCode() {
        return code;
    }

    public @NotNull String getSystem() {
        return system;
    }

    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem( getSystem(), getCode(), null, null );
    }
}
