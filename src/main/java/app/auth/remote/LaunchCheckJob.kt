/*
 * Gathers launch-time inputs (tunnel state, optional network prefs, dedicated or spare IP presence
 * and two region hints), then hands them to the auth state's protocol-move evaluation on the main
 * dispatcher. Any exception along the way is logged and the evaluation is skipped for this launch.
 */
package app.auth.remote

import app.analytics2.VpnConnectionState as VpnState
import app.analytics2.VpnStateHub
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.data.model.response.NetworkPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale
import java.util.TimeZone

suspend fun runLaunchCheck(
    application: FenlaNoApplication,
    authState: AuthState,
    serverRepository: ServerRepository,
) {
    try {
        // Runs before stateFlow is read, so the DISCONNECTED check follows any update it makes.
        VpnStateHub.updateStatus(application)
        val disconnected = VpnStateHub.stateFlow.value == VpnState.DISCONNECTED

        // Network prefs are fetched only with no protocol move in progress,
        // the tunnel down and an auth token present.
        val prefs: NetworkPrefs? = if (authState.currentMoveStage() == ProtocolMoveStage.NONE &&
            disconnected &&
            authState.transport.hasAuthToken
        ) {
            serverRepository.awaitServerResponse()
        } else {
            null
        }
        serverRepository.reloadDedicatedIps()
        // True when either list is non-empty, read after the reload above.
        val hasIps = serverRepository.dedicatedIps.value.isNotEmpty() ||
            serverRepository.spareIps.value.isNotEmpty()

        // getRegion throws for unknown zone ids; the region stays null then.
        val timezoneRegion = runCatching {
            android.icu.util.TimeZone.getRegion(TimeZone.getDefault().id)
        }.getOrNull()
        val countryRegion = Locale.getDefault().country

        // Only the evaluation runs on Main; the fetches above stay on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            authState.evaluateProtocolMove(
                ProtocolMoveEvent.LaunchCheck(
                    networkPrefs = prefs,
                    tunnelDown = disconnected,
                    countryRegion = countryRegion,
                    timezoneRegion = timezoneRegion,
                    dedicatedIp = hasIps,
                )
            )
        }
    } catch (e: Exception) {
        Timber.e(e, "T-226: launch check failed, nobody moves this time")
    }
}
