/*
 * Builds the enterer extension from an enterer mode extension plus a party extension, and its url
 * is a literal string rather than a FhirProfile entry. JAXB binds only the extensions list,
 * because the two typed parts are transient. beforeMarshal refills the list from the parts.
 * afterUnmarshal rebuilds the parts from the list through FhirHelper, keyed by class.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.kbv.misc.ModeExtension;
import de.valvitec.mio.impfen.fhir.kbv.misc.PartyExtension;
import de.valvitec.mio.impfen.util.FhirHelper;

import java.util.ArrayList;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension", namespace = "http://hl7.org/fhir")
public class KBV_EX_MIO_Vaccination_Enterer {

	@XmlAttribute(name = "url")
	private String url = "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer";

	/**
	 * Holds the mode built by makeForEnterer or read back after unmarshalling.
	 */
	private transient ModeExtension entererModeExtension;
	private transient PartyExtension partyExtension;

	@XmlElement(name = "extension", required = true, namespace = "http://hl7.org/fhir")
	private ArrayList<Object> extensions = new ArrayList<>();

	public KBV_EX_MIO_Vaccination_Enterer() {
		// Empty constructor for unmarshalling
	}

	/**
	 * Uses the same plain practitioner role type as the attester, paired with the enterer mode.
	 */
	public KBV_EX_MIO_Vaccination_Enterer(@NotNull KBV_PR_MIO_Vaccination_Practitionerrole practitioner) {
		this.entererModeExtension = ModeExtension.makeForEnterer();
		this.partyExtension = new PartyExtension(practitioner);
	}

	/**
	 * Depends on partyExtension; a failed or partial unmarshal leaves it null and this call throws
	 * NullPointerException.
	 */
	public @NotNull String getId() {
		return this.partyExtension.getId();
	}

	/**
	 * JAXB callback; clearing avoids duplicate entries on a second marshal, and mode is written
	 * before party.
	 */
	public void beforeMarshal(Marshaller marshaller) {
		this.extensions.clear();
		this.extensions.add(this.entererModeExtension);
		this.extensions.add(this.partyExtension);
	}

	/**
	 * An extension type missing from the XML maps to null in the returned map.
	 */
	public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) throws JAXBException {
		Map<Class<?>, Object> extensions = FhirHelper.processExtensions(this.extensions);
		this.entererModeExtension = (ModeExtension) extensions.get(ModeExtension.class);
		this.partyExtension = (PartyExtension) extensions.get(PartyExtension.class);
	}

}
