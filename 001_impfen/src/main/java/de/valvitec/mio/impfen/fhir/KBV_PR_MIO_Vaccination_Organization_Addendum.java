/*
 * Converts an OperatingSite to and from a FHIR Organization resource stamped with the vaccination
 * organization addendum profile, using the same field layout and mapping as the plain organization
 * resource. Building from an OperatingSite assigns a random UUID and adds telecom entries only for
 * contact values that exist. The empty constructor serves the unmarshaller. toOperatingSite
 * reverses the mapping, with one telecom value per system.
 */
package de.valvitec.mio.impfen.fhir;

import de.valvitec.mio.impfen.fhir.base.FhirAddress;
import de.valvitec.mio.impfen.fhir.base.FhirTelcom;
import de.valvitec.mio.impfen.fhir.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.kbv.OrganizationIdentifier;
import de.valvitec.mio.impfen.fhir.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.OperatingSite;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Organization", namespace = "http://hl7.org/fhir")
public class KBV_PR_MIO_Vaccination_Organization_Addendum implements IdentifiableResource, IOrganization {

    @XmlElement(name = "id", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue id;

    /**
     * The field initializer runs for every instance, so a resource built from an OperatingSite
     * always carries the addendum profile.
     */
    @XmlElement(name = "meta", required = true, namespace = "http://hl7.org/fhir")
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_ORGANIZATION_ADDENDUM.getProfile());

    @XmlElement(name = "name", required = true, namespace = "http://hl7.org/fhir")
    private FhirValue name;

    @XmlElement(name = "address", required = true, namespace = "http://hl7.org/fhir")
    private FhirAddress address;

    @XmlElement(name = "identifier", required = false, namespace = "http://hl7.org/fhir")
    private OrganizationIdentifier identifier;

    @XmlElement(name = "telecom", required = false, namespace = "http://hl7.org/fhir")
    private List<FhirTelcom> telcoms = new ArrayList<>();

    /**
     * This constructor is for JAXB. Id, name, address and identifier stay null until unmarshalling
     * sets them.
     */
    public KBV_PR_MIO_Vaccination_Organization_Addendum() {
    }

    public KBV_PR_MIO_Vaccination_Organization_Addendum(@NotNull final OperatingSite operatingSite) {
        // The id is random on each call, so it is not derived from the site and repeated
        // conversions differ.
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.name = new FhirValue(operatingSite.getName());
        // This stays null without a BSNR, and toOperatingSite checks for that before reading it.
        this.identifier = operatingSite.getBsnr().map(OrganizationIdentifier::new).orElse(null);
        this.address = new FhirAddress(operatingSite.getAddress());
        // The order of these four calls fixes the telecom order in the XML. Absent values add
        // nothing, so the list holds zero to four entries.
        operatingSite.getMail().ifPresent(mail -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.MAIL, mail)));
        operatingSite.getPhone().ifPresent(phone -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.PHONE, phone)));
        operatingSite.getUrl().ifPresent(url -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.URL, url)));
        operatingSite.getFax().ifPresent(fax -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.FAX, fax)));
    }

    @Override
    public @NotNull String getIdentifier() {
        return id.getValue();
    }

    @Override
    public @NotNull OperatingSite toOperatingSite() {
        // Mail, phone, url and fax are looked up separately; findAny returns one matching entry,
        // or the value becomes null when none matches. Name and address must be non-null here.
        return OperatingSite.createBuilder()
                .name(this.name.getValue())
                .bsnr(this.identifier != null ? this.identifier.getBsnr().orElse(null) : null)
                .mail(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.MAIL).map(FhirTelcom::getValue).findAny().orElse(null))
                .phone(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.PHONE).map(FhirTelcom::getValue).findAny().orElse(null))
                .url(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.URL).map(FhirTelcom::getValue).findAny().orElse(null))
                .fax(this.telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.FAX).map(FhirTelcom::getValue).findAny().orElse(null))
                .address(this.address.getAddress())
                .build();
    }
}
