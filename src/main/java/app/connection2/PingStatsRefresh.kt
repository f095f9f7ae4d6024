package app.connection2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.auth.remote.PingStats
import app.auth.remote.SampleHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Refreshes [MainViewModel.ping] every two seconds (PeriodicRetryLoop) until the returned job is cancelled. */
fun MainViewModel.startPingStats(): Job = viewModelScope.launch { PeriodicRetryLoop(this@startPingStats).run(this) }

/**
 * Reads the tunnel's byte totals off the main thread (FetchVpnApiCoroutine) and publishes them as [MainViewModel.ping],
 * each total also the newest sample of its history; counters that cannot be read keep the last stats.
 */
suspend fun MainViewModel.updatePingStats() {
    @Suppress("UNCHECKED_CAST")
    val read = FetchVpnApiCoroutine(this, null) as suspend CoroutineScope.() -> Any?
    val bytes = withContext(Dispatchers.IO, read) as? LongArray ?: return
    val seconds = SystemClock.elapsedRealtime() / 1000.0
    val last = ping.value
    ping.value = PingStats(
        (last?.inSamples ?: SampleHistory()).`withSample$speedtest_repository_release`(seconds, bytes[0]),
        (last?.outSamples ?: SampleHistory()).`withSample$speedtest_repository_release`(seconds, bytes[1]),
        bytes[0],
        bytes[1],
    )
}
