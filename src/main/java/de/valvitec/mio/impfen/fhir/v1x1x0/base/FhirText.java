/*
 * Builds the FHIR narrative element: a status plus an XHTML div that contains a single paragraph
 * of text.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "text")
public class FhirText {

    @XmlElement(name = "status", required = true)
    private FhirValue status;

    /**
     * Without lax, JAXB leaves unmarshalled content here as a DOM element rather than the
     * JAXBElement built below.
     */
    @XmlAnyElement
    private Object element;

    public FhirText() {
        // required for auto-generation of XML-files
    }

    public FhirText(@NotNull String status, @NotNull String divContent) {
        this.status = new FhirValue(status);
        JAXBElement<String> pElement = new JAXBElement<>(new QName("http://www.w3.org/1999/xhtml", "p"), String.class, divContent);
        // The outer JAXBElement names the div and carries the inner p element as its value, so
        // marshalling nests p inside div, both in the XHTML namespace. The marshaller escapes the
        // text itself.
        this.element = new JAXBElement<JAXBElement>(new QName("http://www.w3.org/1999/xhtml", "div"), JAXBElement.class, pElement);
    }
}
