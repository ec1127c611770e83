/*
 * Test fixtures and helpers: an author made of a doctor and the practice site they work at, a
 * write-then-read round trip of a record through the service as UTF-8 text, extraction of the
 * parser's exception from a failed read, and a check that marshalling a bundle twice gives the
 * same text.
 */
package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;
import de.valvitec.mio.impfen.model.MioAddress;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioProfessionalOperatingSite;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Shared parts of the tests: an author with its operating site, the write and read of a record,
 * the parser's error on a bad bundle and the check that a bundle is written the same way twice.
 */
final class TestRecords {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestRecords() {
    }

    static MioProfessionalMandant author() {
        MioProfessional doctor = MioProfessional.createDoctorBuilder()
                .firstname("Hans")
                .lastname("Hausarzt")
                .namePrefix("von")
                .nameSuffix("Freiherr")
                .lanr("123456601")
                .specialization(KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted.FA_Allgemeinmedizin)
                .build();
        MioProfessionalOperatingSite site = MioProfessionalOperatingSite.createBuilderForProfessionalOperatingSite()
                .name("Praxis Hausarzt")
                .bsnr("031234567")
                .address(new MioAddress("Hauptstraße", "1", "10115", "Berlin", "D"))
                .build();
        // The mandant ties the doctor to the operating site built above.
        return new MioProfessionalMandant(doctor, site);
    }

    static String write(MioImpfen record) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MioImpfenService().write(record, out);
        // Decoding as UTF-8 matches the encoding used in read, so non-ASCII text such as
        // "Hauptstraße" survives a round trip.
        return out.toString(StandardCharsets.UTF_8);
    }

    static MioImpfen read(String xml) throws Exception {
        return new MioImpfenService().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The parser's exception comes directly, or, where JAXB calls the code that raises it, inside
     * the JAXBException's chain of causes.
     */
    static MioParserException parserError(String xml) {
        // Catching Throwable accepts any failure type, while assertThrows fails the test if read
        // returns normally.
        Throwable thrown = assertThrows(Throwable.class, () -> read(xml));
        if (thrown instanceof JAXBException) {
            // The walk stops at the first MioParserException or at the end of the chain.
            // Exceptions that are not JAXBException go to the check below as thrown.
            while (thrown.getCause() != null && !(thrown instanceof MioParserException)) {
                thrown = thrown.getCause();
            }
        }
        return assertInstanceOf(MioParserException.class, thrown);
    }

    static void assertWrittenTwiceTheSame(Object bundle) throws JAXBException {
        // One marshaller serves both calls, so any difference in output must come from the first
        // call's effects.
        Marshaller marshaller = FhirParserHelper.getMarshaller().getMarshaller();
        StringWriter first = new StringWriter();
        marshaller.marshal(bundle, first);
        StringWriter second = new StringWriter();
        marshaller.marshal(bundle, second);
        // Equal text shows the first marshal left nothing that changed the second.
        assertEquals(first.toString(), second.toString());
    }
}
