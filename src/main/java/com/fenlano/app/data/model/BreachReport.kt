package com.fenlano.app.data.model

import com.google.gson.JsonParser
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.net.URI
import java.time.Instant
import java.util.Locale
import java.util.regex.Pattern

/**
 * The breach scanner report, read by hand from the server's JSON.
 *
 * @param hits the rows as the server sent them, ungrouped; [breaches] is the grouped form
 * @param limit total address slots, or null when the payload has none
 * @param used  address slots taken as the server counts them, or null when the payload has none
 */
data class BreachReport(
    val eligible: Boolean,
    val email: String,
    val watch: Watch,
    val summary: Summary,
    val breaches: List<Breach>,
    val locked: Locked? = null,
    val emails: List<Address> = emptyList(),
    val limit: Int? = null,
    val used: Int? = null,
    val hits: List<Breach> = breaches,
) {
    /**
     * One leak, with every address that matched it.
     */
    data class Breach(
        val name: String,
        val title: String = name,
        val domain: String = "",
        val breachDate: String = "",
        val pwnCount: Long = 0,
        val dataClasses: List<String> = emptyList(),
        val description: String = "",
        val verified: Boolean = true,
        val sensitive: Boolean = false,
        val foundAt: String = "",
        val acknowledgedAt: String = "",
        val emails: List<String> = emptyList(),
    ) {
        val isReviewed: Boolean get() = acknowledgedAt.isNotEmpty()
    }

    /**
     * "ToReview" always carries a non-zero count: the zero case is [AllReviewed].
     */
    sealed interface RowStatus {
        data class ToReview(val count: Int) : RowStatus

        data object AllReviewed : RowStatus
        data object Clean : RowStatus
        data object NotChecked : RowStatus

        /** The address is neither active, paused nor declined yet. */
        data object Waiting : RowStatus

        data object Paused : RowStatus

        data object Declined : RowStatus

        /** Active, but its status is none of "new", "ok" or "found". */
        data object None : RowStatus
    }

    data class Summary(
        val total: Int = 0,
        val unreviewed: Int = 0,
        val dataClasses: List<DataClassCount> = emptyList(),
    )

    data class DataClassCount(
        val name: String,
        val count: Int,
    )

    data class Watch(
        val enabled: Boolean = false,
        val emailAlerts: Boolean = false,
        val status: String = "new",
        val checkedAt: String = "",
        val nextCheck: String = "",
        val canCheckAt: String = "",
        val pending: Boolean = false,
    )

    data class Locked(
        val count: Int?,
        val canPreview: Boolean = false,
        val canPreviewAt: String = "",
        val checkedAt: String = "",
        val source: String = "",
        /** Only ever a haveibeenpwned.com link — see [sourceLink]. */
        val sourceUrl: String = "",
    )

    data class Address(
        val email: String,
        val kind: String = "added",
        val state: String = "active",
        val status: String = "new",
        val checkedAt: String = "",
        val total: Int = 0,
        val unreviewed: Int = 0,
        val sentAt: String = "",
        val canResendAt: String = "",
    ) {
        val isActive: Boolean get() = state == "active"
        val isPaused: Boolean get() = state == "paused"
        val isDeclined: Boolean get() = state == "declined"
        val isSignIn: Boolean get() = kind == "login"

        /** Neither active, declined nor paused: still to be confirmed. */
        val isWaiting: Boolean get() = !isActive && !isDeclined && !isPaused

        val rowStatus: RowStatus
            get() = when {
                isDeclined -> RowStatus.Declined
                isPaused -> RowStatus.Paused
                !isActive -> RowStatus.Waiting
                unreviewed > 0 -> RowStatus.ToReview(unreviewed)
                total > 0 -> RowStatus.AllReviewed
                status == "new" -> RowStatus.NotChecked
                status == "ok" || status == "found" -> RowStatus.Clean
                else -> RowStatus.None
            }
    }

    /**
     * @return the instant the server allows another check, or null when a check is allowed now
     */
    fun checkWaitsUntil(now: Instant): Instant? =
        BreachDates.INSTANCE.instant(watch.canCheckAt)?.takeIf { it.isAfter(now) }

    /**
     * The exposed data classes, most frequent first. When the summary lists none they are counted
     * from the breaches themselves.
     */
    fun exposed(top: Int): List<DataClassCount> =
        summary.dataClasses.ifEmpty {
            breaches.flatMap { it.dataClasses }
                .groupingBy { it }
                .eachCount()
                .map { (name, count) -> DataClassCount(name, count) }
                .sortedWith(compareBy({ -it.count }, { it.name }))
        }.take(top)

    val addressesWithBreaches: Int get() = activeAddresses.count { it.total > 0 }

    val ringTotal: Int get() = breaches.size
    val ringToReview: Int get() = unreviewed.size

    val hasSeveralAddresses: Boolean get() = emails.size > 1

    val listsAddresses: Boolean get() = emails.isNotEmpty() && (limit ?: 0) > 1

    /** The server's count when it sends one, else every address that is not declined. */
    val placesUsed: Int get() = used ?: emails.count { !it.isDeclined }

    val placesLeft: Int get() = maxOf((limit ?: 0) - placesUsed, 0)

    /** The latest check of any active address or of the watch. Null when none has a date. */
    val lastCheckAll: Instant? get() = (activeAddresses.mapNotNull { BreachDates.INSTANCE.instant(it.checkedAt) } +
        listOfNotNull(BreachDates.INSTANCE.instant(watch.checkedAt))).maxOrNull()

    val canAddAddress: Boolean get() = listsAddresses && placesLeft > 0

    val activeAddresses: List<Address> get() = emails.filter { it.isActive }

    val unreviewed: List<Breach> get() = breaches.filter { !it.isReviewed }
    val listsBreaches: Boolean
        get() = breaches.isNotEmpty() &&
            state != BreachScannerState.OFF &&
            state != BreachScannerState.INELIGIBLE

    val state: BreachScannerState
        get() = when {
            !eligible && breaches.isEmpty() -> BreachScannerState.INELIGIBLE
            watch.pending -> BreachScannerState.CHECKING
            !watch.enabled -> BreachScannerState.OFF
            watch.status == "new" -> BreachScannerState.NOT_CHECKED
            watch.status == "error" -> BreachScannerState.FAILED
            breaches.isEmpty() -> BreachScannerState.CLEAN
            unreviewed.isEmpty() -> BreachScannerState.ALL_REVIEWED
            else -> BreachScannerState.FOUND
        }

    /**
     * Narrows the report to the one [address]: the hits that name it (or, for the sign-in address,
     * hits that name no address at all), regrouped, with the watch taken from that address's row.
     */
    fun only(address: String): BreachReport {
        val account = emails.firstOrNull { it.email == address }
        val matching = hits.filter { address in it.emails || (it.emails.isEmpty() && account?.isSignIn == true) }
        val scoped = grouped(matching)

        // An address that is not active reads as not checked yet.
        val watched = when {
            account == null -> watch
            account.isActive -> watch.copy(
                status = account.status,
                checkedAt = account.checkedAt.ifEmpty { watch.checkedAt },
            )
            else -> watch.copy(status = "new", checkedAt = "", nextCheck = "")
        }
        return copy(
            email = address,
            watch = watched,
            summary = if (scoped.isEmpty()) {
                Summary()
            } else {
                Summary(total = scoped.size, unreviewed = scoped.count { !it.isReviewed })
            },
            breaches = scoped,
            emails = emptyList(),
            limit = null,
            used = null,
            hits = scoped,
        )
    }

    companion object {
        private const val HIBP_HOST = "haveibeenpwned.com"

        fun looksLikeEmail(value: String): Boolean =
            Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]{2,}$").matcher(value.trim()).matches()

        /**
         * Returns null when the payload cannot be read as a report.
         */
        fun parse(json: String): BreachReport? = runCatching {
            val obj = JsonParser.parseString(json).asJsonObject
            val watchObj = obj.get("watch").asJsonObject
            BreachReport(
                eligible = obj.requireBoolean("eligible"),
                email = obj.string("email"),
                watch = Watch(
                    enabled = watchObj.optBoolean("enabled", false),
                    emailAlerts = watchObj.optBoolean("email_alerts", false),
                    status = watchObj.stringOrNull("status") ?: "new",
                    checkedAt = watchObj.string("checked_at"),
                    nextCheck = watchObj.string("next_check"),
                    canCheckAt = watchObj.string("can_check_at"),
                    pending = watchObj.optBoolean("pending", false),
                ),
                summary = obj.objectOrNull("summary")?.let {
                    Summary(
                        total = it.number("total").toInt(),
                        unreviewed = it.number("unreviewed").toInt(),
                        dataClasses = it.array("data_classes").map { entry ->
                            val c = entry.asJsonObject
                            DataClassCount(c.get("class").asString, c.number("n").toInt())
                        },
                    )
                } ?: Summary(),
                locked = if (obj.optBoolean("locked", false)) {
                    Locked(
                        count = obj.present("count")?.asInt,
                        canPreview = obj.optBoolean("can_preview", false),
                        canPreviewAt = obj.string("can_preview_at"),
                        checkedAt = obj.string("checked_at"),
                        source = obj.string("source"),
                        sourceUrl = sourceLink(obj.string("source_url")),
                    )
                } else {
                    null
                },
                breaches = grouped(obj.array("breaches").map { it.breach() }),
                hits = obj.objectArray("hits")?.map { it.breach() }
                    ?: obj.array("breaches").map { it.breach() },
                emails = obj.array("emails").mapNotNull { runCatching { it.asJsonObject.address() }.getOrNull() },
                limit = obj.present("limit")?.let { runCatching { it.asInt }.getOrNull() },
                used = obj.present("used")?.let { runCatching { it.asInt }.getOrNull() },
            )
        }.getOrNull()

        fun parseCanCheckAt(json: String?): Instant? = runCatching {
            BreachDates.INSTANCE.instant(JsonParser.parseString(json.orEmpty()).asJsonObject.string("can_check_at"))
        }.getOrNull()

        /**
         * Reads the refusal code and retry instant from the body; both are null when it cannot be read.
         */
        fun parseRefusal(json: String?): Pair<String?, Instant?> = runCatching {
            val obj = JsonParser.parseString(json.orEmpty()).asJsonObject
            Pair(
                obj.lenient("code"),
                BreachDates.INSTANCE.instant(obj.lenient("retry_at").orEmpty()),
            )
        }.getOrDefault(Pair(null, null))

        /** The header's seconds when it holds a number, else the body's retry_after. */
        fun parseRetryAfter(json: String?, header: String?): Long? = header?.trim()?.toLongOrNull()
            ?: runCatching { JsonParser.parseString(json.orEmpty()).asJsonObject.present("retry_after")?.asLong }.getOrNull()

        /**
         * Keeps a link only when it is https, points at haveibeenpwned.com or one of its subdomains
         * and carries no user info; anything else becomes "".
         */
        fun sourceLink(url: String?): String {
            val link = runCatching { URI(url?.trim().orEmpty()) }.getOrNull() ?: return ""
            val host = link.host?.lowercase(Locale.ROOT) ?: return ""
            val trusted = link.scheme.equals("https", ignoreCase = true) &&
                (host == HIBP_HOST || host.endsWith(".$HIBP_HOST")) &&
                link.userInfo == null
            return if (trusted) link.toString() else ""
        }

        /**
         * Merges rows by leak name, keeping the first row's details and the union of their addresses.
         */
        fun grouped(rows: List<Breach>): List<Breach> = rows
            .groupingBy { it.name }
            .reduce { _, merged, next ->
                val emails = (merged.emails + next.emails).distinct()
                // A group counts as reviewed only when every row in it is.
                val acknowledged = if (merged.isReviewed && next.isReviewed) {
                    maxOf(merged.acknowledgedAt, next.acknowledgedAt)
                } else {
                    ""
                }
                merged.copy(acknowledgedAt = acknowledged, emails = emails)
            }
            .values
            .toList()

        private fun JsonObject.address(): Address = Address(
            email = get("email").asString,
            kind = lenient("kind") ?: "added",
            state = lenient("state") ?: "active",
            status = lenient("status") ?: "new",
            checkedAt = lenient("checked_at") ?: "",
            total = runCatching { present("total")?.asInt }.getOrNull() ?: 0,
            unreviewed = runCatching { present("unreviewed")?.asInt }.getOrNull() ?: 0,
            sentAt = lenient("sent_at") ?: "",
            canResendAt = lenient("can_resend_at") ?: "",
        )

        private fun JsonObject.array(name: String): List<JsonElement> =
            present(name)?.asJsonArray?.toList() ?: emptyList()

        private fun JsonElement.breach(): Breach {
            val obj = asJsonObject
            val name = obj.get("name").asString
            val email = obj.string("email")
            return Breach(
                name = name,
                title = obj.stringOrNull("title") ?: name,
                domain = obj.string("domain"),
                breachDate = obj.string("breach_date"),
                pwnCount = obj.number("pwn_count"),
                dataClasses = obj.array("data_classes").map { it.asString },
                description = obj.string("description"),
                verified = obj.optBoolean("verified", true),
                sensitive = obj.optBoolean("sensitive", false),
                foundAt = obj.string("found_at"),
                acknowledgedAt = obj.string("acknowledged_at"),
                // Without a usable emails list the row's single email field stands in.
                emails = runCatching { obj.array("emails").map { it.asString } }.getOrNull()
                    ?.takeIf { it.isNotEmpty() }
                    ?: listOfNotNull(email.ifEmpty { null }),
            )
        }

        /** A string value only; numbers, booleans, arrays and objects read as absent. */
        private fun JsonObject.lenient(name: String): String? =
            present(name)?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isString }?.asString

        private fun JsonObject.number(name: String): Long =
            present(name)?.asLong ?: 0L

        /** The array under [name], or null when it is absent or not an array. */
        private fun JsonObject.objectArray(name: String): List<JsonElement>? =
            present(name)?.takeIf { it is JsonArray }?.asJsonArray?.toList()

        private fun JsonObject.objectOrNull(name: String): JsonObject? =
            present(name)?.asJsonObject

        /** The element under [name], with JSON null read as absent. */
        private fun JsonObject.present(name: String): JsonElement? =
            get(name)?.takeIf { it !is JsonNull }

        private fun JsonObject.requireBoolean(name: String): Boolean =
            get(name).asBoolean

        private fun JsonObject.string(name: String): String =
            stringOrNull(name) ?: ""

        private fun JsonObject.stringOrNull(name: String): String? =
            present(name)?.asString

        private fun JsonObject.optBoolean(name: String, default: Boolean): Boolean {
            val value = present(name) ?: return default
            return value.asBoolean
        }
    }
}
