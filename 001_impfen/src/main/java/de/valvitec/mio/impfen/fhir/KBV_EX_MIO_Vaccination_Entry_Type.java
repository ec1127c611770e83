/*
 * Carries a vaccination entry type as an extension holding one valueCodeableConcept. The
 * constructor turns the enum value into a code system with toCodeSystem. getEntryType maps the
 * stored code system back with fromCodeSystem, so the enum value survives a marshal and unmarshal.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.VaccinationEntryTypeCodeSystem;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "extension", namespace = "http://hl7.org/fhir")
public class KBV_EX_MIO_Vaccination_Entry_Type {

	@XmlAttribute(name = "url")
	private String url = FhirProfile.KBV_EX_MIO_Vaccination_Entry_Type.getProfile();

	/**
	 * Left null by the no-arg constructor unless the XML supplies it.
	 */
	@XmlElement(name = "valueCodeableConcept", namespace = "http://hl7.org/fhir", required = true)
	private CodeSystemType valueCodeableConcept;

	public KBV_EX_MIO_Vaccination_Entry_Type() {
		// for unmarshalling
	}

	public KBV_EX_MIO_Vaccination_Entry_Type(@NotNull VaccinationEntryTypeCodeSystem vaccinationEntryTypeCodeSystem) {
		this.valueCodeableConcept = new CodeSystemType(vaccinationEntryTypeCodeSystem.toCodeSystem());
	}

	/**
	 * orElseThrow throws NoSuchElementException when the concept has no code system; a missing
	 * valueCodeableConcept throws NullPointerException first.
	 */
	public @NotNull VaccinationEntryTypeCodeSystem getEntryType() {
		return VaccinationEntryTypeCodeSystem.fromCodeSystem(this.valueCodeableConcept.getCodeSystem().orElseThrow());
	}
}
