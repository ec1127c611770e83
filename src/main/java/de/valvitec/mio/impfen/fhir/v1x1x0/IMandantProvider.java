package de.valvitec.mio.impfen.fhir.v1x1x0;

import de.valvitec.mio.impfen.model.MioMandant;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;

import org.jetbrains.annotations.NotNull;

/**
 * Interface, which collects informations during the parsing. This is used to parse the {@link KBV_PR_MIO_Vaccination_Practitionerrole} and {@link IVaccinationRecord}
 *
 */
public interface IMandantProvider {

    /**
     * Returns the mandant with the specified id
     *
     * @param id the identifier of the mandant to find
     * @throws de.valvitec.mio.impfen.exception.MioParserException if a mandant with this id is not found
     * @return the mandant with the specified id
     */
    @NotNull
    MioMandant findById(@NotNull String id);

    /**
     * Returns the doctor with the specified id
     *
     * @param id the identifier of the doctor to find
     * @throws de.valvitec.mio.impfen.exception.MioParserException if a professional mandant with this id is not found
     * @return the mandant with the specified id
     */
    @NotNull
    MioProfessionalMandant findDoctorById(@NotNull String id);
}
