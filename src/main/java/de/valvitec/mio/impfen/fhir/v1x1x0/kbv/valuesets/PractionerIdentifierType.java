/*
 * Lists practitioner identifier types, each a code in one shared HL7 system plus a separate
 * subSystem string that is stored alongside it.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import org.jetbrains.annotations.NotNull;

public enum PractionerIdentifierType {
    LANR("http://terminology.hl7.org/CodeSystem/v2-0203", "LANR", "https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR"),
    EFN("http://terminology.hl7.org/CodeSystem/v2-0203", "DN", "http://fhir.de/NamingSystem/bundesaerztekammer/efn"),
    OTHER("http://terminology.hl7.org/CodeSystem/v2-0203", "ESN", "http://www.acme.com/identifiers/patient"),
    ;

    private final @NotNull String system;
    private final @NotNull String code;
    /**
     * Kept apart from system and code; toCodeSystem leaves it out, so callers that need it must
     * read getSubSystem.
     */
    private final @NotNull String subSystem;

    PractionerIdentifierType(@NotNull String system, @NotNull String code, @NotNull String subSystem) {
        this.system = system;
        this.code = code;
        this.subSystem = subSystem;
    }

    public @NotNull String getCode() {
        return code;
    }


    public @NotNull String getSystem() {
        return system;
    }

    public @NotNull String getSubSystem() {
        return subSystem;
    }

    /**
     * Builds a coding from system and code only, with null version and display; since all three
     * entries share the system, the codings differ only by code.
     */
    public @NotNull CodeSystem toCodeSystem() {
        return new CodeSystem(getSystem(), getCode(), null, null);
    }
}
