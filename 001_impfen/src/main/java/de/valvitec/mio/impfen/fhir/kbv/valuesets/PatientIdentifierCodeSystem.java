/*
 * Names the patient identifier types as codings, each made of a system URI plus a code, and maps a
 * parsed type coding back to its constant. toCodeSystem leaves version and display null.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public enum PatientIdentifierCodeSystem {
    GKV( "http://fhir.de/CodeSystem/identifier-type-de-basis", "GKV" ),
    PKV( "http://fhir.de/CodeSystem/identifier-type-de-basis", "PKV" ),
    PASSPORT( "http://terminology.hl7.org/CodeSystem/v2-0203", "PPN" ),
    KVK( "https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type", "kvk" ),
    PATIENT_IDENT( "http://terminology.hl7.org/CodeSystem/v2-0203", "MR" ),
    ;

    private final @NotNull String system;
    private final @NotNull String code;

    PatientIdentifierCodeSystem(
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

    public static @NotNull PatientIdentifierCodeSystem fromType(
            @NotNull CodeSystemType codeSystemType
    ) {
        // An empty coding throws IllegalStateException, which differs from the
        // IllegalArgumentException thrown below for an unmatched code.
        CodeSystem cs = codeSystemType.getCodeSystem().orElse( null );
        if( cs == null ) {
            throw new IllegalStateException( "missing code system" );
        }

        // Matching compares the code only, ignores the system, and is case-sensitive: a coding
        // with code "kvk" yields KVK, while code "KVK" throws. Codes are unique across constants,
        // so findAny can match at most one.
        return Arrays.stream( PatientIdentifierCodeSystem.values() )
                .filter( v -> v.code.equals( cs.getCode() ) )
                .findAny()
                .orElseThrow( () -> new IllegalArgumentException( "Could not find a PatientIdentifierCode for " +
                        cs.getCode() ) );
    }
}
