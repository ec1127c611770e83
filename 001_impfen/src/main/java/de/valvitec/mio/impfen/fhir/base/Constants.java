/*
 * Shared formatters: one for date-times with seconds and an offset, where X prints Z for a zero
 * offset, and one for ISO dates.
 */
package de.valvitec.mio.impfen.fhir.base;

import java.time.format.DateTimeFormatter;

public class Constants {

    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX");
    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ISO_DATE;
}
