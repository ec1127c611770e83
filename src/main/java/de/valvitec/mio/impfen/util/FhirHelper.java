/*
 * Converts DOM elements found in FHIR extension or multi-typed value lists into JAXB-bound objects
 * of the vaccination model. processMultiTypeElement asks a resolver function which class each
 * Element maps to, unmarshals it, and collects the results in a map keyed by that class;
 * processExtensions supplies a resolver that looks the class up from the element's url attribute.
 * Unmarshallers are kept in a static pool shared by all threads, taken in getUnmarshaller and
 * handed back in a finally block. Both pool operations lock on FhirHelper.class, so a taken
 * unmarshaller is used by only one thread until it is returned.
 */
package de.valvitec.mio.impfen.util;

import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Enterer;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Composition_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Composition_Prime;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Condition;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Observation_Immunization_Status;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Organization;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Organization_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Patient;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitioner;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitioner_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitionerrole;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Practitionerrole_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Provenance;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Record_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Record_Prime;
import de.valvitec.mio.impfen.fhir.v1x1x0.RecordConditionSection;
import de.valvitec.mio.impfen.fhir.v1x1x0.RecordObservationSection;
import de.valvitec.mio.impfen.fhir.v1x1x0.RecordVaccinationSection;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.name.FhirBirthName;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.name.FhirOfficialName;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.function.Function;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public class FhirHelper {

    /**
     * The LinkedList itself is not thread-aware, so it is only touched under the FhirHelper.class
     * monitor; it holds at most as many unmarshallers as were ever in use at the same time.
     */
    @NotNull
    private static final Queue<Unmarshaller> freeUnmarshallers = new LinkedList<>();

    @NotNull
    private static synchronized Unmarshaller getUnmarshaller() {
        Unmarshaller unmarshaller = freeUnmarshallers.poll();
        if (unmarshaller != null) {
            return unmarshaller;
        }
        try {
            // A new context is built only when the pool is empty, and this happens while the lock
            // is held, so other threads wait for it. The listed classes are the ones
            // unmarshal(element, type) can bind.
            JAXBContext context = JAXBContext.newInstance(
                    RecordObservationSection.class,
                    RecordConditionSection.class,
                    KBV_EX_MIO_Vaccination_Entry_Type.class,
                    KBV_EX_MIO_Vaccination_Attester_Addendum.class,
                    KBV_EX_MIO_Vaccination_Enterer.class,
                    KBV_PR_MIO_Vaccination_Observation_Immunization_Status.class,
                    KBV_PR_MIO_Vaccination_Record_Prime.class,
                    KBV_EX_MIO_Vaccination_Attester.class,
                    KBV_PR_MIO_Vaccination_Condition.class,
                    KBV_PR_MIO_Vaccination_Provenance.class,
                    KBV_PR_MIO_Vaccination_Organization_Addendum.class,
                    KBV_PR_MIO_Vaccination_Organization.class,
                    KBV_PR_MIO_Vaccination_Practitioner_Addendum.class,
                    KBV_PR_MIO_Vaccination_Practitioner.class,
                    KBV_PR_MIO_Vaccination_Practitionerrole_Addendum.class,
                    KBV_PR_MIO_Vaccination_Practitionerrole.class,
                    KBV_PR_MIO_Vaccination_Bundle_Entry.class,
                    KBV_PR_MIO_Vaccination_Composition_Prime.class,
                    KBV_PR_MIO_Vaccination_Composition_Addendum.class,
                    RecordVaccinationSection.class,
                    KBV_PR_MIO_Vaccination_Record_Addendum.class,
                    KBV_PR_MIO_Vaccination_Patient.class,
                    FhirOfficialName.class,
                    FhirBirthName.class
            );
            return context.createUnmarshaller();
        } catch (JAXBException je) {
            // Context errors surface as an unchecked IllegalStateException, not as the
            // JAXBException the public methods declare.
            throw new IllegalStateException(je.toString(), je);
        }
    }

    @NotNull
    public static Map<Class<?>, Object> processExtensions(@Nullable Collection<Object> extensions) throws JAXBException {
        return processMultiTypeElement(extensions, element -> {
                String url = element.getAttribute("url");
                // Elements with no usable url are skipped rather than unmarshalled.
                if (url == null || url.isEmpty()) {
                    return null;
                }
                // The bound class is whatever type the profile registered for this url gives.
                return FhirProfile.findByUrl(url).getType();
        });
    }

    @NotNull
    public static Map<Class<?>, Object> processMultiTypeElement(@Nullable Collection<Object> values, @NotNull Function<Element, Class<?>> resolver) throws JAXBException {
        // Keyed by class, so when two elements resolve to the same type, the later one replaces
        // the earlier; a null input gives an empty map.
        final Map<Class<?>, Object> result = new HashMap<>();
        if (values == null) {
            return result;
        }
        for (Object value : values) {
            // Values that are not DOM Elements are skipped.
            if (value instanceof Element) {
                Element element = (Element) value;
                Class<?> type = resolver.apply(element);
                if (type == null) {
                    continue;
                }
                // Starts as null so that the finally block returns only an unmarshaller that was
                // actually taken.
                Unmarshaller unmarshaller = null;
                try {
                    unmarshaller = getUnmarshaller();
                    // unmarshal(Node, Class) wraps the result in a JAXBElement; a JAXBException
                    // thrown here propagates after the finally block has returned the unmarshaller
                    // to the pool.
                    Object r = unmarshaller.unmarshal(element, type).getValue();
                    result.put(type, r);
                } finally {
                    if (unmarshaller != null) {
                        // same lock as getUnmarshaller, the pool is shared between threads
                        synchronized (FhirHelper.class) {
                            freeUnmarshallers.add(unmarshaller);
                        }
                    }
                }
            }
        }
        return result;
    }

}
