/*
 * What AuthState.evaluateProtocolMove decides a WireGuard Stealth move on. LaunchCheck carries the
 * inputs that runLaunchCheck gathers at start: the network prefs (null when they were not fetched),
 * whether the tunnel is down, the locale's country and the time zone's region, and whether the
 * account has a dedicated or spare IP.
 */
package app.auth.remote

import com.fenlano.app.data.model.response.NetworkPrefs

sealed class ProtocolMoveEvent {

    data class LaunchCheck(
        val networkPrefs: NetworkPrefs?,
        val tunnelDown: Boolean,
        val countryRegion: String?,
        val timezoneRegion: String?,
        val dedicatedIp: Boolean,
    ) : ProtocolMoveEvent()
}
