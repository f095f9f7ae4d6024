package app.ultra

/**
 * The user's settings as the settings call answers them; ApiClient.updateSettings builds one from
 * the answer. Flags the answer may leave out are null where the caller keeps them nullable.
 */
data class UserSettings(
    @JvmField val isP2Penabled: Boolean,
    @JvmField val matomoStatsActivate: Boolean?,
    @JvmField val isGetUserStatsEnabled: Boolean,
    @JvmField val isWifiSwitchEnabled: Boolean,
    @JvmField val threatDetection: Boolean?,
    @JvmField val disableThreatDetectionTimer: Int?,
    @JvmField val speedFactor: Float?,
    @JvmField val threatCount: List<String>,
    @JvmField val popup: String?,
)
