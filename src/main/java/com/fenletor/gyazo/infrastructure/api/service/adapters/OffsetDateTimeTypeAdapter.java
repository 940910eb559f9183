package com.fenletor.gyazo.infrastructure.api.service.adapters;

import com.squareup.moshi.JsonDataException;

import j6.f_2;
import j6.u_2;

import org.threeten.bp.format.DateTimeParseException;

import u8.j_2;

import w8.b_2;

public final class OffsetDateTimeTypeAdapter {
    @f_2
    public final j_2 fromJson(String dateStr) {
        try {
            // Any DateTimeParseException is rethrown as JsonDataException, keeping the cause and
            // quoting the input string.
            j_2 result = j_2.B(dateStr, b_2.o);
            return result;
        } catch (DateTimeParseException e) {
            throw new JsonDataException("failed to parse dateStr : '" + dateStr + "'", e);
        }
    }

    @u_2
    public final String toJson(j_2 date) {
        // The same b_2.o formatter is used as in fromJson, so written values parse back.
        String result = date.p(b_2.o);
        return result;
    }
}
