/**
 * Places every element of this package in the FHIR namespace, in qualified form, unless a mapping
 * names another namespace.
 */
@XmlSchema(namespace = "http://hl7.org/fhir", elementFormDefault = XmlNsForm.QUALIFIED)
package de.valvitec.mio.impfen.fhir.base;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
