/*
 * Drives the WireGuard connect fallback from a polling loop whose counted time advances only on
 * ticks that exhausted() approves, then reports either a handshake or a handshake failure to
 * authState.
 */
package app.auth.remote

import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.WGStealthLevel
import kotlinx.coroutines.delay

private const val WG_CONNECT_TIMEOUT_MS = 15_000L
private const val WG_POLL_MS = 1_000L

/**
 * Fallback timer after a WireGuard connect: polls the handshake every
 * [WG_POLL_MS] for up to [WG_CONNECT_TIMEOUT_MS] of counted time. A
 * handshake is reported at once; otherwise the failure is reported once and
 * [onExhausted] runs if the move fell back. The polling stops the moment
 * [shouldTick] turns false.
 */
suspend fun runWireGuardStealthFallback(
    shouldTick: () -> Boolean,
    hasHandshake: () -> Long,
    authState: AuthState,
    exhausted: () -> Boolean,
    onExhausted: () -> Unit,
) {
    var elapsedMs = 0L
    while (elapsedMs < WG_CONNECT_TIMEOUT_MS) {
        delay(WG_POLL_MS)
        if (!shouldTick()) return
        // A throwing handshake probe counts as no handshake; any positive value counts as one.
        if (runCatching { hasHandshake() }.getOrDefault(0L) > 0L) {
            authState.handleConnectFailure(
                VpnProtocol.WIREGUARD,
                WGStealthLevel.MAX,
                lastHandshake = true,
                exhaustedCause = null,
            )
            return
        }
        // Only ticks for which the check holds count toward the timeout.
        if (runCatching { exhausted() }.getOrDefault(true)) {
            elapsedMs += WG_POLL_MS
        }
    }
    if (!shouldTick()) return
    authState.handleConnectFailure(
        VpnProtocol.WIREGUARD,
        WGStealthLevel.MAX,
        lastHandshake = false,
        exhaustedCause = "handshake",
    )
    // The stage is read after handleConnectFailure, so that call's outcome decides whether
    // onExhausted runs.
    if (authState.currentMoveStage() == ProtocolMoveStage.FELL_BACK) {
        onExhausted()
    }
}
