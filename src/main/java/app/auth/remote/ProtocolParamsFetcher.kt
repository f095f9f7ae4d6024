package app.auth.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import app.analytics2.AppPreferences

class ProtocolParamsFetcher(
    private val repository: SessionRepository,
) : suspend (CoroutineScope) -> Any?
{
    
    override suspend fun invoke(p1: CoroutineScope): Any? =
        suspendCancellableCoroutine<Any?> { cancellableContinuation ->
            // holds the subscription so the handlers and cancellation can dispose it
            val resultRef = Ref.ObjectRef<Any?>()
            // The request is built and bound to b5.f_2.b before anything subscribes, so nothing
            // runs until c() below.
            val m = repository.api.getServerList(AppPreferences.getLanguage(), SessionRepository.authToken(repository)).e(b5.f_2.b)
            // Success goes through case 1 of SuspendResultHandler, and failure goes to
            // CancellableResumeCallback; both share resultRef.
            val subscription = T4.b_2(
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
            m.c(subscription)
            // The ref is set after subscribing; a callback that fires synchronously would find it
            // still null.
            resultRef.element = subscription
            // Cancelling the coroutine disposes whatever subscription resultRef holds.
            cancellableContinuation.invokeOnCancellation(DisposeRefHandler(0, resultRef))
        }
}
