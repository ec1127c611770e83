/*
 * Models a FHIR contact point as a system code plus a value. The constructor stores the enum's
 * code string, and getSystem maps the stored string back to TelcomSystem, failing when it matches
 * no known code. MioParserException must be unchecked, since getSystem calls parseSystem without
 * declaring it.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "telcom")
public class FhirTelcom {
    @XmlElement(name = "system", required = true)
    private FhirValue system;

    @XmlElement(name = "value", required = true)
    private FhirValue value;

    public FhirTelcom() {
        // required for auto-generation of XML-classes
    }

    public FhirTelcom(@NotNull TelcomSystem system, @NotNull String value) {
        this.system = new FhirValue(system.getSystem());
        this.value = new FhirValue(value);
    }

    @NotNull
    public TelcomSystem getSystem() {
        // Parses on every call rather than caching, so an unknown code in unmarshalled XML only
        // fails at this point.
        return TelcomSystem.parseSystem(system.getValue());
    }

    @NotNull
    public String getValue() {
        return value.getValue();
    }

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

        /**
         * Matches by exact, case-sensitive string equality, and the codes are distinct, so findAny
         * returns the single match. Example: email yields MAIL, while Email or e-mail throw with a
         * message listing all seven codes, phone, sms, url, email, fax, pager and other, followed
         * by the unmatched input.
         */
        @NotNull
        public static TelcomSystem parseSystem(@NotNull String system) throws MioParserException {
            return Arrays.stream(TelcomSystem.values())
                    .filter(s -> s.getSystem().equals(system))
                    .findAny()
                    .orElseThrow(() -> new MioParserException(MioParserExceptionType.MISSING_CODESYSTEM,
                            String.format("Error parsing TelcomSystem. Expected codesystem %s, but found %s",
                                    Arrays.stream(TelcomSystem.values())
                                            .map(TelcomSystem::getSystem)
                                            .collect(Collectors.toList()),
                                    system)
                    ));
        }
    }
}
