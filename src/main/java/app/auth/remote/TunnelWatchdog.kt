package app.auth.remote

import app.menu.MultiStepAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import vpn.wireguard.TunnelQueryTask
import vpn.wireguard.TunnelTask

/**
 * Waits up to 15 s for a handshake. If none comes, asks once per host whether the server
 * has another address and, if so, moves the tunnel there.
 */
class TunnelWatchdog(
    private val tunnelActive: TunnelQueryTask<Boolean>,
    private val lastHandshake: TunnelQueryTask<Long>,
    private val isStalled: TunnelTask,
    private val serverHost: String,
    private val reconnector: MultiStepAction,
    private val resolver: TrialLambda
) {
    suspend fun run() {
        // Waiting for the handshake
        var waitedMs = 0L
        while (waitedMs < 15000L) {
            delay(1000)
            if (!tunnelActive.execute()) return
            // A failed handshake query counts as no handshake yet.
            if (runCatching { lastHandshake.execute() }.getOrDefault(0L) > 0L) return
            // Only the seconds for which isStalled reports true are counted.
            if (runCatching { isStalled.execute() }.getOrDefault(true)) waitedMs += 1000
        }

        if (!tunnelActive.execute()) return
        // Only the first report per host goes further, so the lookup and move happen at most once
        // per host.
        if (!ReportDeduplicator.instance.markIfNew(serverHost)) return
        e6.b_2.a.f("T-231: no handshake within %d s; asking outside the tunnel, which stays up", 15000L / 1000)

        val other = runCatching {
            // A lookup that times out after 10 s or throws is treated as no other address.
            withTimeout(10_000L) { HostResolveTask(resolver, serverHost).run() }
        }.getOrNull() == true
        if (other) {
            // Tunnel still up
            if (tunnelActive.execute()) {
                e6.b_2.a.f("T-231: another address for the server; moving the tunnel there")
                runCatching { reconnector.execute() }
                    .onFailure { e6.b_2.a.j(it, "T-231: moving the tunnel failed") }
            }
        } else {
            e6.b_2.a.f("T-231: no other address; the tunnel stays")
        }
    }
}
