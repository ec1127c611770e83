/*
 * Pairs a code with its description and serves them through ICodeSystemProvider. The system and
 * version are class constants, so all instances share them and only code and display vary.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class IcdCode implements ICodeSystemProvider {

    @NotNull
    public static final String version = "icd10gm2020";

    @NotNull
    public static final String system = "http://fhir.de/CodeSystem/dimdi/icd-10-gm";

    @NotNull
    private final String icd10Code;

    @NotNull
    private final String description;

    public IcdCode(@NotNull String icd10Code, @NotNull String description) {
        this.icd10Code = icd10Code;
        this.description = description;
    }

    /**
     * Returns the same field as getCode, without going through the interface.
     */
    public @NotNull String getIcd10Code() {
        return icd10Code;
    }

    public @NotNull String getDescription() {
        return description;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull String getCode() {
        return icd10Code;
    }

    /**
     * Always present, since it wraps the class constant rather than a per-instance value.
     */
    @Override
    public @NotNull Optional<String> getVersion() {
        return Optional.of(version);
    }

    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(description);
    }
}
