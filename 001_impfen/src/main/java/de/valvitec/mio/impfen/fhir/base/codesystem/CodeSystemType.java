/*
 * Wraps a single CodeSystem as the coding child of a FHIR type element, with an optional text
 * element beside it. The no-arg constructor is there for JAXB.
 */
package de.valvitec.mio.impfen.fhir.base.codesystem;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "type", namespace = "http://hl7.org/fhir")
public class CodeSystemType {
    @XmlElement(name = "coding", namespace = "http://hl7.org/fhir")
    private CodeSystem codeSystem;

    @XmlElement(name = "text", namespace = "http://hl7.org/fhir")
    private FhirValue text;

    public CodeSystemType() {
        //nothing
    }

    public CodeSystemType(@NotNull CodeSystem codeSystem) {
        this.codeSystem = codeSystem;
    }

    /**
     * Empty when the instance came from the no-arg constructor or was unmarshalled without a
     * coding element.
     */
    public @NotNull Optional<CodeSystem> getCodeSystem() {
        return Optional.ofNullable(codeSystem);
    }
}
