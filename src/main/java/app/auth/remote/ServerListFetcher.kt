/*
 * Suspends on a request that posts the stored language with the session token, resumes through
 * ScopedResumeHandler or IpLookupCallback, and releases the subscription through ReleaseHandler on
 * cancellation.
 */
package app.auth.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics2.AppPreferences

class ServerListFetcher(val repository: SessionRepository) : suspend (CoroutineScope) -> Any? {
    
override suspend fun invoke(p1: CoroutineScope): Any? =
    suspendCancellableCoroutine<Any?> { cancellableContinuation ->
        val api = repository.api
        val language = AppPreferences.getLanguage()
        // The body is a one-key map, so a language of "de" is sent as {"locale": "de"}.
        val m = api.postLocale(
            mapOf("locale" to language),
            SessionRepository.authToken(repository)).e(b5.f_2.b)
        val subscription = T4.b_2(
            CallbackWrapper(
                ScopedResumeHandler(cancellableContinuation, p1, 0),
                3),
            CallbackWrapper(
                IpLookupCallback(
                    cancellableContinuation,
                    2),
                3)
        )
        m.c(subscription)
        cancellableContinuation.invokeOnCancellation(ReleaseHandler(subscription, 1))
    }

}
