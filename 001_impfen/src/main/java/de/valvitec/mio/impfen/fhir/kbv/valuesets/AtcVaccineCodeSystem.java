/*
 * Looks up ATC vaccine codes from the bundled atc.csv resource and wraps them as CodeSystem
 * values. Constructing an instance reads the CSV as UTF-8 with ';' separators and '"' quotes, and
 * fills the shared static map keyed by the atc column. The static lookup sees entries only after
 * at least one construction; before that, every code gets the fallback.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.kbv.valuesets.base.AtcCode;
import de.valvitec.mio.impfen.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AtcVaccineCodeSystem {

    public AtcVaccineCodeSystem () {
        try ( InputStream is = AtcVaccineCodeSystem.class.getClassLoader().getResourceAsStream( "atc.csv" ) ) {
            // load atc codes
            List<Map<String, String>> data = CSVReader.loadDataListFromCSV( is, ';', '"', StandardCharsets.UTF_8 );
            for ( Map<String, String> entry : data ) {
                String atc = entry.get( "atc" );
                String description = entry.get( "description" );

                AtcCode atc1 = new AtcCode( atc, description );
                // A repeated atc value replaces the earlier entry, so the last row wins.
                codeToAtc.put( atc, atc1 );
            }
        } catch ( IOException e ) {
            throw new IllegalStateException( "Fehler beim Einlesen der mitgelieferten atc.csv" );
        }
    }

    @NotNull
    private static final Map<String, AtcCode> codeToAtc = new HashMap<>();

    @NotNull
    public static CodeSystem getCodeSystemFromCode( @NotNull String atcCode ) {
        // Codes must match the CSV's atc column exactly, since the HashMap lookup is
        // case-sensitive.
        AtcCode code = codeToAtc.get( atcCode );
        if ( code != null ) {
            return new CodeSystem( code );
        }
        // if the atc code was not loaded, return a default code (sonstige)
        return new CodeSystem( "http://fhir.de/CodeSystem/dimdi/atc", atcCode, "atcgm2021", "Sonstige");
    }
}
