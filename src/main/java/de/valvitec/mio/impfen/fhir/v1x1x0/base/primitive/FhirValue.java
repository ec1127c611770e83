/*
 * Base JAXB mapping for FHIR primitives: a value attribute plus optional extension and display
 * child elements, where display is itself a nested FhirValue. Subclasses such as the boolean, date
 * and timestamp types only convert to and from the string in value. Equality and hashing look only
 * at value and the runtime class.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "value")
public class FhirValue {

  @XmlAttribute(name = "value", required = false)
  private String value;

  @XmlElement(name = "extension")
  private List<FhirExtension> extensions;

  @XmlElement(name = "display")
  private FhirValue display;

  public FhirValue() {}

  public FhirValue(@Nullable String value) {
    this.value = value;
  }

  /**
   * Delegates with no display; a one-argument call binds to the plain String constructor instead.
   */
  public FhirValue(@Nullable String value, @Nullable FhirExtension... extension) {
    this(value, null, extension);
  }

  public FhirValue(@Nullable String value, @Nullable String display, @Nullable FhirExtension... extension) {
    this.value = value;
    this.display = display != null ? new FhirValue(display) : null;

    // When no extensions are passed, extensions stays null rather than an empty list; otherwise it
    // is a fixed-size list backed by the passed array.
    if (extension != null && extension.length > 0) {
      this.extensions = Arrays.asList(extension);
    }
  }

  @NotNull
  public List<FhirExtension> getExtensions() {
    return extensions;
  }

  @NotNull
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    // The exact-class check keeps a FhirBoolean and a plain FhirValue with the same text unequal.
    if (o == null || getClass() != o.getClass()) return false;
    FhirValue fhirValue = (FhirValue) o;
    // Extensions and display are ignored, so two values that differ only there compare equal.
    return Objects.equals(value, fhirValue.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value);
  }
}
