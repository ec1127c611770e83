/*
 * Onset given as a date and time; it adds no fields to FhirTimestamp and only tags it as an OnSet
 * variant for JAXB.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirTimestamp;

import java.time.LocalDateTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "onSetDateTime")
public class OnSetDateTime extends FhirTimestamp implements OnSet {

    // used by JAXB
    public OnSetDateTime() {
    }

    /**
     * The timestamp is stored and formatted entirely by FhirTimestamp.
     */
    public OnSetDateTime(final @NotNull LocalDateTime dateTime) {
        super(dateTime);
    }
}
