/*
 * Maps a vaccination's FHIR protocolApplied element to and from XML through JAXB, and exposes its
 * target diseases, next vaccination date and primary-immunization mark. The vaccination
 * constructor fills the disease list and the two transient extension fields. Before marshalling,
 * those extensions are copied into extensionsOut, which JAXB writes. After unmarshalling, the raw
 * extensionsIn entries are sorted by class back into the same transient fields. The getters read
 * only the disease list and those fields, so extension data is there only after the constructor or
 * afterUnmarshal has run.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Basic_Immunization;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Follow_Up;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_TargetDisease;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "protocolApplied")
public class ProtocolApplied {

    /**
     * Filled by JAXB when reading; its entries are typed only later, in afterUnmarshal.
     */
    @XmlElement(name = "extension")
    private List<Object> extensionsIn = new ArrayList<>();

    // used for serializing JAXB
    @XmlElementRefs({
            // Both references share the element name "extension", so JAXB picks the mapping from
            // the runtime class of each list entry.
            @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Follow_Up.class),
            @XmlElementRef(name = "extension", type = KBV_EX_MIO_Vaccination_Basic_Immunization.class)
    })
    private ArrayList<Object> extensionsOut = new ArrayList<>();

    /**
     * Transient, so JAXB skips it; it reaches XML only through extensionsOut and is null when
     * there is no next vaccination date.
     */
    @Nullable
    private transient KBV_EX_MIO_Vaccination_Follow_Up followUp;

    /**
     * The constructor always sets this, but after reading it stays null if the XML had no such
     * extension.
     */
    private transient KBV_EX_MIO_Vaccination_Basic_Immunization primaryImmunization;

    /**
     * Required element; the vaccination constructor gives one entry per target disease of the
     * vaccine.
     */
    @XmlElement(name = "targetDisease", required = true)
    @NotNull
    private List<KBV_TargetDisease> diseases = new ArrayList<>();

    /**
     * The vaccination constructor always sets this to a data-absent-reason extension instead of a
     * dose number.
     */
    @XmlElement(name = "doseNumberString", required = false)
    @Nullable
    private FhirValue doseNumberString;

    // required by JAXB
    public ProtocolApplied() {
    }

    public ProtocolApplied(@NotNull final IMioVaccination vaccination, final @Nullable LocalDate nextVaccinationDate) {
        diseases = vaccination.getVaccine().getTargetDiseases().stream()
                .map(KBV_TargetDisease::new)
                .collect(Collectors.toList());
        // Without a date no follow-up extension is created, so none is written and
        // getNextVaccinationDate returns empty.
        if (nextVaccinationDate != null) {
            followUp = new KBV_EX_MIO_Vaccination_Follow_Up(nextVaccinationDate);
        }
        primaryImmunization = new KBV_EX_MIO_Vaccination_Basic_Immunization(vaccination.hasPrimaryImmunizationCompletedMark());
        // The dose number is not known here, so the element holds no value, only the extension
        // with code "unknown".
        doseNumberString = new FhirValue(null, new FhirExtension(
                "http://hl7.org/fhir/StructureDefinition/data-absent-reason", "unknown", FhirExtension.ExtensionType.ValueCode));
    }

    @NotNull
    public List<KBV_VS_MIO_Vaccination_TargetDisease> getDiseases() {
        // Builds a new list on each call by converting every stored KBV_TargetDisease back to its
        // value set entry.
        return this.diseases.stream()
                .map(KBV_TargetDisease::toDisease)
                .collect(Collectors.toList());
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        return followUp != null ? followUp.getNextVaccinationDate() : Optional.empty();
    }

    public boolean isPrimaryImmunizationMarkedAsCompleted() {
        // A missing extension counts as not completed.
        return primaryImmunization != null && this.primaryImmunization.hasGi();
    }

    @SuppressWarnings("unused")
    public void beforeMarshal(final Marshaller marshaller) {
        // Clearing first keeps repeated marshalling from piling up entries; the follow-up, if any,
        // is written before the basic-immunization extension.
        extensionsOut.clear();
        if (followUp != null) {
            extensionsOut.add(followUp);
        }
        if (primaryImmunization != null) {
            extensionsOut.add(primaryImmunization);
        }
    }

    @SuppressWarnings("unused")
    public void afterUnmarshal(final Unmarshaller unmarshaller, final Object parent) throws JAXBException {
        // Extensions are looked up by class, so a type missing from the input leaves the matching
        // field null.
        final Map<Class<?>, Object> extensions = FhirParserHelper.processExtensions(extensionsIn);

        followUp = (KBV_EX_MIO_Vaccination_Follow_Up) extensions.get(KBV_EX_MIO_Vaccination_Follow_Up.class);
        primaryImmunization = (KBV_EX_MIO_Vaccination_Basic_Immunization) extensions.get(KBV_EX_MIO_Vaccination_Basic_Immunization.class);
    }
}
