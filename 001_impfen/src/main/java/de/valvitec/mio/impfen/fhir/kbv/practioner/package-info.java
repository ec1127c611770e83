/**
 * Qualifies every JAXB element in this package with the FHIR namespace.
 */
@XmlSchema(namespace = "http://hl7.org/fhir", elementFormDefault = XmlNsForm.QUALIFIED)
package de.valvitec.mio.impfen.fhir.kbv.practioner;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
