/*
 * Repeatedly fetches and applies the breach report, clearing checkJob and returning once the watch
 * is not pending.
 */
package app.auth.remote

import kotlinx.coroutines.delay

/** Repolls every five seconds until the watch is no longer pending. */
suspend fun ApiContext.pollPendingWatch() {
        while (true) {
            delay(5_000L)
            val result = fetchBreachReport(refresh = false) {
                api.getBreaches(it)
            }
            applyResult(result)
            // A null report or watch also stops polling.
            if (breachReportState.value?.watch?.pending != true) {
                checkJob = null
                return
            }
        }
    }
