package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioPrecondition;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioTiter;
import de.valvitec.mio.impfen.model.MioVaccinationAddendum;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.jetbrains.annotations.NotNull;

/**
 * This is the primary entry point into the public FHIR-API.
 * You can use this interface to serialize a mio-vaccination entry to file system (or something similar)
 * and to deserialize from file system (or something similar).
 */
public class MioImpfenService {

    @NotNull
    private final Marshaller marshaller;

    @NotNull
    private final Unmarshaller unmarshaller;

    /**
     * Use this constructor to initialize the impfen-service
     */
    public MioImpfenService() {
        marshaller = FhirParserHelper.getMarshaller().getMarshaller();
        unmarshaller = FhirParserHelper.getUnmarshaller().getUnmarshaller();
    }

    /**
     * Write the fhir-compliant xml form a mio-vaccination into the specified stream.
     *
     * @param impfen the vaccination that has to be serialized
     * @param os the output stream the final xml will be written to
     * @throws JAXBException thrown if an error in the underlying jaxb library occurs (as the entire fhir api is written using jaxb.
     */
    public synchronized void write(@NotNull MioImpfen impfen, @NotNull OutputStream os) throws JAXBException {
        KBV_PR_MIO_Vaccination_Bundle_Entry entry;
        if (impfen.isAddendum()) {
            entry = KBV_PR_MIO_Vaccination_Bundle_Entry.makeAddendumEntry(
                    impfen.getPatient(),
                    (List) impfen.getVaccinations(),
                    impfen.getAuthor(),
                    impfen.getOperatingSite()
            );
        } else {
            entry = KBV_PR_MIO_Vaccination_Bundle_Entry.makePrimeEntry(
                    impfen.getPatient(),
                    (List) impfen.getVaccinations(),
                    impfen.getTiters(),
                    impfen.getPreconditions(),
                    impfen.getAuthor(),
                    impfen.getOperatingSite()
            );
        }
        marshaller.marshal(entry, os);
    }

    /**
     * Read mio-impfen from input stream.
     *
     * @param is the fhir-compliant xml input stream
     * @return the mio-impfen eintrag as a java object
     * @throws JAXBException if an error occured in the underlying jaxb-library
     * @throws IOException if the input stream throws an {@link IOException}
     */
    @NotNull
    public synchronized MioImpfen read(@NotNull InputStream is) throws JAXBException, IOException {
        try (var reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            var entry = (KBV_PR_MIO_Vaccination_Bundle_Entry) unmarshaller.unmarshal(reader);
            MioPatient patient = entry.getPatient();
            MioProfessionalMandant mandant = entry.getAuthor();
            List<IMioVaccination> vaccinations = entry.getVaccinations();
            List<MioPrecondition> preconditions = entry.getPreconditions();
            List<MioTiter> titers = entry.getTiters();
            if (entry.isPrimeRecord()) {
                return MioImpfen.createPrimeBuilder()
                        .patient(patient)
                        .author(mandant)
                        .preconditions(preconditions)
                        .titers(titers)
                        .vaccinations(vaccinations.stream().map(v -> (MioVaccinationPrime)v).collect(Collectors.toList()))
                        .build();
            } else {
                return MioImpfen.createAddendumBuilder()
                        .patient(patient)
                        .author(mandant)
                        .vaccinations(vaccinations.stream().map(v -> (MioVaccinationAddendum)v).collect(Collectors.toList()))
                        .build();
            }
        }
    }
}
