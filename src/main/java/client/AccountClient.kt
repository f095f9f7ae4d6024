package client

import app.auth.remote.ConnectListener
import app.auth.remote.ConnectRequest
import app.auth.remote.ConnectUtils
import app.auth.remote.TwoFaTokenStore
import app.auth2.LoginCall
import app.auth2.RegisterCall
import checkout.CheckoutSession
import com.fenlano.app.data.model.request.TwoFactorRequest
import com.fenlano.app.data.model.response.SignInResponseModel

/**
 * Runs an account request that the server may guard with 2FA. The request carries the stored 2FA token;
 * when the server answers error 11 with a challenge, [session] asks the user for a code and the request is
 * sent again with the challenge and code. A wrong code prompts again, an ended challenge restarts the
 * request; too many tries or a closed exchange end it. A returned token is stored, `twofa_off` clears it.
 */
class AccountClient(private val store: TwoFaTokenStore, private val session: CheckoutSession) {

    /**
     * Sends [model] through [block], which must send the same model instance (the 2FA fields are set on
     * it). [restore] marks a sign-in that asks the server for a token for this device (`twofa` "1").
     * Returns the final answer, or null when the user gave no code or the exchange ended.
     */
    suspend fun <T> send(model: TwoFactorRequest, restore: Boolean, block: suspend () -> T): T? {
        if (restore) model.twofa = "1"
        model.twofaToken = store.readToken()
        model.challenge = null
        model.totp = null
        var response = block()
        var request: ConnectRequest? = null
        while (true) {
            val answer = response as? SignInResponseModel ?: return response
            val code = answer.error?.code?.trim()
            if (code == "11" && !answer.challenge.isNullOrBlank()) {
                // A new challenge after a code was sent means the previous one ran out.
                if (model.challenge != null) request = ConnectRequest.ENDED
                model.challenge = answer.challenge
            } else if (model.challenge != null && code == "7") {
                request = ConnectRequest.WRONG_CODE
            } else if (model.challenge != null && code == "8") {
                // Restart without the old challenge, so the server issues a fresh one.
                model.challenge = null
                model.totp = null
                response = block()
                val again = response as? SignInResponseModel ?: return response
                if (again.error?.code?.trim() != "11" || again.challenge.isNullOrBlank()) return finished(response)
                model.challenge = again.challenge
                request = ConnectRequest.ENDED
            } else if (model.challenge != null && code == "5") {
                session.handleEvent(ConnectListener.TOO_MANY)
                return null
            } else if (model.challenge != null && code == "9") {
                session.handleEvent(ConnectListener.CLOSED)
                return null
            } else {
                return finished(response)
            }
            val typed = session.execute(request) ?: return null
            model.totp = ConnectUtils.digitsOnly(typed)
            response = block()
        }
    }

    /** [send] under the name the code-check steps use. */
    suspend fun <T> execute(model: TwoFactorRequest, restore: Boolean, block: suspend () -> T): T? = send(model, restore, block)

    /** [send] under the name the sign-up screen's code check uses (VerifySignInCodeAction). */
    suspend fun <T> retryStep(model: TwoFactorRequest, restore: Boolean, block: suspend () -> T): T? = send(model, restore, block)

    /** [send] for a login made by the sign-up flow. */
    suspend fun request(model: TwoFactorRequest, restore: Boolean, call: LoginCall) = send(model, restore) { call() }

    /** [send] for the account registration of the sign-up flow. */
    suspend fun request(model: TwoFactorRequest, restore: Boolean, call: RegisterCall) = send(model, restore) { call() }

    /** Stores the token a successful answer returns, or clears it when the server turned 2FA off. */
    private fun <T> finished(response: T): T {
        val answer = response as? SignInResponseModel ?: return response
        if (answer.twofaOff) {
            store.writeToken(null)
        } else {
            answer.twofaToken?.takeUnless { it.isBlank() }?.let { store.writeToken(it) }
        }
        return response
    }
}
