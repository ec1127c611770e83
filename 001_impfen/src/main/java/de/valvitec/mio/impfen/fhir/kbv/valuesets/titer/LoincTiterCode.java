/*
 * Resolves LOINC titer codes to CodeSystem values through a map built once, during class
 * initialisation, from the bundled loinc_titer.csv with one description per code. A known code is
 * wrapped from its Loinc entry; an unknown one is still returned under the LOINC system with the
 * text Sonstige, so lookups never fail.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets.titer;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.base.Loinc;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.priordisease.SnowMedPriorDiseaseCodeSystem;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LoincTiterCode {

  private static final String resourceFile = "loinc_titer.csv";
  @NotNull
  private static final Map<String, Loinc> codeToLoincCode = new HashMap<>() {{
    // SnowMedPriorDiseaseCodeSystem only lends its class loader here; using its class literal does
    // not run its static initialiser.
    try (InputStream is = SnowMedPriorDiseaseCodeSystem.class.getClassLoader()
        .getResourceAsStream(LoincTiterCode.resourceFile)) {
      List<Map<String, String>> data = CSVReader.loadDataListFromCSV(is, ';', '"',
          StandardCharsets.UTF_8);
      for (Map<String, String> entry : data) {
        String loinc_codes = entry.get("loinc");
        String description_en = entry.get("description");
        // a row may list several codes joined by '+'
        for (String loinc_code : loinc_codes.split("\\+")) {
          Loinc loinc = new Loinc(loinc_code, description_en);
          // A cell 'A+B' produces keys A and B sharing one description, and a code repeated in a
          // later row replaces the earlier entry.
          put(loinc_code, loinc);
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException("Error reading resource file " + LoincTiterCode.resourceFile);
    }
  }};

  @NotNull
  public static CodeSystem getCodesystemFromCode(@NotNull String loincCode) {
    Loinc code;
    if ((code = codeToLoincCode.get(loincCode)) != null) {
      return new CodeSystem(code);
    }
    // The unknown code is kept as given, with null as the third argument.
    return new CodeSystem("http://loinc.org", loincCode, null, "Sonstige");
  }
}
