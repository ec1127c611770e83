/*
 * Models a person's birth name as a name element whose use is set from ID. The same string is
 * stored as both text and family, and the family value carries an own-name extension.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.name;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "name")
public class FhirBirthName implements FhirName {
    /**
     * Read by the use field initialiser, so each new instance starts with this value, including
     * instances that JAXB creates before filling fields.
     */
    public static String ID = "maiden";

    @XmlElement(name = "use") private FhirValue use = new FhirValue(ID);
    @XmlElement(name = "text") private FhirValue text;
    @XmlElement(name = "family") private FhirValue family;

    public FhirBirthName() {
        // required for JAXB
    }

    public FhirBirthName(@NotNull String birthname) {
        this.text = new FhirValue(birthname);
        this.family = new FhirValue(birthname,
                new FhirExtension(
                        "http://hl7.org/fhir/StructureDefinition/humanname-own-name",
                        birthname)
        );
    }

    @NotNull
    public String getBirthname() {
        // Returns the family value, which the constructor sets to the same string as the text.
        return family.getValue();
    }
}
