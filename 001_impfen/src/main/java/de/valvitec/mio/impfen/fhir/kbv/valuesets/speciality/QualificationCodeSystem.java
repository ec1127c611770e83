/*
 * Maps specialty codes from the bundled specialties.csv to Specialty entries with their display
 * text and wraps a match in a CodeSystem. Unlike the other code lookups here, an unknown code has
 * no fallback and raises an exception, so callers may pass only codes present in the CSV.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets.speciality;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.base.Specialty;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.priordisease.IcdCodeSystem;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class QualificationCodeSystem {

    private static final String resourceFile = "specialties.csv";
    @NotNull
    private static final Map<String, Specialty> codeToSpecialtyCode = new HashMap<>() {{
      // The class literal of IcdCodeSystem only supplies a class loader; taking it does not run
      // that class's static initialiser.
      try (
          InputStream is = IcdCodeSystem.class.getClassLoader()
              .getResourceAsStream(QualificationCodeSystem.resourceFile)) {
        List<Map<String, String>> data = CSVReader.loadDataListFromCSV(is, ';', '"',
            StandardCharsets.UTF_8);
        for (Map<String, String> entry : data) {
          String codes = entry.get("code");
          String description = entry.get("display");
          // a row may list several codes joined by '+'
          for (String code : codes.split("\\+")) {
            // A cell 'X+Y' yields keys X and Y with the same display, and a code repeated in a
            // later row replaces the earlier Specialty.
            put(code, new Specialty(code, description));
          }
        }
      } catch (IOException e) {
        throw new IllegalStateException("Error reading resource file " + resourceFile);
      }
    }};

    @NotNull
    public static CodeSystem getCodeSystemFromCode(@NotNull String specialtyCode) {
        Specialty code;
        if ((code = codeToSpecialtyCode.get(specialtyCode)) != null) {
            return new CodeSystem(code);
        }
        // Callers that may see codes outside the CSV must catch this, as nothing else is returned.
        throw new IllegalArgumentException("unknown specialtyCode " + specialtyCode);
    }
}
