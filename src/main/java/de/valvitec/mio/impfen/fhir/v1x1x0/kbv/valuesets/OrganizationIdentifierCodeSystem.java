/*
 * Lists the identifier types an organization can carry, each a fixed system and code pair from the
 * same HL7 table, with IK using code XX.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;

public enum OrganizationIdentifierCodeSystem {
    BSNR("http://terminology.hl7.org/CodeSystem/v2-0203", "BSNR"),
    IK("http://terminology.hl7.org/CodeSystem/v2-0203", "XX");

    private final @NotNull String system;
    private final @NotNull String code;

    OrganizationIdentifierCodeSystem(@NotNull String system, @NotNull String code) {
        this.system = system;
        this.code = code;
    }

    public @NotNull String getCode() {
        return code;
    }


    public @NotNull String getSystem() {
        return system;
    }

    /**
     * Builds a bare coding with null version and display, so only system and code are set.
     */
    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem(getSystem(), getCode(), null, null);
    }
}
