/*
 * Turns the Rx login call into a suspending call that returns the StatusResponseModel the
 * continuation is resumed with. The call is subscribed on the IO scheduler with one observer, and
 * both its success and error consumers wrap the same continuation, with codes 3 and 4.
 */
package app.login

import app.auth.remote.CallbackWrapper
import app.auth.remote.IpLookupCallback
import app.auth.remote.ReleaseHandler
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.response.StatusResponseModel
import kotlinx.coroutines.suspendCancellableCoroutine
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

suspend fun AuthViewModel.loginRequestCoroutine(body: LoginRequestModel): StatusResponseModel {
    val call = service.login(body)
    return suspendCancellableCoroutine { cont ->
        val req = call.subscribeOn(Schedulers.io())
        val cb = ConsumerSingleObserver(CallbackWrapper(IpLookupCallback(cont, 3), 6), CallbackWrapper(IpLookupCallback(cont, 4), 6))
        req.subscribe(cb)
        // On cancellation, the observer is handed to the release handler.
        cont.invokeOnCancellation { ReleaseHandler(cb, 4).invoke(it) }
    }
}
