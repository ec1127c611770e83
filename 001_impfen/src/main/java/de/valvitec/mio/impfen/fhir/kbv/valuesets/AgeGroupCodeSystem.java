/*
 * Maps the application's AgeGroup values to SNOMED CT qualifier codes and back. Each constant
 * holds its code and two display texts; toCodeSystem combines them with the shared system URI and
 * a fixed edition version into a CodeSystem for a FHIR coding. fromAgeGroup is the single mapping,
 * and toAgeGroup reuses it by searching, so the two directions cannot drift apart.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.model.AgeGroup;

import org.jetbrains.annotations.NotNull;

public enum AgeGroupCodeSystem {
    INFANCY( "3658006", "Infancy (qualifier value)", "Infancy (qualifier value)" ),
    TODDLER( "713153009", "Toddler (qualifier value)", "Toddler (qualifier value)" ),
    EARLY_CHILDHOOD( "713152004", "Early childhood (qualifier value)", "Early childhood (qualifier value)" ),
    CHILDHOOD( "255398004", "Childhood (qualifier value)", "Childhood (qualifier value)" ),
    ADOLESCENCE( "263659003", "Adolescence (qualifier value)", "Adolescence (qualifier value)" ),
    ADULTHOOD( "41847000", "Adulthood (qualifier value)", "Adulthood (qualifier value)" ),
    MIDDLE_AGE( "764868004", "Middle age (qualifier value)", "Middle age (qualifier value)" ),
    OLD_AGE( "271872005", "Old age (qualifier value)", "Old age (qualifier value)" ),
    UNKNOWN( "767023003", " Period of life beginning after birth and ending before death (qualifier value)", " Period of life beginning after birth and ending before death (qualifier value)" ),
    ;

    @NotNull
    private static final String system = "http://snomed.info/sct";
    @NotNull
    private final String version = "http://snomed.info/sct/900000000000207008/version/20200731";
    @NotNull
    private final String code;
    @NotNull
    private final String display;
    @NotNull
    private final String germanDisplay;

    AgeGroupCodeSystem( @NotNull String code, @NotNull String display, @NotNull String germanDisplay ) {
        this.code = code;
        this.display = display;
        this.germanDisplay = germanDisplay;
    }

    public @NotNull String getCode() { return code; }

    public @NotNull String getSystem() {
        return system;
    }

    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem( getSystem(), getCode(), version, display, germanDisplay );
    }

    @NotNull
    public static AgeGroupCodeSystem fromAgeGroup( @NotNull AgeGroup ageGroup ) {
        // Every listed AgeGroup case maps to the constant of the same name, and the default branch
        // sends any other value to UNKNOWN. The result is therefore never null for a non-null
        // argument.
        switch( ageGroup ) {
            case UNKNOWN:
                return UNKNOWN;
            case ADOLESCENCE:
                return ADOLESCENCE;
            case ADULTHOOD:
                return ADULTHOOD;
            case CHILDHOOD:
                return CHILDHOOD;
            case EARLY_CHILDHOOD:
                return EARLY_CHILDHOOD;
            case INFANCY:
                return INFANCY;
            case MIDDLE_AGE:
                return MIDDLE_AGE;
            case OLD_AGE:
                return OLD_AGE;
            case TODDLER:
                return TODDLER;
            default:
                return UNKNOWN;
        }
    }

    @NotNull
    public static AgeGroup toAgeGroup( @NotNull CodeSystem codeSystem ) {
        // Only the system is checked, not the version, so a coding from another SNOMED edition
        // still matches by code.
        if( !codeSystem.getSystem().equals( system ) ) {
            throw new IllegalArgumentException( "unknown codesystem " + codeSystem.getSystem() + " expected " + system );
        }

        // Searches AgeGroup values in declaration order and returns the first whose mapped code
        // equals the given one. For example, code 3658006 is produced only by INFANCY, so it
        // returns AgeGroup.INFANCY.
        for( AgeGroup ageGroup : AgeGroup.values() ) {
            if( fromAgeGroup( ageGroup ).getCode().equals( codeSystem.getCode() ) ) {
                return ageGroup;
            }
        }

        // Reached when the system is SNOMED but the code belongs to no listed group.
        throw new IllegalArgumentException( "unknown code" + codeSystem.getCode() );
    }
}
