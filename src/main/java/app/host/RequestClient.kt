package app.host

import app.auth.remote.AuthError
import com.fenlano.app.data.model.request.ChangeEmailRequestModel
import com.fenlano.app.data.model.response.SignInCodeResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends the account requests of a {@link CoroutineHost} off the main thread. A request that fails
 * (no connection, server error) gives null; unless it was silent, the failure is first reported
 * to the host as NO_CONNECTION.
 */
class RequestClient(private val host: CoroutineHost) {

    /** Sends an e-mail change (request, sent by send); null when it failed. */
    suspend fun requestEmailChange(request: ChangeEmailRequestModel, silent: Boolean, send: suspend () -> SignInCodeResponseModel?): SignInCodeResponseModel? {
        return try {
            withContext(Dispatchers.IO) { send() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "E-mail change request failed")
            if (!silent) {
                host.reportFailure(AuthError.NO_CONNECTION)
            }
            null
        }
    }
}
