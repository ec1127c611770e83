/*
 * Wraps the single child element of a resource slot. When writing, it holds an
 * IdentifiableResource object. When reading, JAXB first stores the raw DOM content through
 * @XmlAnyElement. afterUnmarshal then reads the profile url inside that content, picks the
 * concrete class through FhirProfile and FhirHelper, and replaces the field with the typed object.
 * getResource and getIdentifier rely on that replacement having happened.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.util.FhirHelper;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "resource", namespace = "http://hl7.org/fhir")
public class FhirResource {

    /**
     * Declared as Object because the concrete type is only known once the content has been read.
     */
    @XmlAnyElement()
    private Object resource;

    public FhirResource() {
    }

    public FhirResource(@NotNull IdentifiableResource resource) {
        this.resource = resource;
    }

    @NotNull
    public IdentifiableResource getResource() {
        return (IdentifiableResource) resource;
    }

    @NotNull
    public String getIdentifier() {
        return getResource().getIdentifier();
    }

    public void beforeMarshal(Marshaller marshaller) {
    }

    public void afterUnmarshal(@NotNull Unmarshaller unmarshaller, @Nullable Object parent) throws JAXBException {
        // the concrete resource type is resolved from the first profile url of the element
        final Map<Class<?>, Object> object = FhirHelper.processMultiTypeElement(List.of(this.resource),
                (Element e) -> {
                    // getElementsByTagName searches all descendants, so the first profile in
                    // document order decides the type. With no profile, the lambda returns null.
                    NodeList nodeList = e.getElementsByTagName("profile");
                    if (nodeList.getLength() == 0) {
                        return null;
                    }
                    final Node n = nodeList.item(0);
                    final var value = n.getAttributes()
                            .getNamedItem("value")
                            .getNodeValue();
                    return FhirProfile.findByUrl(value).getType();
                });
        // If the helper produced nothing, the raw element stays in place.
        object.values().stream().findAny()
                .ifPresent(o -> this.resource = o);
    }
}
