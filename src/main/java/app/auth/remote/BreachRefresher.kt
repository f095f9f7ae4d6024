/*
 * Refetches and applies the breach report, raising the loading flag only for a first load and
 * always clearing it afterwards.
 */
package app.auth.remote

/**
     * Re-checks the breach report; the loader shows only while no report
     * is loaded yet.
     */
suspend fun ApiContext.refreshBreach() {
        if (breachReportState.value == null) {
            loadingState.value = true
        }
        applyResult(fetchBreachReport(refresh = false) { api.getBreaches(it) })
        loadingState.value = false
    }
