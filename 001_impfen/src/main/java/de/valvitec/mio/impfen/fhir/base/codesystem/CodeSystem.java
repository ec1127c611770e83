/*
 * Holds one coded value as a JAXB-mapped FHIR coding element: a required system and code plus an
 * optional version and display, each wrapped in a FhirValue so it is written as a value attribute.
 * The constructors take raw strings, raw strings plus a German display translation that is
 * attached as a nested extension on the display, or an ICodeSystemProvider. Optional parts left
 * null are not written, and the Optional getters return them as empty.
 */
package de.valvitec.mio.impfen.fhir.base.codesystem;

import de.valvitec.mio.impfen.fhir.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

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

    @XmlElement(name = "system", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue system;
    @XmlElement(name = "code", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue code;
    @XmlElement(name = "version", required = false, namespace = "http://hl7.org/fhir")
    private FhirValue version;
    @XmlElement(name = "display", required = false, namespace = "http://hl7.org/fhir")
    private FhirValue display;

    public CodeSystem() {
        //nothing
    }

    /**
     * Version and display are wrapped only when non-null. A null leaves the field unset, so no
     * version or display element is written.
     */
    public CodeSystem(@NotNull String name, @NotNull String code, @Nullable String version, @Nullable String display) {
        this.system = new FhirValue(name);
        this.code = new FhirValue(code);
        if (display != null) {
            this.display = new FhirValue(display);
        }
        if (version != null) {
            this.version = new FhirValue(version);
        }
    }

    public CodeSystem(@NotNull String name, @NotNull String code, @Nullable String version, @Nullable String display, @Nullable String germanDisplay) {
        this.system = new FhirValue(name);
        this.code = new FhirValue(code);
        if (display != null) {
            // The German text is attached only when a display exists; when display is null,
            // germanDisplay is ignored. The outer extension wraps an inner one keyed content that
            // carries the translated text.
            if (germanDisplay != null) {
                FhirExtension extension = new FhirExtension("https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German", new FhirExtension("content", germanDisplay));
                this.display = new FhirValue(display, extension);
            } else {
                this.display = new FhirValue(display);
            }
        }
        if (version != null) {
            this.version = new FhirValue(version);
        }
    }

    public CodeSystem(@NotNull ICodeSystemProvider provider) {
        // Delegates to the four-argument constructor, turning empty Optionals into null so an
        // absent version or display stays unset.
        this(provider.getSystem(), provider.getCode(), provider.getVersion().orElse(null), provider.getDisplay().orElse(null));
    }

    /**
     * Expects system to have been set by a constructor or by unmarshalling. On a bare instance
     * from the no-arg constructor this throws NullPointerException.
     */
    public @NotNull String getSystem() {
        return system.getValue();
    }

    public @NotNull String getCode() {
        return code.getValue();
    }

    public @NotNull Optional<String> getVersion() {
        return Optional.ofNullable(version != null ? version.getValue() : null);
    }

    public @NotNull Optional<String> getDisplay() {
        return Optional.ofNullable(display != null ? display.getValue() : null);
    }
}
