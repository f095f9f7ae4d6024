/*
 * Runs one email-change attempt as a coroutine body: the host's client issues the request through
 * ChangeEmailRequestLambda, and the response decides what the user sees. Success stores the
 * confirmed status in preferences and shows a confirmation dialog. A refusal is mapped to an
 * AuthError, which picks a recovery dialog, an invalid-email dialog or a generic failure report.
 */
package app.auth

import app.account.AccountService
import app.auth.remote.AuthError
import app.auth.remote.SignInMapper
import app.auth.remote.StatusCode
import app.device.TvDialogs
import app.host.CoroutineHost
import app.prefs.PreferenceUtils as PreferenceWriter
import app.billing.offers.ActionRunner
import com.fenlano.app.R
import com.fenlano.app.data.model.request.ChangeEmailRequestModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class EmailConfirmLambda(val host: CoroutineHost, val request: ChangeEmailRequestModel?, val accountService: AccountService, val progressTitle: String, val progressMessage: String, val genericError: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    // completion is the Java callers' continuation slot (null there); host.launch runs the job.
    override suspend fun invoke(scope: CoroutineScope) {
        // A null response ends the attempt with nothing shown, and a null request throws here
        // before any call.
        val response = host.client.requestEmailChange(request!!, false) { ChangeEmailRequestLambda(request, accountService) } ?: return
        // Only the exact string "success" counts; any other status goes to the refusal mapping.
        if (response.status == "success") {
            PreferenceWriter.putString(accountService.preferences.preferences, "email_status", StatusCode.CONFIRMED.code())
            val context = host.context
            TvDialogs.buildSimpleDialog(context, context.getString(R.string.email_change_confirmed_title), context.getString(R.string.email_change_confirmed_message), context.getString(R.string.ok), ActionRunner(0))
            return
        }
        val error = SignInMapper.toRefusal(response)
        when (error) {
            AuthError.TAKEN -> host.showRecoveryDialog(R.string.email_in_use_recovery_message, progressTitle, progressMessage, genericError)
            AuthError.INPUT -> host.showErrorDialog(progressTitle, progressMessage, R.string.invalid_email)
            else -> host.reportFailure(error)
        }
    }
}
