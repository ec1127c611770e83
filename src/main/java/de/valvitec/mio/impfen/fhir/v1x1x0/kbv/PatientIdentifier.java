/*
 * Maps a patient identifier whose type coding names the insurance or document kind and whose
 * system names the matching numbering scheme. The field defaults describe a PKV identifier, and
 * the constructor replaces both type and system to fit the given kind.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystemType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.PatientIdentifierCodeSystem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "identifier")
public class PatientIdentifier {

  /**
   * These defaults also apply to unmarshalled instances until the XML supplies its own type and
   * system.
   */
  @XmlElement(name = "type")
  private CodeSystemType type = new CodeSystemType(PatientIdentifierCodeSystem.PKV.toCodeSystem());

  @XmlElement(name = "system")
  private FhirValue system = new FhirValue("http://www.acme.com/identifiers/patient");

  @XmlElement(name = "value")
  private FhirValue value;

  public PatientIdentifier() {
  }

  public PatientIdentifier(@NotNull PatientIdentifierCodeSystem system, @NotNull String value) {
    type = new CodeSystemType(system.toCodeSystem());

    // Kinds are compared by code: GKV and KVK each get their own naming system, while PKV and
    // PASSPORT share the default system.
    if (system.getCode().equals(PatientIdentifierCodeSystem.GKV.getCode())) {
      this.system = new FhirValue("http://fhir.de/NamingSystem/gkv/kvid-10");
    } else if (system.getCode().equals(PatientIdentifierCodeSystem.PKV.getCode())) {
      this.system = new FhirValue("http://www.acme.com/identifiers/patient");
    } else if (system.getCode().equals(PatientIdentifierCodeSystem.KVK.getCode())) {
      this.system = new FhirValue("http://fhir.de/NamingSystem/gkv/kvk-versichertennummer");
    } else if (system.getCode().equals(PatientIdentifierCodeSystem.PASSPORT.getCode())) {
      this.system = new FhirValue("http://www.acme.com/identifiers/patient");
    }

    // A kind that matches none of the branches keeps the default system from the field
    // initialiser.
    this.value = new FhirValue(value);
  }

  @NotNull
  public PatientIdentifierCodeSystem getIdType() {
    // The id type comes from the type coding alone; system is not read back.
    return PatientIdentifierCodeSystem.fromType(type);
  }

  @NotNull
  public String getId() {
    return value.getValue();
  }
}
