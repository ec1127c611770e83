/*
 * Onset given as an age group, written as an onsetString element whose only content is the
 * KBVAgeGroups extension. Both the constructor and getAgeGroup delegate the code conversion to
 * that extension.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.kbv.onset;

import de.valvitec.mio.impfen.exception.MioParserException;
import de.valvitec.mio.impfen.model.MioAgeGroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "onsetString")
public class OnSetString implements OnSet {

    /**
     * Required; it is null only when JAXB read an element that lacked it.
     */
    @XmlElement(name = "extension", required = true)
    private KBVAgeGroups extension;

    // used by JAXB
    public OnSetString() {
    }

    public OnSetString(final @NotNull MioAgeGroup ageGroup) throws MioParserException {
        this.extension = new KBVAgeGroups(ageGroup);
    }

    @NotNull
    public MioAgeGroup getAgeGroup() throws MioParserException {
        // Throws MioParserException when the extension holds no code system.
        return extension.getAgeGroup();
    }
}
