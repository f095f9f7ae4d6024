/*
 * Wraps an RxJava API request as a suspending call that resumes with the emitted value. On error
 * it stores the throwable in the shared reference and resumes with null, so a null result is told
 * apart from a real value only by reading that reference. Disposing on cancellation ties the
 * subscription to the coroutine's lifetime.
 */
package app.auth.remote

import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiService

class FeedSyncLambda(
    private val api: ApiService,
    private val body: Map<String, Any>,
    private val errorRef: Ref.ObjectRef<Throwable?>,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        suspendCancellableCoroutine<Any?> { cont ->
            val disposable = api.request(body)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { if (scope.isActive) cont.resume(it) },
                    {
                        // The error is stored before resuming, so it is already set when invoke
                        // returns.
                        errorRef.element = it
                        cont.resume(null)
                    },
                )
            // Stop the request when the waiting coroutine is cancelled.
            cont.invokeOnCancellation { disposable.dispose() }
        }
}
