package app.auth.remote

import com.fenlano.app.data.model.BreachReport
import com.fenlano.app.data.model.request.BreachRequestModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The breach switch's job (MenuToggleAction): sends the scanner's on/off setting with the stored
 * credentials, then shows the report the answer carries, or loads the report again when it
 * carries none, so the switch shows what the server keeps. enabledState is raised while an enable
 * is being sent.
 */
class BreachScanToggleJob(
    val model: ApiContext,
    val enabled: Boolean,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /** True when the job sends the e-mail alerts setting (notify) instead of the scanner's. */
    var alerts: Boolean = false

    /** The e-mail alerts switch: sends notify = [enabled] the same way. */
    constructor(model: ApiContext, enabled: Boolean, alerts: Boolean) : this(model, enabled, null) {
        this.alerts = alerts
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val email = model.prefs.getUserName()
        val key = model.prefs.getUserPassword()
        if (email == null || email.isEmpty() || key == null || key.isEmpty()) {
            model.errorState.value = MissingCredentials
            return
        }
        if (enabled && !alerts) {
            model.enabledStateFlow.value = true
        }
        model.busyState.value = true
        val response = ApiContext.awaitResponse(model.api.postBreachSettings(if (alerts) BreachRequestModel.settings(email, key, null, enabled) else BreachRequestModel.settings(email, key, enabled, null)))
        model.busyState.value = false
        model.enabledStateFlow.value = false
        if (response == null) {
            model.errorState.value = NoResponse
            return
        }
        // Signing up for the scanner owes the home screen's card with the first check's result (BreachSignUpCard).
        if (enabled && !alerts && response.isSuccessful) {
            model.prefs.setBreachCardOwed(true)
        }
        val report = if (response.isSuccessful) BreachReport.parse(response.body()?.string() ?: "") else null
        model.applyResult(if (report != null) Success(report, email) else model.fetchBreachReport(false, BreachLambda(model, 3)))
    }
}
