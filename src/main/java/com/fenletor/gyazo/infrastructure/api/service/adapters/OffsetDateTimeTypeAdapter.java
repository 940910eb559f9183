/*
 * Converts between JSON strings and OffsetDateTime for Moshi, reading and writing ISO-8601 text
 * that carries a zone offset.
 */
package com.fenletor.gyazo.infrastructure.api.service.adapters;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import org.threeten.bp.format.DateTimeParseException;

import org.threeten.bp.OffsetDateTime;

import org.threeten.bp.format.DateTimeFormatter;

public final class OffsetDateTimeTypeAdapter {
    @FromJson
    public final OffsetDateTime fromJson(String dateStr) {
        try {
            OffsetDateTime result = OffsetDateTime.parse(dateStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            return result;
        } catch (DateTimeParseException e) {
            // Rethrowing as JsonDataException lets Moshi report bad input as a data error; the
            // parse exception stays as the cause and the rejected string is quoted.
            throw new JsonDataException("failed to parse dateStr : '" + dateStr + "'", e);
        }
    }

    @ToJson
    public final String toJson(OffsetDateTime date) {
        // The same ISO offset formatter is used as in fromJson, so written values parse back.
        String result = date.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        return result;
    }
}
