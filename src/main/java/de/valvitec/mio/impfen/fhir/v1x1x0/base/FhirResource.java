/*
 * Wraps one bundle resource inside a resource element and lets JAXB handle any concrete resource
 * type through an untyped any-element field. When a bundle is built, the field holds a typed
 * IdentifiableResource. When a bundle is read, JAXB first stores the raw element, and
 * afterUnmarshal then resolves its class from the profile URL and replaces the field with the
 * typed object.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.util.Collections;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "resource")
public class FhirResource {
    /**
     * Holds either a typed resource or, until afterUnmarshal succeeds, the unmapped raw content.
     */
    @XmlAnyElement
    private Object resource;

    public FhirResource() {
        // required for auto-generation of XML-files
    }

    public FhirResource(@NotNull IdentifiableResource resource) {
        this.resource = resource;
    }

    /**
     * The cast throws ClassCastException while resource still holds raw content, so call this only
     * on objects built in code or after a successful unmarshal.
     */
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

    /**
     * JAXB calls this method by name once the fields are filled.
     */
    public void afterUnmarshal(@NotNull Unmarshaller unmarshaller, @Nullable Object parent) throws JAXBException {
        // resolve the concrete resource type from the profile URL of the raw element
        Map<Class<?>, Object> object = FhirParserHelper.processMultiTypeElement(Collections.singletonList(resource), e -> {
            // getElementsByTagName searches all descendants in document order, so the first
            // profile element anywhere in the resource decides the type.
            NodeList nodeList = e.getElementsByTagName("profile");
            if (nodeList.getLength() == 0) {
                return null;
            }

            Node n = nodeList.item(0);
            String value = n.getAttributes().getNamedItem("value").getNodeValue();
            return FhirProfile.findByUrl(value).getType();
        });

        // When the helper returns no entry, resource keeps the raw element.
        object.values().stream().findAny()
                .ifPresent(o -> resource = o);
    }
}
