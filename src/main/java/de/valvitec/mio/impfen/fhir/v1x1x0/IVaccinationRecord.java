package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.IdentifiableResource;
import de.valvitec.mio.impfen.model.IMioVaccination;

import org.jetbrains.annotations.NotNull;

/**
 * Indicating, that the xml-Object can be converted to an {@link IMioVaccination} object.
 */
public interface IVaccinationRecord extends IdentifiableResource {

    /**
     * Converts this impfen object into a vaccination object.
     *
     * @param mandantProvider the provider to search for mandants that are needed in the construction of the vaccination records
     * @return the converted mio vaccination object.
     * @throws MioParserException encountered problems while parsing the mio document
     */
    @NotNull
    IMioVaccination toVaccination(@NotNull IMandantProvider mandantProvider) throws MioParserException;
}
