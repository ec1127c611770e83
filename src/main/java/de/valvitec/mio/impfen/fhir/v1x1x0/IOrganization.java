package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.model.MioOperatingSite;

import org.jetbrains.annotations.NotNull;

/**
 * Interface which is used to specify organizations, that can be converted
 * into an {@link de.valvitec.mio.impfen.model.MioOperatingSite}
 */
public interface IOrganization {

    /**
     * Converts this fhir resource into a mio-operating site.
     *
     * @return the mio operating site from this fhir resource
     */
    @NotNull
    MioOperatingSite toOperatingSite();
}
