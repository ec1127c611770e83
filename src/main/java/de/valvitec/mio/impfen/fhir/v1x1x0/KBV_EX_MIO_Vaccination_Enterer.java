/*
 * Converts the enterer extension, naming the practitioner role that first stored the record,
 * between XML and a mode extension plus a party extension. When building an object to write, the
 * constructor sets the enterer mode and the party reference, and beforeMarshal moves both into
 * extensionsOut. When reading, the raw children collected in extensionsIn are turned back into the
 * two transient fields by afterUnmarshal using FhirParserHelper.processExtensions.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.misc.ModeExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.misc.PartyExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.util.ArrayList;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

/**
 * Marker for the PractitionerRole which was the first to store the information contained in this MIO-Impfen record.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension")
public class KBV_EX_MIO_Vaccination_Enterer {

    @XmlAttribute(name = "url")
    private String url = FhirProfile.KBV_EX_MIO_Vaccination_Enterer.getProfile();

    /**
     * Transient and thus invisible to JAXB; set by the practitioner constructor or by
     * afterUnmarshal, otherwise null.
     */
    private transient ModeExtension entererModeExtension;

    private transient PartyExtension partyExtension;

    /**
     * Receives the raw nested extension children during reading, for afterUnmarshal to split by
     * class.
     */
    @XmlElement(name = "extension", required = true)
    private ArrayList<Object> extensionsIn = new ArrayList<>();

    /**
     * Entries are written by class through these element refs, both under the element name
     * "extension".
     */
    @XmlElementRefs({
            @XmlElementRef(name = "extension", type = ModeExtension.class),
            @XmlElementRef(name = "extension", type = PartyExtension.class)
    })
    private ArrayList<Object> extensionsOut = new ArrayList<>();

    public KBV_EX_MIO_Vaccination_Enterer() {
    }

    public KBV_EX_MIO_Vaccination_Enterer(@NotNull KBV_PR_MIO_Vaccination_Practitionerrole practitioner) {
        // Differs from the attester only here: the mode comes from ModeExtension.makeForEnterer.
        this.entererModeExtension = ModeExtension.makeForEnterer();
        this.partyExtension = new PartyExtension(practitioner);
    }

    /**
     * Returns the identifier of the practitioner-role which is referenced by this extension.
     *
     * @return the identifier of the linked practitioner-role
     */
    @NotNull
    public String getId() {
        // Valid only after partyExtension was set by the constructor or afterUnmarshal; otherwise
        // it throws a NullPointerException.
        return partyExtension.getId();
    }

    @SuppressWarnings("unused")
    public void beforeMarshal(Marshaller marshaller) {
        // The list is rebuilt on each marshal so that repeated writes do not accumulate entries;
        // mode is written before party.
        this.extensionsOut.clear();
        this.extensionsOut.add(entererModeExtension);
        this.extensionsOut.add(partyExtension);
    }

    @SuppressWarnings("unused")
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
        // Invoked by JAXB after the element is fully read; the two typed fields are then looked up
        // in the map by class.
        Map<Class<?>, Object> extensions = FhirParserHelper.processExtensions(this.extensionsIn);
        this.entererModeExtension = (ModeExtension)extensions.get(ModeExtension.class);
        this.partyExtension = (PartyExtension)extensions.get(PartyExtension.class);
    }
}
