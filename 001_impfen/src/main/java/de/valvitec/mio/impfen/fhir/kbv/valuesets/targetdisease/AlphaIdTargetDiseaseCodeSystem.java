/*
 * Looks up Alpha-ID codes in a map built once from the bundled alphaid_diseases.csv, pairing each
 * code with its display text. A known code becomes a CodeSystem from its AlphaId entry; any other
 * code is still returned, under the Alpha-ID system with the text Sonstige.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets.targetdisease;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.base.AlphaId;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AlphaIdTargetDiseaseCodeSystem {

    @NotNull
    private static final Map<String, AlphaId> codeToAlphaIdCode = new HashMap<>() {{
      try (InputStream is = AlphaIdTargetDiseaseCodeSystem.class.getClassLoader()
          .getResourceAsStream("alphaid_diseases.csv")) {
        var data = CSVReader.loadDataListFromCSV(is, ';', '"',
            StandardCharsets.UTF_8);
        for (Map<String, String> entry : data) {
          String alphaIdCodes = entry.get("code");
          String description_en = entry.get("display");
          // a row may list several codes joined by '+'
          for (String alphaIdCode : alphaIdCodes.split("\\+")) {
              // Repeated codes across rows keep the display of the last row read, since put
              // overwrites.
              put(alphaIdCode, new AlphaId(alphaIdCode, description_en));
          }
        }
      } catch (IOException e) {
        throw new IllegalStateException("Fehler beim Einlesen der mitgelieferten snowmed.csv");
      }
    }};

    @NotNull
    public static CodeSystem getCodeSystemFromCode(@NotNull String code) {
        AlphaId alphaCode;
        if ((alphaCode = codeToAlphaIdCode.get(code)) != null) {
            return new CodeSystem(alphaCode);
        }
        // The code is passed through unchanged, with null as the third argument.
        return new CodeSystem("http://fhir.de/CodeSystem/dimdi/alpha-id", code, null, "Sonstige");
    }
}
