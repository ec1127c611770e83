/*
 * Resolves ATC code strings to CodeSystem values through a map built once from the bundled
 * icd.csv, whose rows pair ATC codes with a Beschreibung text. A matched code is wrapped from its
 * AtcCode entry, and an unmatched one still yields a CodeSystem with the text Sonstige.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets.priordisease;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.base.AtcCode;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class IcdCodeSystem {

    @NotNull
    private static final Map<String, AtcCode> codeToAtcCode = new HashMap<>() {{
      try (InputStream is = IcdCodeSystem.class.getClassLoader()
          .getResourceAsStream("icd.csv")) {
        var data = CSVReader.loadDataListFromCSV(is, ';', '"',
            StandardCharsets.UTF_8);
        for (Map<String, String> entry : data) {
          String atcCodes = entry.get("ATC");
          String description = entry.get("Beschreibung");
          // a row may list several codes joined by '+'
          for (String atcCodeId : atcCodes.split("\\+")) {
            AtcCode atcCode = new AtcCode(atcCodeId, description);
            // A code appearing in several rows keeps the last row's description, because put
            // overwrites.
            put(atcCodeId, atcCode);
          }
        }
      } catch (IOException e) {
        throw new IllegalStateException("Fehler beim Einlesen der mitgelieferten snowmed.csv");
      }
    }};

    @NotNull
    public static CodeSystem getCodeSystemFromCode(@NotNull String atcCode) {
        AtcCode code;
        if ((code = codeToAtcCode.get(atcCode)) != null) {
            return new CodeSystem(code);
        }
        return new CodeSystem("http://fhir.de/CodeSystem/dimdi/atc", atcCode, "atcgm2021", "Sonstige");
    }
}
