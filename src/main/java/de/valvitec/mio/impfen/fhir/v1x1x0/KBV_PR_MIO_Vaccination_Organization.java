/*
 * Maps a professional operating site between the model's MioProfessionalOperatingSite and a FHIR
 * Organization resource under the vaccination organization profile. The constructor writes the
 * name, an optional bsnr identifier, the professional address and one telecom entry for each
 * contact channel present. toProfessionalOperatingSite rebuilds the site by picking each channel
 * back out of the telecom list by its system. Through IOrganization, toOperatingSite returns that
 * same professional object typed as the plainer MioOperatingSite.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirAddress;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirTelcom;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.ResourceMeta;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.OrganizationIdentifier;
import de.valvitec.mio.impfen.fhir.v1x1x0.profiles.FhirProfile;
import de.valvitec.mio.impfen.model.MioOperatingSite;
import de.valvitec.mio.impfen.model.MioProfessionalOperatingSite;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Organization")
public class KBV_PR_MIO_Vaccination_Organization implements IdentifiableResource, IOrganization {
    @XmlElement(name = "id", required = true)
    private FhirValue id;
    @XmlElement(name = "meta", required = true)
    private ResourceMeta meta = new ResourceMeta(FhirProfile.KBV_PR_MIO_VACCINATION_ORGANIZATION.getProfile());
    @XmlElement(name = "identifier", required = false)
    private OrganizationIdentifier identifier;
    @XmlElement(name = "name", required = true)
    private FhirValue name;
    /**
     * When built by the constructor this holds at most one entry per system, in the order mail,
     * phone, url, fax; unmarshalled data may hold more.
     */
    @XmlElement(name = "telecom", required = false)
    private List<FhirTelcom> telcoms = new ArrayList<>();
    @XmlElement(name = "address", required = true)
    private FhirAddress address;

    /**
     * JAXB uses this no-argument form; id, name, identifier and address stay null until their
     * elements are read.
     */
    public KBV_PR_MIO_Vaccination_Organization() {
    }

    public KBV_PR_MIO_Vaccination_Organization(@NotNull MioProfessionalOperatingSite operatingSite) {
        this.id = new FhirValue(UUID.randomUUID().toString());
        this.name = new FhirValue(operatingSite.getName());
        // A site without a bsnr gets no identifier element at all.
        this.identifier = operatingSite.getBsnr().map(OrganizationIdentifier::new).orElse(null);
        // The professional address is always set here, and toProfessionalOperatingSite reads it
        // without a null check, so unmarshalled data must contain an address too.
        this.address = new FhirAddress(operatingSite.getProfessionalAddress());

        // Each absent channel adds nothing; for example, a site that has only a phone number
        // yields a one-element list.
        operatingSite.getMail().ifPresent(mail -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.MAIL, mail)));
        operatingSite.getPhone().ifPresent(phone -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.PHONE, phone)));
        operatingSite.getUrl().ifPresent(url -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.URL, url)));
        operatingSite.getFax().ifPresent(fax -> this.telcoms.add(new FhirTelcom(FhirTelcom.TelcomSystem.FAX, fax)));
    }

    @Override
    @NotNull
    public String getIdentifier() {
        return id.getValue();
    }

    @Override
    @NotNull
    public MioOperatingSite toOperatingSite() {
        // Returns the professional subtype, so callers going through IOrganization still receive
        // the full data, including the professional address.
        return toProfessionalOperatingSite();
    }

    @NotNull
    public MioProfessionalOperatingSite toProfessionalOperatingSite() {
        // Each channel is found by filtering on its system. A system with no entry gives null, and
        // if unmarshalled data holds two entries for one system, findAny may return either one. A
        // missing identifier and an identifier without a bsnr both give a null bsnr.
        return MioProfessionalOperatingSite.createBuilderForProfessionalOperatingSite()
                .name(this.name.getValue())
                .bsnr(this.identifier != null ? this.identifier.getBsnr().orElse(null) : null)
                .mail(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.MAIL).map(FhirTelcom::getValue).findAny().orElse(null))
                .phone(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.PHONE).map(FhirTelcom::getValue).findAny().orElse(null))
                .url(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.URL).map(FhirTelcom::getValue).findAny().orElse(null))
                .fax(telcoms.stream().filter(t -> t.getSystem() == FhirTelcom.TelcomSystem.FAX).map(FhirTelcom::getValue).findAny().orElse(null))
                .address(address.getAddress())
                .build();
    }

    @Override
    public void setIdentifier(@NotNull String id) {
        this.id = new FhirValue(id);
    }
}
