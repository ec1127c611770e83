/*
 * Records where an immunization report came from as a coding plus text, both built from one origin
 * code entry.
 */
package de.valvitec.mio.impfen.fhir.kbv;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.KBVCSMIOVaccinationImmunizationOriginCodesGerman;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reportOrigin")
public class ReportOrigin {

    @XmlElement(name = "coding", required = true)
    private CodeSystem coding;

    @XmlElement(name = "text", required = true)
    private FhirValue text;

    public ReportOrigin() {
    }

    public ReportOrigin(@NotNull KBVCSMIOVaccinationImmunizationOriginCodesGerman originCodesGerman) {
        this.coding = new CodeSystem(originCodesGerman);
        // The text repeats the entry's display, or is empty when the entry has none, so every
        // constructed instance has the required text element.
        this.text = new FhirValue(originCodesGerman.getDisplay().orElse(""));
    }
}
