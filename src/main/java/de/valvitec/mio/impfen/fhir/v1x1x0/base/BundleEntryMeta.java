/*
 * Models the meta element of a bundle entry for JAXB, holding the last-update timestamp and a
 * fixed bundle entry profile URL.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "meta")
public class BundleEntryMeta {
    @XmlElement(name = "lastUpdated", required = true)
    private FhirValue lastUpdatedTime;

    @XmlElement(name = "profile", required = true)
    private FhirValue profile = new FhirValue(FhirProfile.KBV_PR_MIO_VACCINATION_BUNDLE_ENTRY.getProfile());

    public BundleEntryMeta() {
        // required for auto-generation of XML-files
    }

    public BundleEntryMeta(@NotNull LocalDateTime lastUpdatedTime) {
        // atZone treats the local wall time as GMT without shifting it, and the X pattern letter
        // then prints the zero offset as Z. The text therefore ends in Z and keeps the same clock
        // values as the argument.
        this.lastUpdatedTime = new FhirValue(lastUpdatedTime.atZone(ZoneId.of("GMT")).format(Constants.dateTimeFormatterWriting));
    }
}
