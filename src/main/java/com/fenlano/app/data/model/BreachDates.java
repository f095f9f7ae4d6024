/*
 * Parses breach timestamps and dates from text and formats dates for a given locale. instant reads
 * a full date-time with an offset. longDay and month read a plain ISO calendar date through the
 * private day helper. When the text does not parse, they return the input unchanged, so callers
 * always get a displayable string.
 */
package com.fenlano.app.data.model;

import android.text.format.DateFormat;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class BreachDates {

    public static final BreachDates INSTANCE = new BreachDates();

    private BreachDates() {}

    public final Instant instant(String str) {
        Intrinsics.checkNotNullParameter(str, "text");

        // Empty text returns null before any parsing. A non-empty value without an offset or Z
        // suffix also yields null, through the catch.
        if (str.length() == 0) {
            return null;
        }
        try {
            return OffsetDateTime.parse(str).toInstant();
        } catch (DateTimeParseException unused) {
            return null;
        }
    }

    /**
     * Accepts only the ISO year-month-day form. A value with a time part fails and yields null,
     * which both callers treat as unparseable.
     */
    private final LocalDate day(String str) {
        try {
            return LocalDate.parse(str);
        } catch (DateTimeParseException unused) {
            return null;
        }
    }

    public final String longDay(String str, Locale locale) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(locale, "locale");

        LocalDate day = day(str);
        if (day == null) {
            return str;
        }
        // MEDIUM is the locale's medium-length date style, rendered with the caller's locale
        // rather than the device default.
        DateTimeFormatter withLocale = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale);

        String format = day.format(withLocale);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");

        return format;
    }

    public final String month(String str, Locale locale) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(locale, "locale");

        LocalDate day = day(str);
        if (day == null) {
            return str;
        }
        // Android picks the locale's best field order for the month-and-year skeleton, leaving out
        // the day of month. java.time then compiles that pattern with the same locale.
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "MMMyyyy");

        DateTimeFormatter withLocale = DateTimeFormatter.ofPattern(bestDateTimePattern, locale);

        String format = day.format(withLocale);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");

        return format;
    }
}
