package com.fenlano.app.data.model

import java.time.Instant

/**
 * A configurable in-app message.
 *
 * [Kind.placement] maps every kind to one surface: celebration and whats_new
 * render from `launch`, card from `countries_top`, menu from `menu`.
 */
data class InAppMessage(
    val id: String,
    val kind: Kind,
    val show: Show,
    /** Activation window bounds; null leaves that edge open. */
    val starts: Instant?,
    val ends: Instant?,
    val title: String?,
    val body: String?,
    val confetti: Boolean,
    val action: Action?,
    /** Content for [Kind.WHATS_NEW] messages. */
    val whatsNew: WhatsNew? = null,
) {
    /**
     * The wire value is the serialized kind name; placement is the surface that renders it. Two
     * kinds share launch, so anything picking a launch message must handle both.
     */
    enum class Kind(val wire: String, val placement: String) {
        CELEBRATION("celebration", "launch"),
        CARD("card", "countries_top"),
        MENU("menu", "menu"),
        WHATS_NEW("whats_new", "launch"),
    }

    /**
     * ALWAYS also makes a non-celebration message non-closable, per closable below.
     */
    enum class Show(val wire: String) {
        ONCE("once"),
        UNTIL_CLOSED("until_closed"),
        ALWAYS("always"),
    }

    /**
     * The message's action. For open_screen, [screen] is a [Screen] wire value.
     */
    data class Action(
        val type: ActionType,
        val label: String?,
        val url: String?,
        val locations: List<TrialLocation> = emptyList(),
        val productIds: List<String> = emptyList(),
        val screen: String? = null,
    )

    /**
     * Each wire string must stay unique and unchanged, since parsed values are matched against it.
     */
    enum class ActionType(val wire: String) {
        TRIAL_START("trial_start"),
        OPEN_URL("open_url"),
        KEEP_PERSONAL_VPN("keep_personal_vpn"),
        STORE_UPGRADE("store_upgrade"),
        OPEN_SCREEN("open_screen"),
    }

    /**
     * The fixed destinations an open_screen action may open. An unrecognized
     * wire value resolves to null.
     */
    enum class Screen(val wire: String) {
        /**
         * Wire values here are what an open_screen action's screen field must hold to resolve.
         */
        BREACH_SCANNER("breach_scanner"),
        BREACH_ADD_EMAIL("breach_add_email"),
        SERVERS("servers"),
        SETTINGS("settings"),
        ACCOUNT("account"),
        MY_SERVER("my_server"),
        ;

        companion object {
            /**
             * Matching is exact and case-sensitive; a null or unknown wire value finds no entry
             * and yields null.
             */
            fun of(wire: String?): Screen? = entries.firstOrNull { it.wire == wire }
        }
    }

    /** A location offered by trial_start (locations[]). */
    data class TrialLocation(
        val id: String,
        val title: String,
        val country: String?,
        val flag: String?,
    )

    /** One row of the whats_new content block. Only [title] is required. */
    data class Row(
        val icon: String?,
        val title: String,
        val line: String?,
    )

    /** A steps block with its own rows and images. */
    data class Steps(
        val title: String?,
        val items: List<Row>,
        val image: String?,
        val imageDark: String?,
        val imageAlt: String?,
        val chip: String? = null,
    )

    /**
     * The payload of [Kind.WHATS_NEW]. [image] is required; [imageDark] is its
     * dark variant and [imageAlt] its caption.
     */
    data class WhatsNew(
        val image: String,
        val imageDark: String?,
        val imageAlt: String?,
        val chip: String?,
        val rows: List<Row>,
        val steps: Steps?,
        val secondary: String?,
    )

    /** Celebrations can always be closed; other kinds unless shown always. */
    val closable: Boolean get() = kind == Kind.CELEBRATION || show != Show.ALWAYS

    /**
     * True while now is at or before ends, so the end instant itself still counts; a null ends
     * never expires. A start in the future makes this false until it comes.
     */
    fun runsAt(now: Instant): Boolean = (starts == null || !now.isBefore(starts)) && (ends == null || !now.isAfter(ends))

    /** Whether this is the public-IP-changed message, recognized by its id. */
    val isIpChanged: Boolean get() = "pvpn-ip-changed" in id
}
