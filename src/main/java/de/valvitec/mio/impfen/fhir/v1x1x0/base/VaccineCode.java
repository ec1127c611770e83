/*
 * Converts a vaccine model into a coded vaccine element and back. The constructor collects
 * whichever codings are available (AT code, SNOMED code, PZN) and an optional trade name.
 * toVaccine reads them back into a model. The coding list is the shared state: the PZN is
 * recognised by its system value, and the vaccine itself is looked up from the whole list.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.ProtocolApplied;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base.PznCode;
import de.valvitec.mio.impfen.model.MioPharmaItem;
import de.valvitec.mio.impfen.model.MioVaccine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vaccineCode")
public class VaccineCode {
    @XmlElement(name = "coding")
    private List<CodeSystem> codeSystems = new ArrayList<>();

    @XmlElement(name = "text") private FhirValue text;

    public VaccineCode() {
        // needed for JAXB
    }

    /**
     * Each coding is added only when its source is present, in the order AT code, SNOMED code,
     * then PZN. A vaccine with no known vaccine and no PZN therefore ends up with an empty coding
     * list.
     */
    public VaccineCode(@NotNull MioVaccine mioVaccine) {
        mioVaccine.getVaccine()
                .flatMap(KBV_VS_MIO_Vaccination_Vaccine_List::getATCode)
                .ifPresent(atcode -> codeSystems.add(atcode));
        mioVaccine.getVaccine()
                .ifPresent(vaccine -> codeSystems.add(vaccine.getSnomedCode()));
        mioVaccine.getHandelsname().ifPresent(name -> this.text = new FhirValue(name));
        mioVaccine.getPharmaItem().flatMap(MioPharmaItem::getPzn).ifPresent(pzn -> codeSystems.add(new CodeSystem(new PznCode(pzn))));
    }

    @NotNull
    public MioVaccine toVaccine(@Nullable String manufacturer, @NotNull ProtocolApplied protocolApplied) {
        String pzn = null;
        for (CodeSystem codeSystem : codeSystems) {
            // If several codings carry the PZN system, the last one wins.
            if (codeSystem.getSystem().equals(PznCode.system)) {
                pzn = codeSystem.getCode();
            }
        }

        MioPharmaItem pharmaItem;
        // A pharma item is built when either value exists. With neither value, the model gets a
        // null item instead of an empty one.
        if (pzn == null && manufacturer == null) {
            pharmaItem = null;
        } else {
            pharmaItem = new MioPharmaItem(pzn, manufacturer);
        }

        // An unknown combination of codings gives a null vaccine rather than an error. The
        // diseases are copied into a new set, so repeats collapse.
        return new MioVaccine(
                KBV_VS_MIO_Vaccination_Vaccine_List.findByCodesystems(codeSystems).orElse(null),
                new HashSet<>(protocolApplied.getDiseases()),
                text != null ? text.getValue() : null,
                pharmaItem);
    }
}
