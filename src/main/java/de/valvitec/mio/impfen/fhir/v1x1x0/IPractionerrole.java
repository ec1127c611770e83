package de.valvitec.mio.impfen.fhir.v1x1x0;

import org.jetbrains.annotations.NotNull;

/**
 * Interface a {@link de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource} must fullfill to be usable in the parsing if a {@link KBV_PR_MIO_Vaccination_Practitionerrole}.
 */
public interface IPractionerrole {

    @NotNull
    String getPractitionerRef();

    @NotNull
    String getOrganizationRef();
}
