/*
 * Suspends the caller until a login request settles: it reads the session auth token, sends the
 * login call and attaches two wrapped callbacks. The second, SuspendResultHandler in case 2,
 * expects a Throwable; it stores the HTTP code in resultRef and resumes with null.
 */
package app.auth.remote

import api.ApiService
import com.fenlano.app.data.model.request.LoginRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

class LoginFetcher (private val api: ApiService,private val request: LoginRequestModel, val repository: SessionRepository,private val  resultRef: Ref.ObjectRef<Any?>)
    : suspend (CoroutineScope) -> Any? {


    override suspend fun invoke(scope: CoroutineScope): Any? =
        suspendCancellableCoroutine<Any?> { cancellableContinuation ->
            val token = SessionRepository.authToken(repository)
            // The request argument still refers to the constructor's model, because a local val
            // cannot read itself in its own initializer.
            val request = api.login(request, token).e(b5.f_2.b)
            
            val subscription = T4.b_2(
                CallbackWrapper(
                    ScopedResumeHandler(cancellableContinuation, scope, 1)
                    ,3
                ),
                CallbackWrapper(
                    SuspendResultHandler(resultRef, scope, cancellableContinuation)
                    ,3
                )
            )
            request.c(subscription)
            cancellableContinuation.invokeOnCancellation(ReleaseHandler(subscription,2))
        }
}
