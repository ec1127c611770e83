package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;
import de.valvitec.mio.impfen.model.MioAddress;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioProfessional;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioProfessionalOperatingSite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared parts of the tests: an author with its operating site, and the write and read of a record.
 */
final class TestRecords {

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
        return new MioProfessionalMandant(doctor, site);
    }

    static String write(MioImpfen record) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MioImpfenService().write(record, out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static MioImpfen read(String xml) throws Exception {
        return new MioImpfenService().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
