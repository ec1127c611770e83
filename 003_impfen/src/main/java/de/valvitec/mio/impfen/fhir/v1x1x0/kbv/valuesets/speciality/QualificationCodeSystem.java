/*
 * Builds a static map from specialty code to Specialty once, during class initialization, by
 * reading a semicolon-separated, quote-aware UTF-8 CSV resource. getCodeSystemFromCode then only
 * looks codes up in that map and wraps each hit in a CodeSystem.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.speciality;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base.Specialty;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * System representing the qualification code of the physician,
 * loaded from a CSV resource file.
 */
public class QualificationCodeSystem {

    private static final String resourceFile = "specialties.csv";

    @NotNull
    private static final Map<String, Specialty> codeToSpecialtyCode = new HashMap<>() {
        {
            // An IOException escapes the instance initializer of the anonymous map as
            // IllegalStateException while the static field is being initialized, so the class
            // itself fails to initialize.
            try (InputStream is = QualificationCodeSystem.class.getClassLoader().getResourceAsStream(resourceFile)) {
                List<Map<String, String>> data = CSVReader.loadDataListFromCSV(is, ';', '"', StandardCharsets.UTF_8);
                for (Map<String, String> entry : data) {
                    String codes = entry.get("code");
                    String description = entry.get("display");
                    // A code cell such as "010+020" yields two keys, "010" and "020", sharing one
                    // description. A code repeated in a later row overwrites the earlier
                    // Specialty.
                    for (String code : codes.split("\\+")) {
                        put(code, new Specialty(code, description));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Error reading resource file " + resourceFile);
            }

        }
    };

    @NotNull
    public static CodeSystem getCodeSystemFromCode(@NotNull String specialtyCode) {
        Specialty code = codeToSpecialtyCode.get(specialtyCode);
        // Codes absent from the CSV fail here rather than producing an empty CodeSystem. Lookup is
        // exact and case-sensitive.
        if (code == null) {
            throw new IllegalArgumentException("unknown specialtyCode " + specialtyCode);
        }
        return new CodeSystem(code);
    }

}
