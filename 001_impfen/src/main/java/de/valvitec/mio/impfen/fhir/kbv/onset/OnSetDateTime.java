/*
 * Maps an onset given as a point in time to the onSetDateTime element. The class adds no fields,
 * so its XML content is whatever FhirTimestamp maps; the no-argument constructor serves JAXB.
 */
package de.valvitec.mio.impfen.fhir.kbv.onset;

import de.valvitec.mio.impfen.fhir.base.primitive.FhirTimestamp;

import java.time.LocalDateTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.jetbrains.annotations.NotNull;

@XmlRootElement( name = "onSetDateTime" )
@XmlAccessorType( XmlAccessType.FIELD )
public class OnSetDateTime extends FhirTimestamp {

    public OnSetDateTime() {}

    public OnSetDateTime( @NotNull LocalDateTime dateTime ) {
        super( dateTime );
    }
}
