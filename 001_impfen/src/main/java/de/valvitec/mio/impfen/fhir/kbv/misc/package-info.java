/**
 * Puts every JAXB element of this package in the FHIR namespace.
 */
@XmlSchema(namespace = "http://hl7.org/fhir", elementFormDefault = XmlNsForm.QUALIFIED)
package de.valvitec.mio.impfen.fhir.kbv.misc;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
