/*
 * Wraps a single coding in a type element with an optional text value. The coding getter returns
 * an Optional because the element may be missing in parsed XML.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "type")
public class CodeSystemType {
    @XmlElement(name = "coding") private CodeSystem codeSystem;
    @XmlElement(name = "text") private FhirValue text;

    public CodeSystemType() {
        // needed for JAXB
    }

    /**
     * The text stays null, so only the coding is written.
     */
    public CodeSystemType(@NotNull CodeSystem codeSystem) {
        this.codeSystem = codeSystem;
    }

    @NotNull
    public Optional<CodeSystem> getCodeSystem() {
        return Optional.ofNullable(codeSystem);
    }

}
