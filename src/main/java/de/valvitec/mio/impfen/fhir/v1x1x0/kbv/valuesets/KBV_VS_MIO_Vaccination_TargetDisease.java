/*
 * Enumerates the vaccination target diseases this value set accepts, each pairing a SNOMED code
 * and English display with an optional German display and an optional Alpha-ID code. The getters
 * turn an entry into CodeSystem codings for output, while findByCodeSystems goes the other way,
 * resolving parsed codings back to an entry by SNOMED code alone. Entries are immutable and share
 * no state, so the methods need no particular call order.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.exception.MioParserUnexpectedCodesystemException;
import de.valvitec.mio.impfen.exception.MioParserUnknownValueSetValueException;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum KBV_VS_MIO_Vaccination_TargetDisease {
    /**
     * Each row passes SNOMED code, English display, German display and Alpha-ID in that order;
     * every SNOMED code in the table is distinct, which lets findByCodeSystems stop at the first
     * match.
     */
    ANTHRAX("409498004", "Anthrax (disorder)", "Milzbrand", "I14685"),
    BRUCELLOSE("75702008", "Brucellosis (disorder)", "Brucellose", "I13550"),
    CHOLERA("63650001", "Cholera (disorder)", "Cholera", "I13614"),
    CLOSTRIDIOIDES("186431008", "Clostridioides difficile infection (disorder)", "Clostridioides-difficile-Infektion", "I130668"),
    COVID19("840539006", "Disease caused by Severe acute respiratory syndrome coronavirus 2 (disorder)", "COVID-19 o.n.A.", "I130800"),
    CYTOMEGALIE("28944009", "Cytomegalovirus infection (disorder)", "Zytomegalieviren-Infektion", "I130677"),
    DIPHTHERIE("397430003", "Diphtheria caused by Corynebacterium diphtheriae (disorder)", "Diphtherie", "I23502"),
    FSME("16901001", "Central European encephalitis (disorder)", "FSME [Zentraleuropäische Frühsommer-Meningoenzephalitis]", "I23483"),
    FLECKFIEBER("39111003", "Louse-borne typhus (disorder)", "Fleckfieber", "I13965"),
    GELBFIEBER("16541001", "Yellow fever (disorder)", "Gelbfieber", "I14036"),
    HEP_A("40468003", "Viral hepatitis, type A (disorder)", "Hepatitis A", "I15771"),
    HEP_B("66071002", "Viral hepatitis type B (disorder)", "Hepatitis B", "I15777"),
    HIB("709410003", "Haemophilus influenzae type b infection (disorder)", "Haemophilus-influenzae-Typ-B-Infektion", "I130674"),
    /**
     * HPV has no Alpha-ID, so getAlphaIdCode returns empty for it.
     */
    HPV("240532009", "Human papillomavirus infection (disorder)", "HPV [Humanes Papillomavirus]-Infektion", null),
    INFLUENZA("6142004", "Influenza (disorder)", "Grippe [Influenza]", "I14083"),
    JAPANISCHE_ENZEPHALITIS("52947006", "Japanese encephalitis virus disease (disorder)", "Japanische Enzephalitis", "I1064"),
    MEN("23511006", "Meningococcal infectious disease (disorder)", "Meningokokken-Infektion", "I130671"),
    MASERN("14189004", "Measles (disorder)", "Masern", "I14609"),
    MUMPS("36989005", "Mumps (disorder)", "Mumps", "I14707"),
    PERTUSSIS("27836007", "Pertussis (disorder)", "Pertussis", "I14368"),
    PEST("58750007", "Plague (disorder)", "Pest", "I15008"),
    PNEUMO("16814004", "Pneumococcal infectious disease (disorder)", "Pneumokokken-Infektion", "I130672"),
    POCKEN("67924001", "Smallpox (disorder)", "Pocken", "I15064"),
    POLIO("398102009", "Acute poliomyelitis (disorder)", "Poliomyelitis", "I14372"),
    ROETELN("36653000", "Rubella (disorder)", "Röteln", "I15222"),
    ROTA("18624000", "Disease caused by Rotavirus (disorder)", "Rotaviren-Infektion", "I130669"),
    RSV("55735004", "Respiratory syncytial virus infection (disorder)", "Respiratory-Syncytial-Viren-Infektion", "I130678"),
    TETANUS("76902006", "Tetanus (disorder)", "Tetanus-Infektion", "I15432"),
    TOLLWUT("14168008", "Rabies (disorder)", "Tollwut", "I22407"),
    TUBERKULOSE("56717001", "Tuberculosis (disorder)", "Tuberkulose", "I22433"),
    TYPHUS("4834000", "Typhoid fever (disorder)", "Typhus", "I22454"),
    VARIZELLEN("38907003", "Varicella (disorder)", "Windpocken", "I15579"),
    ZOSTER("4740000", "Herpes zoster (disorder)", "Herpes Zoster", "I23144"),
    OTHER_RHESUS_ANTI_D("307333004", "Rhesus isoimmunization due to anti-D (disorder)", "Rh-Unverträglichkeit bei Schwangerschaft", "I109141"),
    /**
     * The two generic entries have neither German display nor Alpha-ID, so their SNOMED coding
     * carries a null German display and their Alpha-ID optional is empty.
     */
    OTHER_DISEASE("64572001", "Disease (disorder)", null, null),
    OTHER_INFECTIOUS_DISEASE("40733004", "Infectious disease (disorder)", null, null),
    ;

    private final @NotNull String snomedCode;
    private final @NotNull String display;
    private final @Nullable String germanDisplay;

    private final @Nullable String alphaId;

    KBV_VS_MIO_Vaccination_TargetDisease(@NotNull String snomedCode, @NotNull String display, @Nullable String germanDisplay, @Nullable String alphaId) {
        this.snomedCode = snomedCode;
        this.alphaId = alphaId;
        this.display = display;
        this.germanDisplay = germanDisplay;
    }

    /**
     * Builds a fresh SNOMED coding on each call with a fixed edition version string and both
     * English and German displays; germanDisplay is null for the generic entries.
     */
    public @NotNull CodeSystem getSnomedCode() {
        return new CodeSystem("http://snomed.info/sct", snomedCode, "http://snomed.info/sct/900000000000207008/version/20210131", display, germanDisplay);
    }

    /**
     * Returns empty when the entry has no Alpha-ID, as for HPV or OTHER_DISEASE. Otherwise the
     * coding gets a fixed version string and uses the German display as its only display text.
     */
    public @NotNull Optional<CodeSystem> getAlphaIdCode() {
        if (alphaId != null)
            return Optional.of(new CodeSystem("http://fhir.de/CodeSystem/dimdi/alpha-id", alphaId, "2021", germanDisplay));
        else
            return Optional.empty();
    }

    /**
     * Takes a SNOMED coding from the list and ignores every other system; with several SNOMED
     * codings, findAny may return any of them. An empty list, or one holding only an Alpha-ID
     * coding such as code I14083, throws MioParserUnexpectedCodesystemException naming the
     * expected SNOMED system.
     */
    public static @NotNull KBV_VS_MIO_Vaccination_TargetDisease findByCodeSystems(@NotNull List<CodeSystem> codeSystems) {
        final var snomedCode = codeSystems.stream().filter(c -> c.getSystem().equals("http://snomed.info/sct"))
                .map(CodeSystem::getCode)
                .findAny().orElseThrow(() -> new MioParserUnexpectedCodesystemException(codeSystems, Collections.singletonList("http://snomed.info/sct")));
        // Compares the code against each entry's SNOMED code in declaration order. For example,
        // code 6142004 resolves to INFLUENZA, while a SNOMED code absent from the table throws
        // MioParserUnknownValueSetValueException carrying that code.
        return Arrays.stream(values()).filter(d -> snomedCode.equals(d.snomedCode)).findFirst()
                .orElseThrow(() -> new MioParserUnknownValueSetValueException(snomedCode, "http://snomed.info/sct"));
    }
}
