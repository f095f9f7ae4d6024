/*
 * Always fetches with refresh true, passing the caller's refresh flag only to
 * migrateLegacyBreachKeys, and clears addressCheckingState after applying.
 */
package app.auth.remote

/** Loads the breach report while the address check shows as running. */
suspend fun BreachController.loadBreach(refresh: Boolean) {
        addressCheckingState.value = true
        val result = fetchBreachReport(refresh = true) {
            prefs.migrateLegacyBreachKeys(it, refresh)
        }
        applyResult(result)
        addressCheckingState.value = false
    }
