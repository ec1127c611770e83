/*
 * Lists the two SNOMED CT immune-status results for a lab titer, each as a code expression with
 * its display text. toCodeSystem joins a constant with the shared system URI and a fixed edition
 * version into a CodeSystem; unlike AgeGroupCodeSystem, it passes no German display.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;

public enum KBV_VS_MIO_Vaccination_Lab_Titer_Immunity {
    /**
     * The code is a whole expression string with ':' and '=' parts, and it is passed to CodeSystem
     * as one unchanged value.
     */
    NEGATIVE( "365861007:363713009=260385009", "Finding of immune status (finding) : Has interpretation (attribute) = Negative (qualifier value)" ),
    POSITIVE( "365861007:363713009=10828004", "Finding of immune status (finding) : Has interpretation (attribute) = Positive (qualifier value)" );

    @NotNull
    private static final String system = "http://snomed.info/sct";
    @NotNull
    private static final String version = "http://snomed.info/sct/900000000000207008/version/20200731";
    @NotNull
    private final String code;
    @NotNull
    private final String display;

    KBV_VS_MIO_Vaccination_Lab_Titer_Immunity(
            @NotNull String code,
            @NotNull String display
    ) {
        this.code = code;
        this.display = display;
    }

    public @NotNull String getCode() {
        return code;
    }

    public @NotNull String getSystem() {
        return system;
    }
    
    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem( getSystem(), getCode(), version, display );
    }
}
