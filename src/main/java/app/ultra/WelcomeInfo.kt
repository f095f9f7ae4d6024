package app.ultra

/**
 * The notice UltraManager publishes on welcomeState about a shared (seat) server. serverName is the
 * server's name or host, null when there is none. With dismissOnSeat the notice is withdrawn as
 * soon as a seat arrives again.
 */
data class WelcomeInfo(@JvmField val serverName: String?, @JvmField val dismissOnSeat: Boolean)
