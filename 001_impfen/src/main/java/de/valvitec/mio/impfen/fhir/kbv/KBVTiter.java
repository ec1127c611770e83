/*
 * Holds the titer code of a disease as up to two coding elements, one from its SNOMED titer code
 * and one from its LOINC titer code.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.titer.LoincTiterCode;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.titer.SnowMedTiterCode;
import de.valvitec.mio.impfen.model.Disease;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "code")
public class KBVTiter {

    @XmlElement(name = "coding", required = true)
    private CodeSystem snowMedCode;

    @XmlElement(name = "coding", required = true)
    private CodeSystem loincCode;

    public KBVTiter() {
    }

    public KBVTiter(@NotNull Disease disease) {
        // An empty Optional, or a lookup returning null, leaves the field null, and JAXB omits
        // null fields, so only the codings that are present are written.
        this.snowMedCode = disease.getSnowMedTiterCode().map(SnowMedTiterCode::getCodesystemFromCode).orElse(null);
        this.loincCode = disease.getLoincTiterCode().map(LoincTiterCode::getCodesystemFromCode).orElse(null);
    }
}
