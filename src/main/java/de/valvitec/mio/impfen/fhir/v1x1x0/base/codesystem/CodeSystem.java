/*
 * Represents one coding element (system, code, optional version and display) for XML binding. An
 * optional German display text is nested as an extension on the display value. Codings are built
 * from plain strings or from an ICodeSystemProvider, which delegates to the five-argument
 * constructor. The getters unwrap the stored values and return empty Optionals for absent optional
 * fields. getGermanDisplay walks the same two-level extension structure that the constructor
 * writes.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "coding")
public class CodeSystem {
    /**
     * Outer extension URL under which the German display is nested. The constructor and
     * getGermanDisplay must both use it for the text to round-trip.
     */
    private static final String germanProfileExtension = "https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German";
    @XmlElement(name = "system", required = true) private FhirValue system;
    @XmlElement(name = "version", required = false) private FhirValue version;
    @XmlElement(name = "code", required = true) private FhirValue code;
    @XmlElement(name = "display", required = false) private FhirValue display;

    public CodeSystem() {
        // needed for JAXB
    }

    /**
     * A null optional argument leaves its field null, so that element is left out of the XML.
     */
    public CodeSystem(@NotNull String system, @NotNull String code, @Nullable String version, @Nullable String display) {
        this.system = new FhirValue(system);
        this.code = new FhirValue(code);
        if (display != null) {
            this.display = new FhirValue(display);
        }
        if (version != null) {
            this.version = new FhirValue(version);
        }
    }

    public CodeSystem(
            @NotNull String system,
            @NotNull String code,
            @Nullable String version,
            @Nullable String display,
            @Nullable String germanDisplay) {
        this.system = new FhirValue(system);
        this.code = new FhirValue(code);
        if (display != null) {
            // The German text is stored only together with a display, because it lives as an
            // extension of the display value. With display null, the German text is dropped.
            if (germanDisplay != null) {
                FhirExtension extension = new FhirExtension(
                        germanProfileExtension,
                        new FhirExtension("content", germanDisplay));
                this.display = new FhirValue(display, extension);
            } else {
                this.display = new FhirValue(display);
            }
        }
        if (version != null) {
            this.version = new FhirValue(version);
        }
    }

    /**
     * Missing optional provider values become null and are therefore omitted.
     */
    public CodeSystem(@NotNull ICodeSystemProvider provider) {
        this(provider.getSystem(),
                provider.getCode(),
                provider.getVersion().orElse(null),
                provider.getDisplay().orElse(null),
                provider.getGermanDisplay().orElse(null)
        );
    }

    @NotNull
    public String getSystem() {
        return this.system.getValue();
    }

    @NotNull
    public String getCode() {
        return this.code.getValue();
    }

    @NotNull
    public Optional<String> getVersion() {
        return Optional.ofNullable(version != null ? version.getValue() : null);
    }

    @NotNull
    public Optional<String> getDisplay() {
        return Optional.ofNullable(display != null ? display.getValue() : null);
    }

    @NotNull
    public Optional<String> getGermanDisplay() {
        if (display == null) {
            return Optional.empty();
        }
        // Finds outer extensions with the German URL, takes each one's nested extension named
        // "content", and returns its value. Missing nested extensions, other names or missing
        // values are skipped, and any one match may be returned.
        return display.getExtensions()
                .stream()
                .filter(e -> e.getUrl().equals(germanProfileExtension))
                .map(e -> e.getExtension().orElse(null))
                .filter(e -> e != null && e.getUrl().equals("content"))
                .map(e -> e.getValue().map(FhirValue::getValue).orElse(null))
                .filter(Objects::nonNull)
                .findAny();
    }
}
