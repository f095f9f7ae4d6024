package formatting;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The number formats of one locale that the intro story scenes share: the year on the dial
 * (no grouping, so 2010 stays "2010"), the server count under it and the device count badge.
 */
public final class FormatHolder {
    public final Object yearFormat;
    public final Object countFormat;
    public final Object numberFormat;

    public FormatHolder(Locale locale) {
        NumberFormat year = NumberFormat.getIntegerInstance(locale);
        year.setGroupingUsed(false);
        this.yearFormat = year;
        this.countFormat = NumberFormat.getIntegerInstance(locale);
        this.numberFormat = NumberFormat.getIntegerInstance(locale);
    }
}
