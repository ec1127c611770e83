/*
 * Narrative text with a status and a body built as a div holding one p element with the given
 * content.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "text")
public class FhirText {

    @XmlElement(name = "status", required = true)
    private FhirValue status;

    @XmlAnyElement()
    private Object element;


    public FhirText() {
    }

    public FhirText(@NotNull String status, @NotNull String divContent) {
        this.status = new FhirValue(status);

        // The inner p and the outer div are JAXBElements with plain QNames, so they carry no
        // namespace URI, unlike the package default. The result is a div wrapping a p that wraps
        // the content string.
        final JAXBElement<String> pElement = new JAXBElement<>(
                new QName("p"),
                String.class,
                divContent);

        this.element = new JAXBElement<>(
                new QName("div"),
                JAXBElement.class,
                pElement);
    }
}
