/*
 * Fetches with refresh on, clears the checking flag before applying, and tracks dbs with the
 * preview flag only for BreachResultSuccess.
 */
package app.auth.remote

/** Loads the breach report and tracks a successful check. */
    suspend fun BreachController.handleBreachResult(preview: Boolean) {
        addressCheckingState.value = true
        val result = fetchBreachReport(refresh = true) {
            prefs.getBreachKey(it, preview)
        }
        addressCheckingState.value = false
        if (result is BreachResultSuccess) {
            analytics.track("dbs", preview)
        }
        applyResult(result)
    }
