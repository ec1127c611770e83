package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.model.MioGender;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;
import de.valvitec.mio.impfen.model.MioVaccine;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class PrimeRecordTest {

    @Test
    void primeRecordWithOneVaccinationReadsBack() throws Exception {
        MioImpfen record = MioImpfen.createPrimeBuilder()
                .patient(MioPatient.createBuilder()
                        .firstname("Erika")
                        .lastname("Mustermann")
                        .birthdate(LocalDate.of(1964, 8, 12))
                        .gender(MioGender.FEMALE)
                        .build())
                .author(TestRecords.author())
                .addVaccination(MioVaccinationPrime.createMioVaccinationPrimeBuilder()
                        .vaccine(MioVaccine.builder().setVaccine(KBV_VS_MIO_Vaccination_Vaccine_List.TDAP).build())
                        .vaccinationDate(LocalDate.of(2026, 3, 2))
                        .attester(TestRecords.author())
                        .build())
                .build();

        MioImpfen read = TestRecords.read(TestRecords.write(record));

        assertFalse(read.isAddendum());
        assertEquals("Erika", read.getPatient().getFirstname());
        assertEquals("Mustermann", read.getPatient().getLastname());
        assertEquals(LocalDate.of(1964, 8, 12), read.getPatient().getBirthdate());
        assertEquals(1, read.getVaccinations().size());
        IMioVaccination vaccination = read.getVaccinations().get(0);
        assertEquals(KBV_VS_MIO_Vaccination_Vaccine_List.TDAP, vaccination.getVaccine().getVaccine().orElseThrow());
        assertEquals(LocalDate.of(2026, 3, 2), vaccination.getVaccinationDate());
    }
}
