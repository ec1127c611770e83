/**
 * Places all elements of the name classes in the HL7 FHIR namespace, qualified, as the default
 * namespace.
 */
@XmlSchema(namespace = "http://hl7.org/fhir", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "", namespaceURI = "http://hl7.org/fhir"))
package de.valvitec.mio.impfen.fhir.v1x1x0.base.name;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
