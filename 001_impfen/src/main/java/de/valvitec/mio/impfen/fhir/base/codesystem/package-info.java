/**
 * Places this package's JAXB elements in the FHIR namespace, qualified by default.
 */
@XmlSchema(namespace = "http://hl7.org/fhir", elementFormDefault = XmlNsForm.QUALIFIED)
package de.valvitec.mio.impfen.fhir.base.codesystem;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
