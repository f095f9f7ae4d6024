package app.billing.ui

import android.text.format.DateFormat
import app.ultra.UltraUser
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formatting helpers - dates, byte counts, avatar letter.
 */
object FormatUtils {

    /** A byte count in decimal units, such as "3.2 GB". */
    fun formatBytes(bytes: Long): String {
        val locale = Locale.getDefault()
        val units = listOf("bytes", "KB", "MB", "GB", "TB")
        // Negative counts are shown as 0 bytes.
        var value = bytes.toDouble().coerceAtLeast(0.0)
        var unitNdx = 0
        // Stops at TB, so larger counts show as thousands of TB; e.g. 3 200 000 000 becomes 3.2 GB
        // after three divisions.
        while (value >= 1000 && unitNdx < units.lastIndex) {
            value /= 1000
            unitNdx++
        }
        // bytes and KB are whole numbers; 999 999 bytes shows "1000 KB" because 999.999 rounds up
        // with no decimals.
        val digits = if (value >= 100 || unitNdx <= 1) 0 else 1 // one decimal below 100, from MB up
        return String.format(
            locale,
            "%.${digits}f %s",
            value,
            units[unitNdx]
        )
    }

    /**
     * Day and month of an ISO date, in the operating system's own format for the member's locale, or null when it does not parse.
     */
    fun formatDate(iso: String?): String? {
        val locale = Locale.getDefault()
        // Only the first ten characters are parsed, so a full ISO timestamp is reduced to its
        // date.
        val pattern =
            iso?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
                ?.let { date ->
                    // Day and abbreviated month, no year.
                    val skeleton = runCatching {
                        DateFormat.getBestDateTimePattern(
                            locale,
                            "dMMM"
                        )
                    }.getOrNull()
                    // Falls back to a fixed day-month pattern if the platform lookup fails.
                    date to (skeleton
                        ?: "d MMM")
                }

        return pattern?.let { (date, skeleton) ->
            DateTimeFormatter.ofPattern(skeleton, locale).format(date)
        }
    }

    /**
     * First character of the member's name, falling back to their email, uppercased for the generated avatar, or a placeholder when neither is known.
     */
    fun avatarInitial(user: UltraUser): String =
        (user.name ?: user.email ?: "?").first().toString().uppercase(Locale.ROOT)

}
