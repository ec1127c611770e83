/*
 * Lists the KBV immunization-origin codes with German display texts and exposes them through
 * ICodeSystemProvider. Every constant shares one system URI. fromCode finds a constant by its code
 * through a map built once when the enum class initialises.
 */
package de.valvitec.mio.impfen.fhir.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.base.codesystem.ICodeSystemProvider;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

//KBV CodeSystem MIO Vaccination ImmunizationOriginCodes German
public enum KBVCSMIOVaccinationImmunizationOriginCodesGerman implements ICodeSystemProvider {
    RECALL( "recall", "Eltern/Erziehungsberechtigter/Patienten Erinnerung" ),
    RECORD( "record", "Schriftliche Dokumentation" ),
    PROVIDER( "provider", "Anderer Arzt oder sonstiger Gesundheitsberuf" );

    private static final String SYSTEM =
            "https://fhir.kbv.de/CodeSystem/KBV_CS_MIO_Vaccination_ImmunizationOriginCodes_German";
    private static final String VERSION =
            "1.1.0";

    private final String code;
    private final String display;

    KBVCSMIOVaccinationImmunizationOriginCodesGerman( final String code, final String display ) {
        this.code = code;
        this.display = display;
    }
    @Override
    public String getSystem() {
        return SYSTEM;
    }
    @Override
    public String getCode() {
        return code;
    }
    @Override
    public Optional< String > getDisplay() {
        return Optional.ofNullable( display );
    }
    @Override
    public Optional< String > getVersion() {
        return Optional.of( VERSION );
    }
    /**
     * Static fields initialise after the enum constants, so values() is complete here;
     * Collectors.toMap would throw IllegalStateException on a duplicate code.
     */
    private static final Map< String, KBVCSMIOVaccinationImmunizationOriginCodesGerman > CODE_TO_ENUM =
            Stream.of( values() )
                  .collect( Collectors.toMap( e -> e.getCode(), e -> e ) );
    /**
     * Returns null rather than throwing for an unknown or null code, and matching is
     * case-sensitive: "recall" gives RECALL, while "Recall" gives null.
     */
    public static KBVCSMIOVaccinationImmunizationOriginCodesGerman fromCode( final String code ) {
        return CODE_TO_ENUM.get( code );
    }
}
