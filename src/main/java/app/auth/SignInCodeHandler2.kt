package app.auth

import app.auth.remote.AuthRemoteService
import app.billing.offers.SignInResponseHandler
import app.host.CoroutineHost
import com.fenlano.app.data.model.request.SignInCodeRequestModel
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the code typed for [email] ([request], built with the e-mail and the digits of the code)
 * to account/verify and hands the answer to the host's sign-in code handling
 * (SignInResponseHandler): a success restores the account with its ticket or asks for an e-mail,
 * anything else fails with the mapped error. [ticket] is the one the code dialog was opened with.
 * The completion argument is the one the launch passes itself and is not kept.
 */
class SignInCodeHandler2(
    private val host: CoroutineHost,
    private val request: SignInCodeRequestModel,
    private val email: String,
    private val ticket: String?,
    private val api: AuthRemoteService,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val answer = api.verifySignInCode(request)
        SignInResponseHandler(host, false, null).invoke(answer)
    }
}
