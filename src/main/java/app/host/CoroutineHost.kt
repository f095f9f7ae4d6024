package app.host

import android.app.Activity
import androidx.annotation.StringRes
import app.auth.remote.AuthError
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
}
