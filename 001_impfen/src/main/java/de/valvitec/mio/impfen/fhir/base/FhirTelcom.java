/*
 * A contact point with a system code and a value. It converts the system between the TelcomSystem
 * enum and its FHIR code string in both directions.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "telcom")
public class FhirTelcom {

    @XmlElement(name = "system", required = true)
    private FhirValue system;
    @XmlElement(name = "value", required = true)
    private FhirValue value;

    public FhirTelcom() {
    }

    public FhirTelcom(@NotNull TelcomSystem system, @NotNull String value) {
        this.system = new FhirValue(system.getSystem());
        this.value = new FhirValue(value);
    }

    @NotNull
    public TelcomSystem getSystem() {
        return TelcomSystem.parseSystem(this.system.getValue());
    }

    @NotNull
    public String getValue() {
        return value.getValue();
    }

    /**
     * Each constant carries the lower-case code written to XML, and MAIL uses "email", not "mail".
     */
    public enum TelcomSystem {
        PHONE("phone"),
        SMS("sms"),
        URL("url"),
        MAIL("email"),
        FAX("fax"),
        PAGER("pager"),
        OTHER("other");

        private final String system;

        TelcomSystem(String system) {
            this.system = system;
        }

        @NotNull
        public String getSystem() {
            return system;
        }

        @NotNull
        public static TelcomSystem parseSystem(@NotNull String system) {
            // Matches codes exactly and case-sensitively: "email" gives MAIL, while "Email" or an
            // unknown code makes orElseThrow throw NoSuchElementException. getSystem therefore
            // throws for such stored values.
            return Arrays.stream(TelcomSystem.values())
                    .filter(s -> s.getSystem().equals(system))
                    .findAny()
                    .orElseThrow();
        }
    }
}
