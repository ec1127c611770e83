/*
 * Converts SNOMED target-disease codes into CodeSystem values from a map filled once out of the
 * bundled snowmed_diseases.csv, holding English and German descriptions per code. Unlike its
 * neighbours it fills the map in an explicit static block rather than a double-brace initialiser.
 * Known codes are wrapped from their SnowMedCode, unknown ones get the fallback texts Others and
 * Sonstige.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets.targetdisease;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.base.SnowMedCode;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SnowMedTargetDiseaseCodeSystem {

    @NotNull
    private static final Map<String, SnowMedCode> codeToSnowMedCode = new HashMap<>();

    // Fills the shared static lookup from the bundled CSV once, when the class is loaded.
    static {
        try (InputStream is = SnowMedTargetDiseaseCodeSystem.class.getClassLoader()
            .getResourceAsStream("snowmed_diseases.csv")) {
          var data = CSVReader.loadDataListFromCSV(is, ';', '"',
              StandardCharsets.UTF_8);
          for (Map<String, String> entry : data) {
            String snowmed_codes = entry.get("snowmed_code");
            String description_en = entry.get("description_en");
            String description_ger = entry.get("description_de");
            // a row may list several codes joined by '+'
            for (String snowmed_code : snowmed_codes.split("\\+")) {
              SnowMedCode snowMedCode = new SnowMedCode(snowmed_code, description_en, description_ger);
              // For 'A+B' two entries share one pair of descriptions; a duplicate code later in
              // the CSV replaces the earlier one.
              codeToSnowMedCode.put(snowmed_code, snowMedCode);
            }
          }
        } catch (IOException e) {
          // Thrown from a static initialiser, this becomes an ExceptionInInitializerError, and
          // later uses of the class fail with NoClassDefFoundError.
          throw new IllegalStateException("Fehler beim Einlesen der mitgelieferten snowmed.csv");
        }
    }

  @NotNull
    public static CodeSystem getCodesystemFromCode(@NotNull String snowmedCode) {
        SnowMedCode code;
        if ((code = codeToSnowMedCode.get(snowmedCode)) != null) {
            return new CodeSystem(code);
        }
        return new CodeSystem("http://snomed.info/sct", snowmedCode, "http://snomed.info/sct/900000000000207008/version/20210131", "Others", "Sonstige");
    }
}
