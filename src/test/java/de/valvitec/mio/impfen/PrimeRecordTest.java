/*
 * Tests the prime variant of a record through round trips with TestRecords.write and
 * TestRecords.read. A minimal record with one listed vaccine checks the basic fields.
 * fullPrimeRecord fills nearly every optional patient field and adds two vaccinations, two titers
 * and three preconditions, whose read-back values and some raw XML fragments are then asserted.
 * Further tests build the prime bundle entry directly to write it twice, and edit the written XML
 * to mimic other writers, expecting the reader either to accept the change or to raise a specific
 * parser error type.
 */
package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Prior_Disease;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Source_of_Information;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_TargetDisease;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.model.MioAgeGroup;
import de.valvitec.mio.impfen.model.MioGender;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioPrecondition;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioTiter;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;
import de.valvitec.mio.impfen.model.MioVaccine;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PrimeRecordTest {

    @Test
    void primeRecordWithOneVaccinationReadsBack() throws Exception {
        // A minimal prime record: a patient, the test author, and one vaccination with only a
        // vaccine, a date and an attester.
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
        // Exactly one vaccination is expected, so the reader must not add entries of its own.
        assertEquals(1, read.getVaccinations().size());
        IMioVaccination vaccination = read.getVaccinations().get(0);
        // orElseThrow fails the test with NoSuchElementException if the written vaccine code could
        // not be mapped back to a value-set entry.
        assertEquals(KBV_VS_MIO_Vaccination_Vaccine_List.TDAP, vaccination.getVaccine().getVaccine().orElseThrow());
        assertEquals(LocalDate.of(2026, 3, 2), vaccination.getVaccinationDate());
    }

    /**
     * Shared by three tests; each call builds a new record from scratch.
     */
    private static MioImpfen fullPrimeRecord() {
        MioProfessionalMandant author = TestRecords.author();
        return MioImpfen.createPrimeBuilder()
                .patient(MioPatient.createBuilder()
                        .title("Dr.")
                        .namePrefix("van")
                        .firstname("Erika")
                        .lastname("Mustermann")
                        .nameSuffix("Gräfin")
                        .birthname("Gabler")
                        .birthdate(LocalDate.of(1964, 8, 12))
                        .gender(MioGender.UNBESTIMMT)
                        .kvnr("A123456789")
                        .patientIdent("P-4711")
                        .build())
                .author(author)
                .addVaccination(MioVaccinationPrime.createMioVaccinationPrimeBuilder()
                        .vaccine(MioVaccine.builder().setVaccine(KBV_VS_MIO_Vaccination_Vaccine_List.MMR).build())
                        .vaccinationDate(LocalDate.of(2026, 3, 2))
                        .nextVaccinationDate(LocalDate.of(2026, 9, 2))
                        .primaryImmunizationCompleted(true)
                        .attester(author)
                        .enterer(author)
                        .build())
                .addVaccination(MioVaccinationPrime.createMioVaccinationPrimeBuilder()
                        .vaccine(MioVaccine.builder()
                                .setTargetDiseases(Set.of(KBV_VS_MIO_Vaccination_TargetDisease.RSV, KBV_VS_MIO_Vaccination_TargetDisease.ZOSTER))
                                .build())
                        .vaccinationDate(LocalDate.of(2026, 4, 1))
                        .attester(author)
                        .build())
                .addTiter(MioTiter.createBuilder()
                        .titer(KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence.TETANUS)
                        .titerDate(LocalDate.of(2025, 11, 3))
                        .sufficient(true)
                        .build())
                .addTiter(MioTiter.createBuilder()
                        .titer(KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence.MENINGOKOKKEN)
                        .titerDate(LocalDate.of(2025, 11, 3))
                        .sufficient(true)
                        .build())
                .addPrecondition(MioPrecondition.createBuilder()
                        .disease(KBV_VS_MIO_Vaccination_Prior_Disease.GELBFIEBER)
                        .occurrenceDate(LocalDate.of(2001, 7, 15))
                        .recordedDate(LocalDateTime.of(2026, 3, 2, 10, 0))
                        .sourceOfInformation(KBV_VS_MIO_Vaccination_Source_of_Information.RELATIVE)
                        .recorder(author)
                        .build())
                .addPrecondition(MioPrecondition.createBuilder()
                        .disease(KBV_VS_MIO_Vaccination_Prior_Disease.MASERN)
                        .ageGroup(MioAgeGroup.CHILDHOOD)
                        .recordedDate(LocalDateTime.of(2026, 3, 2, 10, 0))
                        .sourceOfInformation(KBV_VS_MIO_Vaccination_Source_of_Information.PATIENT)
                        .recorder(author)
                        .build())
                .addPrecondition(MioPrecondition.createBuilder()
                        .disease(KBV_VS_MIO_Vaccination_Prior_Disease.MUMPS)
                        .recorder(author)
                        .build())
                .build();
    }

    @Test
    void fullPrimeRecordReadsBackEveryValue() throws Exception {
        MioImpfen record = fullPrimeRecord();

        String xml = TestRecords.write(record);
        MioImpfen read = TestRecords.read(xml);

        MioPatient patient = read.getPatient();
        assertEquals(Optional.of("Dr."), patient.getTitle());
        assertEquals(Optional.of("van"), patient.getNamePrefix());
        assertEquals(Optional.of("Gräfin"), patient.getNameSuffix());
        assertEquals(Optional.of("Gabler"), patient.getBirthname());
        assertEquals(MioGender.UNBESTIMMT, patient.getGender());
        assertEquals(Optional.of("A123456789"), patient.getKvNr());
        assertEquals(Optional.of("P-4711"), patient.getPatientIdent());
        // The name prefix and suffix expected here come from TestRecords.author(), not from
        // anything set in this file.
        MioProfessional doctor = (MioProfessional) read.getAuthor();
        assertEquals(Optional.of("von"), doctor.getNamePrefix());
        assertEquals(Optional.of("Freiherr"), doctor.getNameSuffix());

        IMioVaccination listed = read.getVaccinations().get(0);
        assertEquals(Optional.of(KBV_VS_MIO_Vaccination_Vaccine_List.MMR), listed.getVaccine().getVaccine());
        assertEquals(Optional.of(LocalDate.of(2026, 9, 2)), listed.getNextVaccinationDate());
        assertTrue(listed.hasPrimaryImmunizationCompletedMark());
        IMioVaccination byDiseases = read.getVaccinations().get(1);
        assertEquals(Optional.empty(), byDiseases.getVaccine().getVaccine());
        assertEquals(Set.of(KBV_VS_MIO_Vaccination_TargetDisease.RSV, KBV_VS_MIO_Vaccination_TargetDisease.ZOSTER),
                byDiseases.getVaccine().getTargetDiseases());
        assertFalse(byDiseases.hasPrimaryImmunizationCompletedMark());

        // Titers and preconditions are also expected back in the order they were added.
        MioTiter titer = read.getTiters().get(0);
        assertEquals(KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence.TETANUS, titer.getTiterDisease());
        assertEquals(LocalDate.of(2025, 11, 3), titer.getTiterDate());
        assertTrue(titer.isSufficient());

        MioPrecondition dated = read.getPreconditions().get(0);
        assertEquals(KBV_VS_MIO_Vaccination_Prior_Disease.GELBFIEBER, dated.getDisease());
        assertEquals(Optional.of(LocalDate.of(2001, 7, 15)), dated.getOccurrenceDate());
        assertEquals(Optional.empty(), dated.getAgeGroup());
        assertEquals(KBV_VS_MIO_Vaccination_Source_of_Information.RELATIVE, dated.getSourceOfInformation());
        MioPrecondition aged = read.getPreconditions().get(1);
        assertEquals(Optional.of(MioAgeGroup.CHILDHOOD), aged.getAgeGroup());
        assertEquals(Optional.empty(), aged.getOccurrenceDate());
        assertEquals(KBV_VS_MIO_Vaccination_Source_of_Information.PATIENT, aged.getSourceOfInformation());

        // The second argument is only the failure message, showing the first 60 characters of the
        // output.
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\""), xml.substring(0, 60));
        // contains matches this exact compact form, so the writer must emit a self-closing element
        // with no extra spaces.
        assertTrue(xml.contains("<valueBoolean value=\"true\"/>"));
        // The coding's children must appear as system, version, code in this order, with no
        // whitespace between them, for the match to succeed.
        assertTrue(xml.contains("<system value=\"http://fhir.de/CodeSystem/dimdi/icd-10-gm\"/><version value=\"icd10gm2020\"/><code value=\"A95.-\"/>"));
        // Both titers are marked sufficient, so only the positive interpretation text may appear
        // anywhere in the output.
        assertTrue(xml.contains("Immunität erreicht") && !xml.contains("Immunität nicht erreicht"));
    }

    @Test
    void primeBundleWrittenTwiceStaysTheSame() throws Exception {
        MioImpfen record = fullPrimeRecord();
        // As in the addendum test, the entry is built directly from the record's parts and passed
        // to TestRecords.assertWrittenTwiceTheSame.
        TestRecords.assertWrittenTwiceTheSame(KBV_PR_MIO_Vaccination_Bundle_Entry.makePrimeEntry(record.getPatient(),
                (List) record.getVaccinations(), record.getTiters(), record.getPreconditions(), record.getAuthor(), record.getOperatingSite()));
    }

    @Test
    void bundlesOfOtherWritersReadBackOrFailWithParserErrors() throws Exception {
        // Each edit below starts from this same freshly written XML.
        String xml = TestRecords.write(fullPrimeRecord());

        // The written titer code ends with a blank before the closing quote. With that blank
        // removed it must still map to MENINGOKOKKEN, so the reader accepts both forms.
        String codeWithoutTrailingBlank = xml.replace("704327008=119364003 \"", "704327008=119364003\"");
        assertEquals(KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence.MENINGOKOKKEN,
                TestRecords.read(codeWithoutTrailingBlank).getTiters().get(1).getTiterDisease());

        // replaceFirst with a lazy .*? empties only the first interpretation element, and the
        // check expects it to be the titer at index 0.
        String interpretationWithoutCoding = xml.replaceFirst("<interpretation>.*?</interpretation>", "<interpretation/>");
        // An empty interpretation element and a missing one must both read as not sufficient,
        // rather than failing.
        assertFalse(TestRecords.read(interpretationWithoutCoding).getTiters().get(0).isSufficient());
        String withoutInterpretation = xml.replaceFirst("<interpretation>.*?</interpretation>", "");
        assertFalse(TestRecords.read(withoutInterpretation).getTiters().get(0).isSufficient());
        // Unlike interpretation, the issued element is required, and its absence raises
        // MISSING_ELEMENT.
        String withoutIssued = xml.replaceFirst("<issued value=\"[^\"]*\"/>", "");
        assertEquals(MioParserExceptionType.MISSING_ELEMENT, TestRecords.parserError(withoutIssued).getType());

        // The capture group holds the Practitioner's id and meta, and $1 puts them back, so only
        // the first identifier after meta is dropped.
        String practitionerWithoutIdentifier = xml.replaceFirst("(<Practitioner><id value=\"[^\"]*\"/><meta>.*?</meta>)<identifier>.*?</identifier>", "$1");
        MioProfessional doctor = TestRecords.read(practitionerWithoutIdentifier).getAuthor();
        assertEquals("Hausarzt", doctor.getLastname());
        // Without an identifier the practitioner still reads back by name, with an empty id.
        assertEquals(Optional.empty(), doctor.getId());

        // Inserts an extension with no url right after the first Immunization's meta. The reader
        // must skip it and still return both vaccinations.
        String extensionWithoutUrl = xml.replaceFirst("(<Immunization><id value=\"[^\"]*\"/><meta>.*?</meta>)", "$1<extension><valueString value=\"frei\"/></extension>");
        assertEquals(2, TestRecords.read(extensionWithoutUrl).getVaccinations().size());
    }
}
