/*
 * Static helpers that turn byte counts, second counts and dates into display strings. formatBytes
 * hands the MB and GB ranges to formatWithUnit.
 */
package app.menu;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayFormats {
    public static String formatBytes(long bytes, Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        // Negative counts are clamped to zero, giving "0 KB". Units are decimal: below 1,000,000
        // bytes the value is shown as whole kilobytes, so 512000 gives "512 KB" and 999999 rounds
        // up to "1000 KB".
        double size = bytes < 0 ? 0.0d : bytes;
        if (size < 1.0E6d) {
            return String.format(locale, "%.0f KB", Arrays.copyOf(new Object[]{Double.valueOf(size / ((double) 1000))}, 1));
        }
        return size < 1.0E9d ? formatWithUnit(size / ((double) 1000000), "MB", locale) : formatWithUnit(size / ((double) 1000000000), "GB", locale);
    }

    public static String formatWithUnit(double value, String unit, Locale locale) {
        // Values under 100 keep one decimal and larger ones keep none: 25,300,000 bytes gives
        // "25.3 MB" and 250,000,000 gives "250 MB". The locale decides the decimal separator.
        return value < 100.0d ? String.format(locale, "%.1f %s", Arrays.copyOf(new Object[]{Double.valueOf(value), unit}, 2)) : String.format(locale, "%.0f %s", Arrays.copyOf(new Object[]{Double.valueOf(value), unit}, 2));
    }

    public static String formatDuration(long seconds) {
        // Negative input is clamped to zero. Hours appear only when nonzero, so 3725 gives
        // "1:02:05" and 125 gives "2:05". Locale.US keeps the digits ASCII.
        long m = seconds < 0 ? 0L : seconds;
        long hours = m / 3600;
        long minutes = (m / 60) % 60;
        long secs = m % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs)}, 3));
        }
        return String.format(Locale.US, "%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(secs)}, 2));
    }

    public static String formatLongDate(LocalDate date) {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        // Uses the LONG localized style in the device's default locale. The locale is read on each
        // call, so a change of locale is picked up.
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale);
        String formatted = formatter.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }
}
