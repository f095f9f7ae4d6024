package app.host

import android.app.Activity
import androidx.annotation.StringRes
import app.account.AccountService
import app.auth.remote.AuthError
import app.auth.remote.AuthRemoteService
import app.billing.offers.ActionRunner
import app.device.TvDialogs
import com.fenlano.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the account coroutines of a screen (sign-in, e-mail change) in the screen's scope and shows
 * their outcome on its activity: dialogs for the refusals the user can act on, and onResult for
 * every finished step (a key naming the step, whether it succeeded and a message or null).
 */
open class CoroutineHost(
    @JvmField val context: Activity,
    private val scope: CoroutineScope,
    private val onResult: (String, Boolean, String?) -> Unit,
) {
    @JvmField val client = RequestClient(this)

    /** The account API the sign-in steps call; the screen sets it before the first step. */
    lateinit var api: AuthRemoteService

    /** The account service the e-mail steps use; the screen sets it before the first step. */
    lateinit var service: AccountService

    /** The e-mail and ticket of the change a typed confirmation code completes, or null. */
    private var pending: Pair<String, String>? = null

    /** Starts block in the screen's scope; it ends with the screen. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /**
     * A refusal the user can get around in another way (messageRes says how): shown under title
     * while the activity is alive. message and genericError are the texts of the step that was
     * refused, kept for the dialog the user comes back to.
     */
    open fun showRecoveryDialog(@StringRes messageRes: Int, title: String, message: String, genericError: String) {
        if (context.isFinishing) return
        TvDialogs.buildSimpleDialog(context, title, context.getString(messageRes), context.getString(R.string.ok), ActionRunner(0))
    }

    /** A refusal of what the user entered: errorRes is shown under title while the activity is alive. */
    open fun showErrorDialog(title: String, message: String, @StringRes errorRes: Int) {
        if (context.isFinishing) return
        TvDialogs.buildSimpleDialog(context, title, context.getString(errorRes), context.getString(R.string.ok), ActionRunner(0))
    }

    /** Any other refusal: reported as a failed step under the error's name. */
    open fun reportFailure(error: AuthError) {
        handleResult(error.name, false, null)
    }

    /** A finished step: key names it, success tells how it ended, message is its text or null. */
    open fun handleResult(key: String, success: Boolean, message: String?) {
        onResult(key, success, message)
    }

    /**
     * Starts an e-mail change for email: email and ticket are kept as the pending change the
     * confirmation code completes, and the step is reported under "start".
     */
    open fun start(email: String, success: Boolean, ticket: String?) {
        pending = if (ticket != null) Pair(email, ticket) else null
        handleResult("start", success, null)
    }

    /** The e-mail and ticket of the pending change, or null when none was started. */
    open fun pendingChange(): Pair<String, String>? = pending

    /** A step refused with error: reported as a failure. */
    open fun fail(error: AuthError) {
        reportFailure(error)
    }

    /** A sign-in code request the server refused with error. */
    open fun onSignInRefused(error: AuthError) {
        reportFailure(error)
    }

    /** A fixed message (messageRes) ending a sign-in step. */
    open fun showMessage(success: Boolean, @StringRes messageRes: Int) {
        handleResult("message", success, context.getString(messageRes))
    }

    /**
     * A sign-in code was sent: email is where it went (the server's address, or enteredEmail);
     * titleRes, when set, is the text shown with it.
     */
    open fun onSignInSuccess(@StringRes titleRes: Int?, username: String?, enteredEmail: String?, email: String?) {
        handleResult("sign_in", true, titleRes?.let { context.getString(it) } ?: email)
    }

    /** The login of username ended: errorRes is its error text, or null when it succeeded. */
    open fun onLoginComplete(username: String?, token: String?, @StringRes errorRes: Int?) {
        handleResult("login", errorRes == null, errorRes?.let { context.getString(it) })
    }

    /**
     * The account of email can be restored with ticket; messageRes, when set, is shown with it.
     * The ticket is kept as the pending change the confirmation code completes.
     */
    open fun restore(ticket: String, email: String, @StringRes messageRes: Int?) {
        pending = Pair(email, ticket)
        handleResult("restore", true, messageRes?.let { context.getString(it) })
    }
}
