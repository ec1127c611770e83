package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.model.MioPractitioner;

import org.jetbrains.annotations.NotNull;

/**
 * Interface which marks, that the resource can be
 * converted into a {@link de.valvitec.mio.impfen.model.MioPractitioner}
 */
public interface IPractitioner {

    /**
     * Converts this fhir resource into a mio-practitioner.
     *
     * @return the mio practitioner from this fhir resource
     */
    @NotNull
    MioPractitioner toPractitioner();
}
