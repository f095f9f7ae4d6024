/*
 * Sends an email and password breach preview request, parses a successful body into a report and
 * turns failure codes into a follow-up fetch or a notice, with busyState raised while it runs.
 */
package app.auth.remote

import com.fenlano.app.data.model.BreachReport
import com.fenlano.app.data.model.request.BreachRequestModel
import java.time.Instant

/**
     * Breach load for an email+password pair. 409 — the same load as a
     * normal one; 429 — the busy notice with the backend's wait (30 seconds
     * when none is given); anything else is the plain notice.
     */
suspend fun ApiContext.loadBreachPreview(email: String, password: String) {
        busyState.value = true
        noticeState.value = null
        val response = ApiContext.awaitResponse(
            api.previewBreach(
                BreachRequestModel.plain(email, password)
            )
        )
        // A successful response with a null body leaves report null, so the when below falls
        // through to its code checks.
        val report = if (response != null && response.isSuccessful) {
            response.body()?.let { BreachReport.parse(it.string()) }
        } else {
            null
        }
        if (email != prefs.getUserName()) {
            // The email changed mid-request; the result is dropped.
            busyState.value = false
            return
        }
        when {
            report != null -> {
                applyResult(Success(report, email))
            }
            response?.code() == 409 -> {
                applyResult(fetchBreachReport(refresh = false) { api.getBreaches(it) })
            }
            response != null && response.code() == 429 -> {
                // The wait comes from the error body or the Retry-After header; when
                // parseRetryAfter yields null, retryUntil is now plus 30 seconds.
                val waitSeconds = BreachReport.parseRetryAfter(
                    response.errorBody()?.string(),
                    response.headers()["Retry-After"]
                ) ?: 30L
                noticeState.value = BusyState(
                    Instant.now().plusSeconds(waitSeconds)
                )
            }
            else -> {
                // Also reached when awaitResponse gave null, so a failed call shows the plain
                // notice.
                noticeState.value = NoResponse
            }
        }
        busyState.value = false
    }
