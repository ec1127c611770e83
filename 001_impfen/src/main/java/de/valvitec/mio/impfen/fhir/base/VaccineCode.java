/*
 * Maps between the model Vaccine and the vaccineCode element, which is a text plus a list of
 * codings. Writing stores the KBV name as the text and adds an ATC coding and a SNOMED coding when
 * the vaccine has those codes. Reading scans the codings by system url to recover the codes and a
 * display name.
 */
package de.valvitec.mio.impfen.fhir.base;

import com.sun.istack.NotNull;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.AtcVaccineCodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.SnowMedVaccineCodeSystem;
import de.valvitec.mio.impfen.model.Disease;
import de.valvitec.mio.impfen.model.Vaccine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "vaccineCode")
public class VaccineCode {

    @XmlElement(name = "text")
    private FhirValue text;
    @XmlElement(name = "coding")
    private List<CodeSystem> codeSystems = new ArrayList<>();

    public VaccineCode() {
    }

    public VaccineCode(@NotNull Vaccine vaccine) {
        this.text = new FhirValue(vaccine.getKbvName());
        vaccine.getAtcCode().ifPresent(atc ->
                this.codeSystems.add(AtcVaccineCodeSystem.getCodeSystemFromCode(atc)));
        vaccine.getSnowMedCode()
                .ifPresent(snowmed -> this.codeSystems.add(SnowMedVaccineCodeSystem.getCodesystemFromCode(snowmed)));
    }

    @NotNull
    public Vaccine toVaccine(@NotNull Collection<Disease> diseases) {
        String atc = null;
        String snowmed = null;
        String name = text.getValue();
        // Codings with unknown systems are skipped. Each matching display replaces the name, so
        // the last match wins: with ATC then SNOMED entries, the SNOMED display is used if it has
        // one, and otherwise the text stays.
        for (CodeSystem codeSystem : codeSystems) {
            if (codeSystem.getSystem().equals("http://fhir.de/CodeSystem/dimdi/atc")) {
                atc = codeSystem.getCode();
                name = codeSystem.getDisplay().orElse(name);
            } else if (codeSystem.getSystem().equals("http://snomed.info/sct")) {
                snowmed = codeSystem.getCode();
                name = codeSystem.getDisplay().orElse(name);
            }
        }

        // The same name fills both name arguments, and the diseases are copied into a new set.
        return new Vaccine(name, name, snowmed, atc, new HashSet<>(diseases));
    }

}
