/*
 * Suspends until the OpenVPN configuration request for the current language returns. The raw body
 * then goes to case 1 of SuspendResultHandler, which parses it into a server list, caches it and
 * resumes the caller. The request runs on the IO scheduler, and cancellation goes through
 * DisposeRefHandler with the same resultRef.
 */
package app.auth.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import app.analytics2.AppPreferences
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class ProtocolParamsFetcher(
    private val repository: SessionRepository,
) : suspend (CoroutineScope) -> Any?
{
    
    override suspend fun invoke(p1: CoroutineScope): Any? =
        suspendCancellableCoroutine<Any?> { cancellableContinuation ->
            // holds the subscription so the handlers and cancellation can dispose it
            val resultRef = Ref.ObjectRef<Any?>()
            val m = repository.api.getOpenVpnConfig(AppPreferences.currentLanguage(), SessionRepository.authToken(repository)).subscribeOn(Schedulers.io())
            // ConsumerSingleObserver takes the success consumer first and the error consumer
            // second.
            val subscription = ConsumerSingleObserver<ResponseBody>(
                CallbackWrapper(
                    SuspendResultHandler(repository, cancellableContinuation, resultRef, 1),
                    3
                ),
                CallbackWrapper(
                    CancellableResumeCallback(
                        cancellableContinuation,
                        resultRef
                    ),
                    3
                )
            )
            m.subscribe(subscription)
            // Case 1 disposes whatever resultRef holds after resuming, and throws if it is still
            // null.
            resultRef.element = subscription
            cancellableContinuation.invokeOnCancellation(DisposeRefHandler(0, resultRef))
        }
}
