/*
 * Builds one shared JAXB context for the vaccination record classes and keeps pools of reusable
 * Unmarshaller and Marshaller objects. Each static entry point first calls init to create the
 * single instance. It then either hands out a holder, which takes an object from the pool and puts
 * it back on close, or unmarshals a collection of DOM elements into typed objects keyed by their
 * class. A JAXBException while building the context is rethrown as MioParserException, and a
 * failure to create an unmarshaller or marshaller becomes MioCreationException.
 */
package de.valvitec.mio.impfen.util;

import de.valvitec.mio.impfen.exception.MioCreationException;
import de.valvitec.mio.impfen.exception.MioCreationExceptionType;
import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Attester_Addendum;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Basic_Immunization;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Enterer;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_EX_MIO_Vaccination_Follow_Up;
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
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public class FhirParserHelper {

  /**
   * Created lazily by init. If the context constructor throws, it stays null, so the next call
   * tries again.
   */
  private static FhirParserHelper INSTANCE;

  /**
   * Synchronized on the class, so callers racing on first use still build only one context.
   */
  private static synchronized void init() throws JAXBException {
    if (INSTANCE == null) {
      INSTANCE = new FhirParserHelper();
    }
  }

  /**
   * Each DOM element is mapped to a class through its url attribute. Elements without a url and
   * values that are not Elements are skipped.
   */
  @NotNull
  public static Map<Class<?>, Object> processExtensions(@Nullable Collection<Object> extensions) {
    try {
      init();
      return INSTANCE.processExtensionsInternal(extensions);
    } catch (JAXBException jaxbException) {
      throw new MioParserException(MioParserExceptionType.UNKNOWN, jaxbException.toString(), jaxbException);
    }
  }

  /**
   * The resolver picks the target class for each element, and returning null skips that element.
   */
  public static Map<Class<?>, Object> processMultiTypeElement(@Nullable Collection<Object> values, @NotNull Function<Element, Class<?>> resolver) {
    try {
      init();
      return INSTANCE.processMultiTypeElementInternal(values, resolver);
    } catch (JAXBException jaxbException) {
      throw new MioParserException(MioParserExceptionType.UNKNOWN, jaxbException.toString(), jaxbException);
    }
  }

  /**
   * The caller must close the holder, ideally with try-with-resources, so its unmarshaller goes
   * back to the pool. An unclosed holder's unmarshaller is never reused.
   */
  @NotNull
  public static UnmarshallerHolder getUnmarshaller() {
    try {
      init();
      return INSTANCE.getUnmarshallerHolderInternal();
    } catch (JAXBException jaxbException) {
      throw new MioParserException(MioParserExceptionType.UNKNOWN, jaxbException.toString(), jaxbException);
    }
  }

  /**
   * Same contract as getUnmarshaller. New marshallers come with UTF-8 output encoding.
   */
  @NotNull
  public static MarshallerHolder getMarshaller() {
    try {
      init();
      return INSTANCE.getMarshallerHolderInternal();
    } catch (JAXBException jaxbException) {
      throw new MioParserException(MioParserExceptionType.UNKNOWN, jaxbException.toString(), jaxbException);
    }
  }

  /**
   * Idle unmarshallers. They are only read or changed while holding this instance's monitor,
   * through the synchronized getters and the close blocks. The pool grows to the peak number of
   * holders open at once and never shrinks.
   */
  @NotNull
  private final Queue<Unmarshaller> freeUnmarshallers = new LinkedList<>();

  private final Queue<Marshaller> freeMarshallers = new LinkedList<>();
  /**
   * A JAXBContext can be shared across threads, but Unmarshaller and Marshaller instances are not
   * thread-safe. That is why each thread takes its own from the pools.
   */
  private final JAXBContext context;

  private FhirParserHelper() throws JAXBException {
    // Only these classes, and the classes reachable from them, can be bound. A type returned by a
    // resolver must be among them or unmarshalling fails.
    context = JAXBContext.newInstance(
        RecordObservationSection.class, RecordConditionSection.class,
        KBV_EX_MIO_Vaccination_Entry_Type.class, KBV_EX_MIO_Vaccination_Attester_Addendum.class,
        KBV_EX_MIO_Vaccination_Enterer.class, KBV_EX_MIO_Vaccination_Follow_Up.class, KBV_EX_MIO_Vaccination_Basic_Immunization.class,
        KBV_PR_MIO_Vaccination_Observation_Immunization_Status.class, KBV_PR_MIO_Vaccination_Record_Prime.class, KBV_EX_MIO_Vaccination_Attester.class,
        KBV_PR_MIO_Vaccination_Condition.class, KBV_PR_MIO_Vaccination_Provenance.class, KBV_PR_MIO_Vaccination_Organization_Addendum.class,
        KBV_PR_MIO_Vaccination_Organization.class, KBV_PR_MIO_Vaccination_Practitioner_Addendum.class,
        KBV_PR_MIO_Vaccination_Practitioner.class, KBV_PR_MIO_Vaccination_Practitionerrole_Addendum.class,
        KBV_PR_MIO_Vaccination_Practitionerrole.class, KBV_PR_MIO_Vaccination_Bundle_Entry.class,
        KBV_PR_MIO_Vaccination_Composition_Prime.class, KBV_PR_MIO_Vaccination_Composition_Addendum.class, RecordVaccinationSection.class,
        KBV_PR_MIO_Vaccination_Record_Addendum.class, KBV_PR_MIO_Vaccination_Patient.class,
        FhirOfficialName.class, FhirBirthName.class
    );
  }

  @NotNull
  private synchronized Unmarshaller getUnmarshallerInternal() {
    // poll returns null on an empty queue, and only then is a fresh unmarshaller created.
    Unmarshaller unmarshaller = freeUnmarshallers.poll();
    if (unmarshaller != null) {
      return unmarshaller;
    }
    try {
      return context.createUnmarshaller();
    } catch (JAXBException je) {
      throw new MioCreationException(MioCreationExceptionType.JAXB_ERROR, je.toString(), je);
    }
  }

  @NotNull
  private synchronized Marshaller getMarshallerInternal() {
    Marshaller marshaller = freeMarshallers.poll();
    if (marshaller != null) {
      return marshaller;
    }
    try {
      Marshaller newMarshaller = context.createMarshaller();
      // Set only at creation. Any property a caller changes stays on the marshaller after it
      // returns to the pool and carries over to later users.
      newMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
      return newMarshaller;
    } catch (JAXBException je) {
      throw new MioCreationException(MioCreationExceptionType.JAXB_ERROR, je.toString(), je);
    }
  }

  @NotNull
  public Map<Class<?>, Object> processExtensionsInternal(@Nullable Collection<Object> extensions) {
    return processMultiTypeElementInternal(extensions, element -> {
      String url = element.getAttribute("url");
      // A missing attribute reads as an empty string in DOM, so both checks lead to skipping the
      // element.
      if (url == null || url.isEmpty()) {
        return null;
      }
      return FhirProfile.findByUrl(url).getType();
    });
  }

  @NotNull
  public Map<Class<?>, Object> processMultiTypeElementInternal(@Nullable Collection<Object> values, @NotNull Function<Element, Class<?>> resolver) {
    // A fresh map on every call. A null input yields it empty.
    Map<Class<?>, Object> result = new HashMap<>();
    if (values == null) {
      return result;
    }
    for (Object value : values) {
      // Values that are not DOM Elements, such as objects JAXB already bound, are ignored.
      if (value instanceof Element) {
        Element element = (Element) value;
        Class<?> type = resolver.apply(element);
        if (type == null) {
          continue;
        }
        // One holder per element, closed after each one, so a single-threaded loop keeps reusing
        // the same pooled unmarshaller. Failures while taking the holder or unmarshalling are all
        // wrapped as MioParserException, and the holder is closed before the catch runs.
        try (UnmarshallerHolder unmarshallerHolder = new UnmarshallerHolder()) {
          // unmarshal(Node, Class) returns a JAXBElement, and getValue unwraps the bound object.
          // For example, an element whose url resolves to class T ends up as the entry T to its
          // parsed object.
          Object unmarshalled = unmarshallerHolder.getUnmarshaller().unmarshal(element, type).getValue();
          // Keyed by class, so when two elements resolve to the same type the later one replaces
          // the earlier.
          result.put(type, unmarshalled);
        } catch (Exception e) {
          throw new MioParserException(MioParserExceptionType.UNKNOWN, e.toString(), e);
        }
      }
    }
    return result;
  }

  @NotNull
  private UnmarshallerHolder getUnmarshallerHolderInternal() {
    return new UnmarshallerHolder();
  }

  @NotNull
  private MarshallerHolder getMarshallerHolderInternal() {
    return new MarshallerHolder();
  }

  /**
   * Inner, not static, so it reaches the enclosing instance's pool and monitor. The unmarshaller
   * is taken at construction and returned on close.
   */
  public class UnmarshallerHolder implements AutoCloseable {

    private final Unmarshaller unmarshaller;

    public UnmarshallerHolder() {
      this.unmarshaller = getUnmarshallerInternal();
    }

    @NotNull
    public Unmarshaller getUnmarshaller() {
      return unmarshaller;
    }

    @Override
    public void close() {
      // returns the unmarshaller to the pool under the same lock used for taking it
      synchronized (FhirParserHelper.this) {
        // Close exactly once. A second close queues the same unmarshaller twice, and two later
        // holders would then share it.
        freeUnmarshallers.add(unmarshaller);
      }
    }
  }

  /**
   * Mirror of UnmarshallerHolder for the marshaller pool.
   */
  public class MarshallerHolder implements AutoCloseable {

    private final Marshaller marshaller;

    public MarshallerHolder() {
      this.marshaller = getMarshallerInternal();
    }

    @NotNull
    public Marshaller getMarshaller() {
      return marshaller;
    }

    @Override
    public void close() {
      // returns the marshaller to the pool under the same lock used for taking it
      synchronized (FhirParserHelper.this) {
        // As with the unmarshaller, a repeated close would queue the same marshaller twice.
        freeMarshallers.add(marshaller);
      }
    }
  }

}
