/*
 * Holds one code with a default and a German description and serves them through
 * ICodeSystemProvider. It uses a system and a version string that are class constants shared by
 * all instances.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.ICodeSystemProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class SnomedCode implements ICodeSystemProvider {

    @NotNull
    private final String snomedCode;

    @NotNull
    private final String description;

    @NotNull
    private final String germanDescription;

    /**
     * The version is a full identifier string rather than a short number, and getVersion passes it
     * on unchanged.
     */
    @NotNull
    public static final String version = "http://snomed.info/sct/900000000000207008/version/20210131";

    @NotNull
    public static final String system = "http://snomed.info/sct";


    public SnomedCode(@NotNull String snomedCode, @NotNull String description, @NotNull String germanDescription) {
        this.snomedCode = snomedCode;
        this.description = description;
        this.germanDescription = germanDescription;
    }

    @Override
    public @NotNull String getSystem() {
        return system;
    }

    @Override
    public @NotNull Optional<String> getVersion() {
        return Optional.of(version);
    }

    @Override
    public @NotNull String getCode() {
        return snomedCode;
    }

    @Override
    public @NotNull Optional<String> getDisplay() {
        return Optional.of(description);
    }

    /**
     * Both displays are always present, because the constructor requires both strings.
     */
    @Override
    public @NotNull Optional<String> getGermanDisplay() {
        return Optional.of(germanDescription);
    }
}
