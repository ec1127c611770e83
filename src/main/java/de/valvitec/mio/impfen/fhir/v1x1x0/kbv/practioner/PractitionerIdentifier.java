/*
 * Maps a practitioner identifier to a JAXB element that holds a type coding, a system string and
 * the identifier value. The constructor fills all three from a PractionerIdentifierType. getIdType
 * recovers the type by matching only the stored system string, so the type coding is written but
 * never read back. getLANR builds on getIdType.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.practioner;

import de.valvitec.mio.impfen.exception.MioParserUnexpectedCodesystemException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.PractionerIdentifierType;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

/**
 * This class represents a unique identifier of a healthcare professional.
 * Such identifier can be an LANR.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "identifier")
public class PractitionerIdentifier {
  @XmlElement(name = "type")
  private CodeSystemType codeSystemType;
  @XmlElement(name = "system")
  private FhirValue system;
  @XmlElement(name = "value")
  private FhirValue value;

  @SuppressWarnings("unused")
  public PractitionerIdentifier() {
    // Empty no-args constructor for JAXB.
  }

  /**
   * The id is stored unchanged as the value, and the system field gets the type's sub-system,
   * which is what getIdType later matches.
   */
  public PractitionerIdentifier(@NotNull PractionerIdentifierType idType, @NotNull String id) {
    this.codeSystemType = new CodeSystemType(idType.toCodeSystem());
    this.system = new FhirValue(idType.getSubSystem());
    this.value = new FhirValue(id);
  }

  @NotNull
  public String getId() {
    return this.value.getValue();
  }

  @NotNull
  public PractionerIdentifierType getIdType() {
    // Constants are checked in declaration order and the first whose sub-system equals the stored
    // system wins; if none matches, the exception lists every known sub-system.
    for (PractionerIdentifierType type : PractionerIdentifierType.values()) {
      if (type.getSubSystem().equals(this.system.getValue())) {
        return type;
      }
    }
    throw new MioParserUnexpectedCodesystemException(this.system.getValue(),
        Arrays.stream(PractionerIdentifierType.values())
            .map(PractionerIdentifierType::getSubSystem)
            .collect(Collectors.toList()));
  }

  @NotNull
  public Optional<String> getLANR() {
    // An unrecognized system makes getIdType throw, so this throws too rather than returning
    // empty; empty means a known type other than LANR.
    if (this.getIdType() == PractionerIdentifierType.LANR) {
      return Optional.of(this.value.getValue());
    }
    return Optional.empty();
  }
}
