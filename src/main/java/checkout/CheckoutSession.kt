package checkout

import androidx.lifecycle.MutableLiveData
import app.auth.remote.ConnectListener
import app.auth.remote.ConnectRequest
import app.auth.remote.ConnectStep
import app.auth.remote.TwoFactorResult
import app.checkout.CheckoutResult
import app.checkout.CheckoutState
import kotlinx.coroutines.CompletableDeferred

/**
 * The user's side of a 2FA code exchange. The runner ([client.AccountClient]) asks for a code with [execute];
 * that publishes an [app.checkout.EnterCode] on [lifecycle], which the screen shows as the code dialog, and
 * waits until the dialog answers with [submit] (the typed code) or [cancel] (null). An exchange that ends
 * without a result publishes a [CheckoutResult] through [handleEvent].
 */
class CheckoutSession : ConnectStep {
    /** What the code dialog shows: an EnterCode, a CheckoutResult, or nothing (null). */
    @JvmField
    val lifecycle = MutableLiveData<CheckoutState?>(null)

    /** The waiter of the current prompt; completing it answers [execute]. */
    var pending: CompletableDeferred<String?>? = null

    /** False once a prompt is opened without a reason of its own. */
    var active = true

    /** The account the code is asked for, shown in the prompt; null when the screen has none. */
    @JvmField
    var server: String? = null

    /** Asks the user for a code; [request] says why it is asked again (null on the first prompt). */
    override suspend fun execute(request: ConnectRequest?): String? = DeferredRequestJob(this, request).run()

    /** The exchange ended without a result: too many tries, or 2FA closed for the account. */
    override fun handleEvent(event: ConnectListener) {
        lifecycle.value = CheckoutResult(
            if (event == ConnectListener.TOO_MANY) TwoFactorResult.TOO_MANY else TwoFactorResult.CLOSED
        )
    }

    /** The code the user typed in the dialog. */
    fun submit(code: String?) {
        pending?.complete(code)
    }

    /** The dialog was cancelled: the waiting request gets no code. */
    fun cancel() {
        pending?.complete(null)
    }

    /** The result dialog was closed. */
    fun dismiss() {
        lifecycle.value = null
    }
}
