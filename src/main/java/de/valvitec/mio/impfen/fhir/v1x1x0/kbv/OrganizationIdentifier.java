/*
 * Maps an organisation identifier that carries a BSNR. Building one sets a BSNR type, the BSNR
 * naming system and the number, and getBsnr returns the number only when the system matches.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.OrganizationIdentifierCodeSystem;

import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "identifier")
public class OrganizationIdentifier {

  private static final String BSNR_SCHEME = "https://fhir.kbv.de/NamingSystem/KBV_NS_Base_BSNR";

  /**
   * Every instance starts as official; unmarshalling replaces this only when a use element is
   * present.
   */
  @XmlElement(name = "use")
  private FhirValue use = new FhirValue("official");

  @XmlElement(name = "type")
  private CodeSystemType codeSystemType;

  @XmlElement(name = "system")
  private FhirValue system;

  @XmlElement(name = "value")
  private FhirValue value;

  public OrganizationIdentifier() {
  }

  public OrganizationIdentifier(@NotNull String bsnr) {
    codeSystemType = new CodeSystemType(OrganizationIdentifierCodeSystem.BSNR.toCodeSystem());
    system = new FhirValue(BSNR_SCHEME);
    value = new FhirValue(bsnr);
  }

  @NotNull
  public Optional<String> getBsnr() {
    // An identifier from another naming system yields empty even if it has a value.
    if (!BSNR_SCHEME.equals(system.getValue())) {
      return Optional.empty();
    }

    // A missing value element also yields empty rather than failing.
    return Optional.ofNullable(value != null
        ? value.getValue()
        : null);
  }

}
