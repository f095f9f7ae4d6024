package com.fenlano.app.data.model

import app.network.api.GsonHolder
import java.time.Instant
import java.time.format.DateTimeParseException

/**
 * Parses the in-app messages feed. A message that fails validation is dropped without affecting
 * the others, and of several messages sharing an id only the first is kept.
 *
 * [InAppMessage.ActionType.OPEN_SCREEN] is What's New-only; URLs and images are accepted only as HTTPS.
 */
object InAppMessages {

    /**
     * Icon names a What's New row may carry. A name outside this set is dropped, keeping the row.
     */
    val ICONS: Set<String> = setOf(
        "envelope", "shield", "bell", "check", "lock", "globe", "server", "star",
        "bolt", "eye", "person", "gift", "key", "devices", "search", "link",
    )

    /** Parses a feed into its valid messages with unique ids, or null when the feed is unreadable. */
    fun parse(json: String?): List<InAppMessage>? {
        if (json.isNullOrBlank()) return null
        @Suppress("UNCHECKED_CAST")
        val root = runCatching {
            // Any parse failure, or a root that is not an object, makes the whole feed unreadable.
            GsonHolder.moshi.adapter(Any::class.java).fromJson(json)
        }.getOrNull() as? Map<String, Any?> ?: return null
        // A missing or non-list messages field is unreadable too; an empty list gives an empty
        // result.
        val items = root["messages"] as? List<*> ?: return null

        val ids = HashSet<String>()
        return items
            .map { message(it as? Map<String, Any?>) }
            .filter { it != null && ids.add(it.id) }
            .map { it!! }
    }

    private fun message(raw: Map<String, Any?>?): InAppMessage? {
        val raw = raw ?: return null
        val id = text(raw["id"]) ?: return null
        val kind = InAppMessage.Kind.entries.find { it.wire == raw["kind"] } ?: return null
        // An absent placement accepts any kind; a string is read as a one-item list, and a list
        // without this kind's placement rejects the whole message.
        if (raw["placement"] != null) {
            val placements = stringList(raw["placement"])
            if (kind.placement !in placements) return null
        }
        val acknowledgeOnly = kind == InAppMessage.Kind.CELEBRATION || kind == InAppMessage.Kind.WHATS_NEW
        val show = InAppMessage.Show.entries.find { it.wire == raw["show"] }
            ?: if (acknowledgeOnly) InAppMessage.Show.ONCE else InAppMessage.Show.UNTIL_CLOSED
        // An absent date parses to Date(null), meaning unbounded, while a present but unparseable
        // or non-string date rejects the message.
        val starts = date(raw["starts"]) ?: return null
        val ends = date(raw["ends"]) ?: return null
        val title = text(raw["title"])
        val body = text(raw["body"])
        if (title == null && body == null) return null
        val whatsNew = if (kind == InAppMessage.Kind.WHATS_NEW) {
            whatsNew(raw["whats_new"] as? Map<String, Any?>) ?: return null
        } else {
            null
        }
        // Unreachable in practice: whatsNew() never returns non-null for a non-What's New kind, so
        // this rejects a What's New message with a body but no title.
        if (whatsNew != null && title == null) return null
        return InAppMessage(
            id = id,
            kind = kind,
            show = if (acknowledgeOnly && show != InAppMessage.Show.ALWAYS) InAppMessage.Show.ONCE else show,
            starts = starts.value,
            ends = ends.value,
            title = title,
            body = body,
            confetti = kind == InAppMessage.Kind.CELEBRATION && raw["confetti"] == true,
            action = if (kind == InAppMessage.Kind.CELEBRATION) null else action(raw["action"] as? Map<String, Any?>, kind),
            whatsNew = whatsNew,
        )
    }

    private fun action(raw: Map<String, Any?>?, kind: InAppMessage.Kind): InAppMessage.Action? {
        val raw = raw ?: return null
        val type = InAppMessage.ActionType.entries.find { it.wire == raw["type"] } ?: return null
        // An OPEN_SCREEN action outside What's New is discarded, leaving the message actionless.
        if (type == InAppMessage.ActionType.OPEN_SCREEN && kind != InAppMessage.Kind.WHATS_NEW) return null
        val screen = text(raw["screen"])
        if (type == InAppMessage.ActionType.OPEN_SCREEN && screen == null) return null
        val url = raw["url"].asString()?.takeIf { it.startsWith("https://", ignoreCase = true) }
        if (type == InAppMessage.ActionType.OPEN_URL && url == null) return null
        // KEEP_PERSONAL_VPN needs an HTTPS url just like OPEN_URL; a non-HTTPS url is treated as
        // absent.
        if (type == InAppMessage.ActionType.KEEP_PERSONAL_VPN && url == null) return null

        val locations = (raw["locations"] as? List<*> ?: emptyList<Any?>())
            .mapNotNull { location(it as? Map<String, Any?>) }
            .distinctBy { it.id }
        if (type == InAppMessage.ActionType.TRIAL_START && locations.isEmpty()) return null

        val productIds = (raw["product_ids"] as? List<*> ?: emptyList<Any?>())
            .mapNotNull { (it as? String)?.takeIf(String::isNotBlank) }
        if (type == InAppMessage.ActionType.STORE_UPGRADE && productIds.isEmpty()) return null

        return InAppMessage.Action(
            type = type,
            label = text(raw["label"]),
            url = url,
            locations = locations,
            productIds = productIds,
            screen = screen,
        )
    }

    private fun location(raw: Map<String, Any?>?): InAppMessage.TrialLocation? {
        return InAppMessage.TrialLocation(
            id = text(raw?.get("id")) ?: return null,
            title = text(raw?.get("title")) ?: text(raw?.get("id"))!!,
            country = text(raw?.get("country"))?.uppercase(),
            flag = raw?.get("flag").asString()?.takeIf { it.startsWith("https://", ignoreCase = true) },
        )
    }

    private fun whatsNew(raw: Map<String, Any?>?): InAppMessage.WhatsNew? {
        raw ?: return null
        val image = https(raw["image"]) ?: return null
        val rows = (raw["rows"] as? List<*> ?: emptyList<Any?>())
            .mapNotNull { row(it as? Map<String, Any?>, steps = false) }
            .take(5)
        if (rows.isEmpty()) return null
        return InAppMessage.WhatsNew(
            image = image,
            imageDark = https(raw["image_dark"]),
            imageAlt = text(raw["image_alt"]),
            chip = text(raw["chip"]),
            rows = rows,
            steps = steps(raw["steps"]),
            secondary = text(raw["secondary"]),
        )
    }

    /** Drops trial and keep-personal-VPN messages unless [offersTrial], and store upgrades unless [offersUpdates]. */
    fun forBuild(messages: List<InAppMessage>, offersTrial: Boolean, offersUpdates: Boolean = false): List<InAppMessage> =
        messages.filter { (offersTrial || it.action?.type != InAppMessage.ActionType.TRIAL_START && it.action?.type != InAppMessage.ActionType.KEEP_PERSONAL_VPN) && (offersUpdates || it.action?.type != InAppMessage.ActionType.STORE_UPGRADE) }

    /** Drops messages offering a trial when [excludeTrials] is set. */
    fun forAccount(messages: List<InAppMessage>, excludeTrials: Boolean): List<InAppMessage> =
        if (excludeTrials) messages.filter { !offersTrial(it) } else messages

    /**
     * Only TRIAL_START counts here; KEEP_PERSONAL_VPN is not treated as a trial offer for
     * accounts.
     */
    fun offersTrial(message: InAppMessage): Boolean =
        message.action?.type == InAppMessage.ActionType.TRIAL_START

    /** Messages of [kind] running at [now], skipping those in [done] unless they are always shown. */
    fun showing(
        messages: List<InAppMessage>,
        kind: InAppMessage.Kind,
        now: Instant,
        done: Set<String>,
    ): List<InAppMessage> =
        messages.filter {
            // runsAt decides the start and end window; ALWAYS messages reappear even after being
            // marked done.
            it.kind == kind && it.runsAt(now) &&
                (it.show == InAppMessage.Show.ALWAYS || it.id !in done)
        }

    /** A feed date; a null value means the field was absent. */
    class Date(val value: Instant?)

    private fun steps(raw: Any?): InAppMessage.Steps? {
        @Suppress("UNCHECKED_CAST")
        val raw = raw as? Map<String, Any?> ?: return null
        val items = (raw["items"] as? List<*> ?: emptyList<Any?>())
            .mapNotNull { row(it as? Map<String, Any?>, steps = true) }
            .take(8)
        /**
         * Steps need at least two valid items after the cap of eight; fewer drops only the steps,
         * not the message.
         */
        if (items.size < 2) return null
        // Without an image the steps are kept; its dark variant and alt text are dropped.
        val image = https(raw["image"])
        return InAppMessage.Steps(title = text(raw["title"]), items = items, image = image, imageDark = if (image != null) https(raw["image_dark"]) else null, imageAlt = if (image != null) text(raw["image_alt"]) else null)
    }

    private fun row(raw: Map<String, Any?>?, steps: Boolean): InAppMessage.Row? {
        val title = text(raw?.get("title")) ?: return null
        // Step items never carry an icon; other rows keep one only if it is in ICONS.
        val icon = if (steps) null else text(raw?.get("icon"))?.takeIf { it in ICONS }
        return InAppMessage.Row(icon = icon, title = title, line = text(raw?.get("line")))
    }

    /** The trimmed text, only if it is an HTTPS URL. */
    private fun https(value: Any?): String? =
        text(value)?.takeIf { it.startsWith("https://", ignoreCase = true) }

    /**
     * Returns null only for a value that is present but not a parseable ISO-8601 instant; a blank
     * or non-string value also gives null because text() yields null.
     */
    private fun date(value: Any?): Date? =
        if (value == null) {
            Date(null)
        } else {
            text(value)?.let {
                try {
                    Date(Instant.parse(it))
                } catch (e: DateTimeParseException) {
                    null
                }
            }
        }

    /** JSON strings may be missing, non-string, or blank. */
    private fun Any?.asString(): String? = (this as? String)?.trim()?.takeIf(String::isNotEmpty)

    private fun text(value: Any?): String? = value.asString()

    private fun stringList(value: Any?): List<String> = when (value) {
        is List<*> -> value.mapNotNull { it as? String }
        is String -> listOf(value)
        else -> emptyList()
    }
}
