/*
 * Builds a prime vaccination record in memory, writes it as XML into a byte buffer with
 * MioImpfenService, prints that XML, then parses the same bytes back and prints the object it
 * gets. The patient, doctor and practice are built first because the doctor and practice are
 * joined into one mandant, and that single mandant is both the record's author and the
 * vaccination's attester.
 */
import de.valvitec.mio.impfen.MioImpfenService;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;
import de.valvitec.mio.impfen.model.MioAddress;
import de.valvitec.mio.impfen.model.MioGender;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioProfessionalOperatingSite;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;
import de.valvitec.mio.impfen.model.MioVaccine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Writes a prime vaccination record as a FHIR bundle to standard output and reads it back.
 */
public class WriteAndReadPrimeRecord {

    public static void main(String[] args) throws Exception {
        MioPatient patient = MioPatient.createBuilder()
                .firstname("Erika")
                .lastname("Mustermann")
                .birthdate(LocalDate.of(1964, 8, 12))
                .gender(MioGender.FEMALE)
                .build();
        MioProfessional doctor = MioProfessional.createDoctorBuilder()
                .firstname("Hans")
                .lastname("Hausarzt")
                .lanr("123456601")
                .specialization(KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted.FA_Allgemeinmedizin)
                .build();
        MioProfessionalOperatingSite site = MioProfessionalOperatingSite.createBuilderForProfessionalOperatingSite()
                .name("Praxis Hausarzt")
                .bsnr("031234567")
                .address(new MioAddress("Hauptstraße", "1", "10115", "Berlin", "D"))
                .build();
        MioProfessionalMandant author = new MioProfessionalMandant(doctor, site);

        MioImpfen record = MioImpfen.createPrimeBuilder()
                .patient(patient)
                .author(author)
                .addVaccination(MioVaccinationPrime.createMioVaccinationPrimeBuilder()
                        .vaccine(MioVaccine.builder().setVaccine(KBV_VS_MIO_Vaccination_Vaccine_List.TDAP).build())
                        .vaccinationDate(LocalDate.of(2026, 3, 2))
                        .attester(author)
                        .build())
                .build();

        MioImpfenService service = new MioImpfenService();
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        service.write(record, xml);
        // The buffer is decoded as UTF-8, the encoding the written XML declares, so characters
        // such as the ß in the street name print correctly.
        System.out.println(xml.toString(StandardCharsets.UTF_8));

        // Reading starts from the buffer's bytes, not from the printed string, so the round trip
        // parses exactly what write produced.
        MioImpfen read = service.read(new ByteArrayInputStream(xml.toByteArray()));
        System.out.println();
        System.out.println(read);
    }
}
