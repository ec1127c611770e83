/*
 * Enumerates the vaccines of the MIO vaccination value set, each holding a SNOMED CT code and
 * display, an optional ATC code and display, and the set of target diseases it covers. Writers
 * turn a constant into FHIR codings through getSnomedCode and getATCode. Readers map codings back
 * to a constant through findByCodesystems, which matches on the SNOMED CT code alone. Combination
 * products such as MMR or TDAP carry several target diseases, and single-antigen products carry
 * one.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.codesystem.CodeSystem;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.base.AtcCode;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Vaccines of the MIO vaccination value set, with their SNOMED CT code, their ATC code where one
 * code fits the product, and the target diseases they protect against.
 */
public enum KBV_VS_MIO_Vaccination_Vaccine_List {
    /**
     * Each constant passes the SNOMED CT code, its display, the ATC code and the ATC display, then
     * one or more target diseases. Entries without one fitting ATC code pass null for both ATC
     * arguments.
     */
    ANTHRAX("836384003", "Bacillus anthracis antigen-containing vaccine product", "J07AC01", "anthrax antigen",
            KBV_VS_MIO_Vaccination_TargetDisease.ANTHRAX),
    CHOLERA("836383009", "Vibrio cholerae antigen-containing vaccine product", "J07AE01", "cholera, inactivated, whole cell",
            KBV_VS_MIO_Vaccination_TargetDisease.CHOLERA),
    /**
     * Both COVID-19 constants share one ATC code, so that code alone cannot tell them apart; the
     * lookup by SNOMED CT code can.
     */
    COVID19_MRNA("1119349007", "SARS-CoV-2 mRNA vaccine", "J07BX03", "covid-19 vaccines",
            KBV_VS_MIO_Vaccination_TargetDisease.COVID19),
    COVID19_ANTIGEN("1119305005", "SARS-CoV-2 antigen vaccine", "J07BX03", "covid-19 vaccines",
            KBV_VS_MIO_Vaccination_TargetDisease.COVID19),
    DIPHTHERIE("836381006", "Corynebacterium diphtheriae antigen-containing vaccine product", "J07AF01", "diphtheria toxoid",
            KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE),
    FSME("836403007", "Tick-borne encephalitis virus antigen-containing vaccine product", "J07BA01", "encephalitis, tick borne, inactivated, whole virus",
            KBV_VS_MIO_Vaccination_TargetDisease.FSME),
    FLECKFIEBER("871918007", "Rickettsia antigen-containing vaccine product", "J07AR01", "typhus exanthematicus, inactivated, whole cell",
            KBV_VS_MIO_Vaccination_TargetDisease.FLECKFIEBER),
    GELBFIEBER("836385002", "Yellow fever virus antigen-containing vaccine product", "J07BL01", "yellow fever, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.GELBFIEBER),
    HEP_A("836375003", "Hepatitis A virus antigen-containing vaccine product", "J07BC02", "hepatitis A, inactivated, whole virus",
            KBV_VS_MIO_Vaccination_TargetDisease.HEP_A),
    HEP_B("836374004", "Hepatitis B virus antigen-containing vaccine product", "J07BC01", "hepatitis B, purified antigen",
            KBV_VS_MIO_Vaccination_TargetDisease.HEP_B),
    /**
     * The diseases are varargs that the constructor turns into a set, so their order here has no
     * effect on getTargetDiseases.
     */
    HEP_A_HEP_B("871803007", "Hepatitis A and Hepatitis B virus antigens only vaccine product", "J07BC20", "combinations",
            KBV_VS_MIO_Vaccination_TargetDisease.HEP_A, KBV_VS_MIO_Vaccination_TargetDisease.HEP_B),
    HIB("836380007", "Haemophilus influenzae type b antigen-containing vaccine product", "J07AG01", "haemophilus influenzae B, purified antigen conjugated",
            KBV_VS_MIO_Vaccination_TargetDisease.HIB),
    HPV("836379009", "Human papillomavirus antigen-containing vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.HPV),
    INFLUENZA("836377006", "Influenza virus antigen-containing vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.INFLUENZA),
    JAPANISCHE_ENZEPHALITIS("836378001", "Japanese encephalitis virus antigen-containing vaccine product", "J07BA02", "encephalitis, Japanese, inactivated, whole virus",
            KBV_VS_MIO_Vaccination_TargetDisease.JAPANISCHE_ENZEPHALITIS),
    /**
     * Four meningococcal constants map to the same target disease, so a target disease cannot be
     * mapped back to a single vaccine.
     */
    MEN("836401009", "Neisseria meningitidis antigen-containing vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.MEN),
    MEN_C("871866001", "Neisseria meningitidis serogroup C only vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.MEN),
    MEN_ACWY("871873006", "Neisseria meningitidis serogroup A, C, W135 and Y only vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.MEN),
    MEN_B("1981000221108", "Neisseria meningitidis serogroup B antigen only vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.MEN),
    MASERN("836382004", "Measles morbillivirus antigen-containing vaccine product", "J07BD01", "measles, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.MASERN),
    MUMPS("836498007", "Mumps orthorubulavirus antigen-containing vaccine product", "J07BE01", "mumps, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.MUMPS),
    PERTUSSIS("601000221108", "Bordetella pertussis antigen-containing vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.PERTUSSIS),
    PEST("840549009", "Yersinia pestis antigen-containing vaccine product", "J07AK01", "plague, inactivated, whole cell",
            KBV_VS_MIO_Vaccination_TargetDisease.PEST),
    PNEUMO("836398006", "Streptococcus pneumoniae antigen-containing vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.PNEUMO),
    POCKEN("836389008", "Vaccinia virus antigen-containing vaccine product", "J07BX01", "smallpox, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.POCKEN),
    POLIO("1031000221108", "Human poliovirus antigen-containing vaccine product", "J07BF03", "poliomyelitis, trivalent, inactivated, whole virus",
            KBV_VS_MIO_Vaccination_TargetDisease.POLIO),
    ROETELN("836388000", "Rubella virus antigen-containing vaccine product", "J07BJ01", "rubella, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.ROETELN),
    ROTA("836387005", "Rotavirus antigen-containing vaccine product", "J07BH01", "rota virus, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.ROTA),
    TETANUS("863911006", "Clostridium tetani antigen-containing vaccine product", "J07AM01", "tetanus toxoid",
            KBV_VS_MIO_Vaccination_TargetDisease.TETANUS),
    TOLLWUT("836393002", "Rabies lyssavirus antigen-containing vaccine product", "J07BG01", "rabies, inactivated, whole virus",
            KBV_VS_MIO_Vaccination_TargetDisease.TOLLWUT),
    TUBERKULOSE("836402002", "Bacillus Calmette-Guerin antigen-containing vaccine product", "J07AN01", "tuberculosis, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.TUBERKULOSE),
    TYPHUS("836390004", "Salmonella enterica subspecies enterica serovar Typhi antigen-containing vaccine product", null, null,
            KBV_VS_MIO_Vaccination_TargetDisease.TYPHUS),
    VARIZELLEN("836495005", "Human alphaherpesvirus 3 antigen-containing vaccine product", "J07BK01", "varicella, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.VARIZELLEN),
    MMR("871831003", "Measles morbillivirus and Mumps orthorubulavirus and Rubella virus antigens only vaccine product", "J07BD52", "measles, combinations with mumps and rubella, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.MASERN, KBV_VS_MIO_Vaccination_TargetDisease.MUMPS, KBV_VS_MIO_Vaccination_TargetDisease.ROETELN),
    MMRV("871908002", "Human alphaherpesvirus 3 and Measles morbillivirus and Mumps orthorubulavirus and Rubella virus antigens only vaccine product", "J07BD54", "measles, combinations with mumps, rubella and varicella, live attenuated",
            KBV_VS_MIO_Vaccination_TargetDisease.MASERN, KBV_VS_MIO_Vaccination_TargetDisease.MUMPS, KBV_VS_MIO_Vaccination_TargetDisease.ROETELN, KBV_VS_MIO_Vaccination_TargetDisease.VARIZELLEN),
    TD("871826000", "Clostridium tetani and Corynebacterium diphtheriae antigens only vaccine product", "J07AM51", "tetanus toxoid, combinations with diphtheria toxoid",
            KBV_VS_MIO_Vaccination_TargetDisease.TETANUS, KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE),
    TDAP("871876003", "Acellular Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae antigens only vaccine product", "J07AJ52", "pertussis, purified antigen, combinations with toxoids",
            KBV_VS_MIO_Vaccination_TargetDisease.PERTUSSIS, KBV_VS_MIO_Vaccination_TargetDisease.TETANUS, KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE),
    TD_IPV("871837004", "Clostridium tetani and Corynebacterium diphtheriae and Human poliovirus antigens only vaccine product", "J07CA01", "diphtheria-poliomyelitis-tetanus",
            KBV_VS_MIO_Vaccination_TargetDisease.TETANUS, KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE, KBV_VS_MIO_Vaccination_TargetDisease.POLIO),
    TDAP_IPV("871878002", "Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Human poliovirus antigens only vaccine product", "J07CA02", "diphtheria-pertussis-poliomyelitis-tetanus",
            KBV_VS_MIO_Vaccination_TargetDisease.PERTUSSIS, KBV_VS_MIO_Vaccination_TargetDisease.TETANUS, KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE, KBV_VS_MIO_Vaccination_TargetDisease.POLIO),
    DTAP_IPV_HIB("871887006", "Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Haemophilus influenzae type b and Human poliovirus antigens only vaccine product", "J07CA06", "diphtheria-haemophilus influenzae B-pertussis-poliomyelitis-tetanus",
            KBV_VS_MIO_Vaccination_TargetDisease.PERTUSSIS, KBV_VS_MIO_Vaccination_TargetDisease.TETANUS, KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE, KBV_VS_MIO_Vaccination_TargetDisease.HIB, KBV_VS_MIO_Vaccination_TargetDisease.POLIO),
    DTAP_IPV_HIB_HEP_B("871895005", "Bordetella pertussis and Clostridium tetani and Corynebacterium diphtheriae and Haemophilus influenzae type b and Hepatitis B virus and Human poliovirus antigens only vaccine product", "J07CA09", "diphtheria-haemophilus influenzae B-pertussis-poliomyelitis-tetanus-hepatitis B",
            KBV_VS_MIO_Vaccination_TargetDisease.PERTUSSIS, KBV_VS_MIO_Vaccination_TargetDisease.TETANUS, KBV_VS_MIO_Vaccination_TargetDisease.DIPHTHERIE, KBV_VS_MIO_Vaccination_TargetDisease.HIB, KBV_VS_MIO_Vaccination_TargetDisease.HEP_B, KBV_VS_MIO_Vaccination_TargetDisease.POLIO),
    /**
     * The lone semicolon ends the constant list so that fields and methods can follow.
     */
    ;

    /**
     * findByCodesystems compares this code by plain string equality, so an incoming code with
     * extra spaces or leading zeros does not match.
     */
    private final @NotNull String snomedCode;
    private final @NotNull String display;
    /**
     * The ATC code and its display are used only as a pair: getATCode returns empty unless both
     * are non-null.
     */
    private final @Nullable String atcCode;
    private final @Nullable String atcDisplay;
    private final @NotNull Set<KBV_VS_MIO_Vaccination_TargetDisease> targetDiseases;

    KBV_VS_MIO_Vaccination_Vaccine_List(@NotNull String snomedCode, @NotNull String display,
                                        @Nullable String atcCode, @Nullable String atcDisplay,
                                        @NotNull KBV_VS_MIO_Vaccination_TargetDisease... targetDiseases) {
        this.snomedCode = snomedCode;
        this.display = display;
        this.atcCode = atcCode;
        this.atcDisplay = atcDisplay;
        // Set.of throws IllegalArgumentException on a duplicate disease and NullPointerException
        // on a null one, so a bad constant list fails when the enum class is initialised. The
        // resulting set is unmodifiable and has no defined iteration order.
        this.targetDiseases = Set.of(targetDiseases);
    }

    public @NotNull CodeSystem getSnomedCode() {
        // Builds a new CodeSystem on each call from the SNOMED CT system URI, this entry's code, a
        // fixed edition-and-version URI and the display. Every constant shares the same system and
        // version.
        return new CodeSystem("http://snomed.info/sct", snomedCode, "http://snomed.info/sct/900000000000207008/version/20210131", display);
    }

    /**
     * For example, TDAP has both ATC fields and yields a CodeSystem built from an AtcCode, while
     * HPV has both as null and yields Optional.empty().
     */
    public @NotNull Optional<CodeSystem> getATCode() {
        if (atcCode != null && atcDisplay != null)
            return Optional.of(new CodeSystem(new AtcCode(atcCode, atcDisplay)));
        else
            return Optional.empty();
    }

    /**
     * Returns the stored set itself; because it came from Set.of, any attempt by a caller to
     * modify it throws UnsupportedOperationException.
     */
    public @NotNull Set<KBV_VS_MIO_Vaccination_TargetDisease> getTargetDiseases() {
        return targetDiseases;
    }

    /**
     * Looks at the codings in list order, skips any whose system is not the SNOMED CT URI, and
     * returns the first constant whose code equals that coding's code. ATC codings and display
     * texts are ignored. An empty list, or a list without a known SNOMED CT code, gives
     * Optional.empty(). If two codings match, the first one in the list wins. All SNOMED CT codes
     * in the list above are distinct, so each coding matches at most one constant.
     */
    public static @NotNull Optional<KBV_VS_MIO_Vaccination_Vaccine_List> findByCodesystems(@NotNull List<CodeSystem> codeSystems) {
        return codeSystems.stream()
                .filter(c -> c.getSystem().equals("http://snomed.info/sct"))
                .flatMap(c -> Arrays.stream(values()).filter(v -> v.snomedCode.equals(c.getCode())))
                .findFirst();
    }
}
