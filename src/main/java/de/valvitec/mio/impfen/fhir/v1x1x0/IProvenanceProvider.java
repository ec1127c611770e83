package de.valvitec.mio.impfen.fhir.v1x1x0;

import org.jetbrains.annotations.NotNull;

/**
 * An interface, that is used to unmarshal the provenance into a model object.
 */
public interface IProvenanceProvider {

    /**
     * Returns a provenance with a specified target identifier.
     *
     * @param targetId the identifier of the resorce the provenance is referred to
     * @return the provenance object that is associated with the specified id
     */
    @NotNull
    KBV_PR_MIO_Vaccination_Provenance findProvenanceByTargetId(@NotNull String targetId);
}
