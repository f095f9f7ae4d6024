package app.ultra

/**
 * The overview of an owned Ultra server: the server account, its users and invites (each id once,
 * first appearance kept), the month's traffic (null when the answer has none) and the crypto ids
 * merged by ServerMapper.mergeCryptoIds.
 */
data class ProfileUpdate(
    @JvmField val server: UltraServer,
    @JvmField val users: List<UltraUser>,
    @JvmField val invites: List<Invite>,
    @JvmField val traffic: UltraTraffic?,
    @JvmField val cryptoIds: List<CryptoIdEntry>,
)
