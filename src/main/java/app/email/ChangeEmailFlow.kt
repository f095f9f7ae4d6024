package app.email

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AccountService
import app.auth.ChangeEmailRequestLambda
import app.auth.remote.AuthError
import app.auth.remote.SignInMapper
import app.billing.offers.ActionRunner
import app.device.InputKind
import app.device.TvDialogs
import app.host.CoroutineHost
import app.login.DialogResultHandler
import app.ui.util.StreamUtils
import com.fenlano.app.R
import com.fenlano.app.data.model.request.ChangeEmailRequestModel

/**
 * The menu's change of the account's e-mail address (MenuActionHandler 20): asks for the new address and sends it
 * with the account's credentials; the server mails a code to it and answers a ticket, kept as the pending change
 * whose code the next dialog asks for (DialogResultHandler 1, then EmailConfirmLambda confirms it). An address with
 * an account gets the recovery notice, an invalid one its error, any other refusal its text.
 */
class ChangeEmailFlow(account: AccountService, fragment: Fragment) :
    CoroutineHost(fragment.requireActivity(), fragment.lifecycleScope, { _, _, _ -> }) {

    init {
        service = account
    }

    /** Asks for the new address, prefilled with email; a silent start reports no failed connection. */
    fun start(silent: Boolean, email: String?) {
        val title = context.getString(R.string.change_email_title)
        val message = context.getString(R.string.change_email_message)
        val genericError = context.getString(R.string.error_generic)
        TvDialogs.createInputDialog(context, title, message, InputKind.EMAIL, context.getString(R.string.login_email_hint), email,
            context.getString(R.string.login_email_send), null, { address: String -> send(silent, address, title, message, genericError) },
            ActionRunner(0))
    }

    private fun send(silent: Boolean, address: String, title: String, message: String, genericError: String) {
        val request = ChangeEmailRequestModel.start(service.preferences.userName, service.preferences.userPassword, address)
        launch {
            val response = client.requestEmailChange(request, silent) { ChangeEmailRequestLambda(request, service) } ?: return@launch
            if (response.status == "success" && response.ticket != null) {
                start(address, true, response.ticket)
                TvDialogs.createInputDialog(context, context.getString(R.string.login_code_title),
                    context.getString(R.string.login_code_message, address), InputKind.CODE, context.getString(R.string.login_code_hint), "",
                    context.getString(R.string.action_continue), null, DialogResultHandler(this@ChangeEmailFlow, title, message, genericError, 1),
                    ActionRunner(0))
                return@launch
            }
            when (val error = SignInMapper.toRefusal(response)) {
                AuthError.TAKEN -> showRecoveryDialog(R.string.email_in_use_recovery_message, title, message, genericError)
                AuthError.INPUT -> showErrorDialog(title, message, R.string.invalid_email)
                else -> reportFailure(error)
            }
        }
    }

    /** A refusal without a dialog of its own: its text under the change's title. */
    override fun reportFailure(error: AuthError) {
        super.reportFailure(error)
        if (context.isFinishing) return
        TvDialogs.buildSimpleDialog(context, context.getString(R.string.change_email_title),
            context.getString(StreamUtils.getPlanTitleRes(error)), context.getString(R.string.ok), ActionRunner(0))
    }
}
