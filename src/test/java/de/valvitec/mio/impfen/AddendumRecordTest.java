/*
 * Tests the addendum variant of a record. It builds one addendum with two vaccinations, writes it
 * to XML and reads it back through TestRecords, then checks that each value survives. The first
 * vaccination sets almost every optional field and names a separate performer. The second has only
 * target diseases, a date, an origin and an enterer. Other tests edit the written XML text so that
 * the reader fails with specific parser error types, and build the bundle entry directly to write
 * it twice.
 */
package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.exception.MioParserExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_ImmunizationOriginCodes;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_TargetDisease;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Vaccine_List;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.model.MioGender;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioMandant;
import de.valvitec.mio.impfen.model.MioOperatingSite;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioPharmaItem;
import de.valvitec.mio.impfen.model.MioPractitioner;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioVaccinationAddendum;
import de.valvitec.mio.impfen.model.MioVaccine;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AddendumRecordTest {

    /**
     * Builds a new record on each call, so each test works on its own instance.
     */
    private static MioImpfen addendum() {
        MioProfessionalMandant author = TestRecords.author();
        // The performer is passed below as the attester and is read back through getPerformer. It
        // has no specialization and no address, and the first test expects both to read back
        // empty.
        MioMandant performer = new MioMandant(
                MioPractitioner.createBuilder().firstname("Petra").lastname("Praxis").namePrefix("zu").build(),
                MioOperatingSite.createBuilder().name("Impfzentrum Nord").build());
        return MioImpfen.createAddendumBuilder()
                .patient(MioPatient.createBuilder()
                        .firstname("Max")
                        .lastname("Mustermann")
                        .birthdate(LocalDate.of(2010, 1, 5))
                        .gender(MioGender.MALE)
                        .build())
                .author(author)
                .addVaccination(MioVaccinationAddendum.createVaccinationAddendumBuilder()
                        .vaccine(MioVaccine.builder()
                                .setVaccine(KBV_VS_MIO_Vaccination_Vaccine_List.FSME)
                                .setHandelsname("FSME-Immun")
                                .setMioPharmaItem(new MioPharmaItem("01234567", "Pfizer"))
                                .build())
                        .vaccinationDate(LocalDate.of(2020, 5, 4))
                        .charge("LOT-42")
                        .note("Gut vertragen")
                        .entryType(KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CERTIFICATE)
                        .origin(KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.RECORD)
                        .nextVaccinationDate(LocalDate.of(2023, 5, 4))
                        .primaryImmunizationCompleted(true)
                        .enterer(author)
                        .attester(performer)
                        .build())
                .addVaccination(MioVaccinationAddendum.createVaccinationAddendumBuilder()
                        .vaccine(MioVaccine.builder().setTargetDiseases(Set.of(KBV_VS_MIO_Vaccination_TargetDisease.TOLLWUT)).build())
                        .vaccinationDate(LocalDate.of(2019, 2, 1))
                        .origin(KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.RECALL)
                        .enterer(author)
                        .build())
                .build();
    }

    @Test
    void addendumRecordReadsBackEveryValue() throws Exception {
        // The get(0) and get(1) lookups below rely on the reader keeping the vaccinations in the
        // order they were added.
        MioImpfen read = TestRecords.read(TestRecords.write(addendum()));

        assertTrue(read.isAddendum());
        assertEquals("Max", read.getPatient().getFirstname());
        IMioVaccination full = read.getVaccinations().get(0);
        MioVaccine vaccine = full.getVaccine();
        assertEquals(Optional.of(KBV_VS_MIO_Vaccination_Vaccine_List.FSME), vaccine.getVaccine());
        assertEquals(Optional.of("FSME-Immun"), vaccine.getHandelsname());
        // The pharma item is optional and so are its PZN and manufacturer, hence flatMap rather
        // than map.
        assertEquals(Optional.of("01234567"), vaccine.getPharmaItem().flatMap(MioPharmaItem::getPzn));
        assertEquals(Optional.of("Pfizer"), vaccine.getPharmaItem().flatMap(MioPharmaItem::getManufacturer));
        assertEquals(LocalDate.of(2020, 5, 4), full.getVaccinationDate());
        assertEquals(Optional.of("LOT-42"), full.getCharge());
        assertEquals(Optional.of("Gut vertragen"), full.getNote());
        assertEquals(Optional.of(KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CERTIFICATE), full.getEntryType());
        assertEquals(Optional.of(KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.RECORD), full.getReportOrigin());
        assertEquals(Optional.of(LocalDate.of(2023, 5, 4)), full.getNextVaccinationDate());
        assertTrue(full.hasPrimaryImmunizationCompletedMark());
        MioMandant performer = full.getPerformer().orElseThrow();
        assertEquals("Praxis", performer.getPractitioner().getLastname());
        assertEquals(Optional.of("zu"), performer.getPractitioner().getNamePrefix());
        // Fields never set on the performer are expected back as empty Optionals, not as nulls.
        assertEquals(Optional.empty(), performer.getPractitioner().getSpecialization());
        assertEquals("Impfzentrum Nord", performer.getOperatingSite().getName());
        assertEquals(Optional.empty(), performer.getOperatingSite().getAddress());

        IMioVaccination byDiseases = read.getVaccinations().get(1);
        assertEquals(Optional.empty(), byDiseases.getVaccine().getVaccine());
        assertEquals(Set.of(KBV_VS_MIO_Vaccination_TargetDisease.TOLLWUT), byDiseases.getVaccine().getTargetDiseases());
        assertEquals(Optional.of(KBV_VS_MIO_Vaccination_ImmunizationOriginCodes.RECALL), byDiseases.getReportOrigin());
        // No primary-immunization mark was set on this vaccination, so it must read back as false.
        assertFalse(byDiseases.hasPrimaryImmunizationCompletedMark());
    }

    @Test
    void badBundlesFailWithTheParserErrors() throws Exception {
        // Each edit below starts from this same unaltered XML string.
        String xml = TestRecords.write(addendum());

        // The pattern needs the writer to put the entry on one line with no whitespace between
        // tags, because . does not match line breaks without DOTALL. The lazy .*? stops at the
        // first closing Patient tag, so replaceFirst removes just that entry.
        String withoutPatient = xml.replaceFirst("<entry><fullUrl value=\"[^\"]*\"/><resource><Patient>.*?</Patient></resource></entry>", "");
        assertEquals(MioParserExceptionType.MISSING_RESOURCE, TestRecords.parserError(withoutPatient).getType());

        // String.replace swaps every occurrence of the organization profile reference, not only
        // the first.
        String unknownProfile = xml.replace("KBV_PR_MIO_Vaccination_Organization|1.1.0", "KBV_PR_MIO_Vaccination_Unknown|1.1.0");
        assertEquals(MioParserExceptionType.UNKNOWN_PROFILE, TestRecords.parserError(unknownProfile).getType());

        // The literal male matches the MALE gender set in addendum(); with any other gender the
        // replacement would leave the XML unchanged.
        String unknownGender = xml.replace("<gender value=\"male\"/>", "<gender value=\"maennlich\"/>");
        assertEquals(MioParserExceptionType.UNKNOWN_VALUESET_VALUE, TestRecords.parserError(unknownGender).getType());
    }

    @Test
    void addendumBundleWrittenTwiceStaysTheSame() throws Exception {
        MioImpfen record = addendum();
        // The entry is built straight from the record's parts, bypassing MioImpfenService, and is
        // handed to TestRecords.assertWrittenTwiceTheSame.
        TestRecords.assertWrittenTwiceTheSame(KBV_PR_MIO_Vaccination_Bundle_Entry.makeAddendumEntry(
                record.getPatient(), (List) record.getVaccinations(), record.getAuthor(), record.getOperatingSite()));
    }
}
