/*
 * Maps a named person to an official name element and reads the parts back. The constructor writes
 * a combined display text, the given name, an optional title, and the last name with extensions
 * for own name, name suffix and name prefix. The getters unwrap these values. Prefix and suffix
 * are recovered by searching the family extensions by URL. nameToText builds the same display
 * string on its own.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base.name;

import de.valvitec.mio.impfen.fhir.v1x1x0.base.FhirExtension;
import de.valvitec.mio.impfen.fhir.v1x1x0.base.primitive.FhirValue;
import de.valvitec.mio.impfen.model.IMioNamedPerson;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "name")
public class FhirOfficialName implements FhirName {
    /**
     * Read by the use field initialiser of every new instance, including those created by JAXB.
     */
    public static transient String ID = "official";
    @XmlElement(name = "use") private FhirValue use = new FhirValue(ID);
    @XmlElement(name = "text") private FhirValue text;
    @XmlElement(name = "family") private FhirValue family;
    @XmlElement(name = "given") private FhirValue given;
    @XmlElement(name = "prefix") private FhirValue title;

    public FhirOfficialName() {
        // required for JAXB
    }

    public FhirOfficialName(@NotNull IMioNamedPerson person) {
        this.text = new FhirValue(nameToText(person));
        // The own-name extension always comes first; the suffix and prefix follow only when
        // present. getFamilyExtension later matches them by URL, not by position.
        List<FhirExtension> extensions = new ArrayList<>();
        extensions.add(
                new FhirExtension(
                        "http://hl7.org/fhir/StructureDefinition/humanname-own-name",
                        person.getLastname())
        );
        person.getNameSuffix().ifPresent(
                n -> extensions.add(new FhirExtension("http://fhir.de/StructureDefinition/humanname-namenszusatz", n))
        );
        person.getNamePrefix().ifPresent(
                n -> extensions.add(new FhirExtension("http://hl7.org/fhir/StructureDefinition/humanname-own-prefix", n))
        );
        this.family = new FhirValue(person.getLastname(),
                extensions.toArray(new FhirExtension[0])
        );
        this.given = new FhirValue(person.getFirstname());
        // The title goes into the XML prefix element, while the name prefix goes into a family
        // extension. A missing title leaves the field null, so no prefix element is written.
        this.title = person.getTitle().map(FhirValue::new).orElse(null);
    }

    @NotNull
    public String getFamily() {
        return family.getValue();
    }

    @NotNull
    public String getGiven() {
        return given.getValue();
    }

    @NotNull
    public Optional<String> getTitle() {
        return Optional.ofNullable(title != null ? title.getValue() : null);
    }

    @NotNull
    public Optional<String> getNamePrefix() {
        return getFamilyExtension("http://hl7.org/fhir/StructureDefinition/humanname-own-prefix");
    }

    @NotNull
    public Optional<String> getNameSuffix() {
        return getFamilyExtension("http://fhir.de/StructureDefinition/humanname-namenszusatz");
    }

    @NotNull
    private Optional<String> getFamilyExtension(@NotNull String url) {
        // A null extension list is treated as no match.
        if (family.getExtensions() == null) {
            return Optional.empty();
        }
        // If several extensions share the URL, any one of them may be returned. An extension
        // without a value yields empty.
        return family.getExtensions().stream()
                .filter(e -> url.equals(e.getUrl()))
                .findAny()
                .flatMap(FhirExtension::getValue)
                .map(FhirValue::getValue);
    }

    /**
     * Joins the present parts with single spaces in the order prefix, title, first name, last
     * name, suffix. Absent parts add no extra space: title "Dr.", first "A" and last "B" give "Dr.
     * A B".
     */
    public static String nameToText(@NotNull IMioNamedPerson person) {
        List<String> contents = new ArrayList<>();
        person.getNamePrefix().ifPresent(contents::add);
        person.getTitle().ifPresent(contents::add);
        contents.add(person.getFirstname());
        contents.add(person.getLastname());
        person.getNameSuffix().ifPresent(contents::add);
        return String.join(" ", contents);
    }
}
