/*
 * Unmarshals DOM elements into JAXB-bound objects and returns them keyed by the class each was
 * unmarshalled as. processMultiTypeElement asks a resolver function for each element's target
 * class and borrows an Unmarshaller from a shared pool for every unmarshal. processExtensions
 * supplies a resolver that looks the class up from the element's url attribute. The pool is a
 * plain queue guarded by the FhirHelper class lock, which both the borrowing and the returning
 * code take.
 */
package de.valvitec.mio.impfen.util;

import de.valvitec.mio.impfen.fhir.KBV_EX_MIO_Vaccination_Attester;
import de.valvitec.mio.impfen.fhir.KBV_EX_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Composition_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Composition_Prime;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Condition;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Observation_Immunization_Status;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Organization;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Organization_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Patient;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitioner;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitioner_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitionerrole;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Practitionerrole_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Provenance;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Record_Addendum;
import de.valvitec.mio.impfen.fhir.KBV_PR_MIO_Vaccination_Record_Prime;
import de.valvitec.mio.impfen.fhir.RecordVaccinationSection;
import de.valvitec.mio.impfen.fhir.base.name.FhirBirthName;
import de.valvitec.mio.impfen.fhir.base.name.FhirOfficialName;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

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

/**
 * Helper to handle FHIR objects.
 */
public class FhirHelper {

  /**
   * Holds idle unmarshallers for reuse. An Unmarshaller is not safe for concurrent use, so each
   * one is held by one caller at a time and then put back. The LinkedList is not thread-safe
   * either, so every access to it happens under the FhirHelper class lock.
   */
  @NotNull
  private static final Queue<Unmarshaller> freeUnmarshallers = new LinkedList<>();
  @NotNull
  private static synchronized Unmarshaller getUnmarshaller() {
    // Reuses a queued unmarshaller when one is available, so the pool grows only when more callers
    // unmarshal at once than it holds.
    final Unmarshaller unmarshaller = freeUnmarshallers.poll();
    if (unmarshaller != null) {
      return unmarshaller;
    }

    try {
      // A fresh JAXBContext is built for each new unmarshaller. This runs under the class lock, so
      // other callers block until it finishes.
      final JAXBContext context = JAXBContext.newInstance(
              KBV_EX_MIO_Vaccination_Entry_Type.class,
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
    } catch (final JAXBException je) {
      // Context creation failures surface as unchecked IllegalStateException rather than
      // JAXBException.
      throw  new IllegalStateException(je.toString(), je);
    }
  }

  @NotNull
  public static Map<Class<?>, Object> processExtensions(@Nullable final Collection<Object> extensions) throws JAXBException {
    return processMultiTypeElement(extensions, element -> {
      // DOM getAttribute returns an empty string for a missing attribute. Elements without a url
      // therefore return null, which tells processMultiTypeElement to skip them.
      final String url = element.getAttribute("url");
      if (url == null || url.isEmpty()) {
        return null;
      }
      return FhirProfile.findByUrl(url).getType();
    });
  }

  /**
   * Process a mixed set of XML option-nodes. Values that are no XML elements are skipped.
   *
   * @param values element list
   * @param resolver Input: the element. Output: Object type to unmarshal, or
   *                 null to ignore value
   *
   * @return mapping class -&gt; unmarshalled content
   */
  @NotNull
  public static Map<Class<?>, Object> processMultiTypeElement(@Nullable final Collection<Object> values,
                                                              @NotNull final Function<Element, Class<?>> resolver)
                                                       throws JAXBException {
    final Map<Class<?>, Object> result = new HashMap<>();
    // A null collection yields an empty map rather than null.
    if (values == null) {
      return result;
    }

    for (final Object value : values) {
      if (!(value instanceof Element)) {
        continue;
      }
      final Element element = (Element) value;

      final Class<?> type = resolver.apply(element);
      if (type == null) {
        continue;
      }

      Unmarshaller unmarshaller = null;
      try {
        unmarshaller = getUnmarshaller();
        // Passing an explicit type binds the element's content to that class regardless of the
        // element's name, and getValue unwraps the returned JAXBElement.
        final Object r = unmarshaller.unmarshal(element, type).getValue();
        // Results are keyed by class, so when two elements resolve to the same type, the later one
        // replaces the earlier.
        result.put(type, r);
      } finally {
        // The unmarshaller goes back to the pool in finally, even when unmarshal throws. If
        // getUnmarshaller itself threw, nothing was borrowed and nothing is returned. A
        // JAXBException ends the whole call and discards the results gathered so far.
        if (unmarshaller != null) {
          synchronized (FhirHelper.class) {
            freeUnmarshallers.add(unmarshaller);
          }
        }
      }
    }
    return result;
  }
}
