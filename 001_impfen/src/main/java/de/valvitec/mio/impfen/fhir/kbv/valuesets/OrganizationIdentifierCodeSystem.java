/*
 * Names the two organization identifier types, BSNR and IK, as HL7 v2-0203 codings. toCodeSystem
 * builds a CodeSystem with null version and display, so only system and code are set; IK's code is
 * XX, not its own name.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;

public enum OrganizationIdentifierCodeSystem {
    BSNR(
            "http://terminology.hl7.org/CodeSystem/v2-0203",
            "BSNR"
    ),
    IK(
            "http://terminology.hl7.org/CodeSystem/v2-0203",
            "XX"
    );

    private final @NotNull String system;
    private final @NotNull String code;

    OrganizationIdentifierCodeSystem(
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
