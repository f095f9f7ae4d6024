package app.dates;

import java.util.regex.Pattern;

/**
 * The token patterns of StreamUtils.parseRfc1123Date (the cookie expiry date grammar of RFC 6265:
 * a time, a day of month, a month name and a year). MONTH_PATTERN's source lists the month names
 * four characters apart from offset 5, so a name's offset divided by 4 is its month, 1-based
 * ("jan" at 5 gives 1, "dec" at 49 gives 12).
 */
public final class Holder {
    private Holder() {
    }

    public static final Pattern YEAR_PATTERN = Pattern.compile("(\\d{2,4})[^\\d]*");
    public static final Pattern MONTH_PATTERN = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern DAY_PATTERN = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
}
