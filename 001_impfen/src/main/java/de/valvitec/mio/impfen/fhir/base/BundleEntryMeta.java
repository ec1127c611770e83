/*
 * Holds the meta block of a bundle entry: a lastUpdated timestamp string and a profile value that
 * always starts as the bundle-entry profile from FhirProfile. The timestamp is formatted once, in
 * the constructor, and is then written exactly as stored.
 */
package de.valvitec.mio.impfen.fhir.base;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "meta")
public class BundleEntryMeta {

    @XmlElement(name = "lastUpdated", required = true)
    private String lastUpdatedTime;
    @XmlElement(name = "profile", required = true)
    private FhirValue profile = new FhirValue(
            FhirProfile.KBV_PR_MIO_VACCINATION_BUNDLE_ENTRY.getProfile());

    public BundleEntryMeta() {
    }

    public BundleEntryMeta(@NotNull LocalDateTime lastUpdatedTime) {
        // The local time is read as GMT wall-clock time without shifting it, so a time of 10:15:30
        // keeps that hour and gains a trailing Z.
        this.lastUpdatedTime = lastUpdatedTime.atZone(ZoneId.of("GMT"))
                .format(Constants.dateTimeFormatter);
    }
}
