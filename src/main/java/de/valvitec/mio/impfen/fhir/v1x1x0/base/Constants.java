/*
 * Shared java.time formatters for FHIR timestamps: the reading patterns accept a zone name with or
 * without milliseconds, while the writing pattern emits an ISO offset.
 */
package de.valvitec.mio.impfen.fhir.v1x1x0.base;

import java.time.format.DateTimeFormatter;

public class Constants {
    public static final DateTimeFormatter dateTimeFormatterReading = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssz");
    public static final DateTimeFormatter dateTimeFormatterReadingMillis = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSz");
    /**
     * X prints a zero offset as Z instead of +00:00.
     */
    public static final DateTimeFormatter dateTimeFormatterWriting = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX");

    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ISO_DATE;
}
