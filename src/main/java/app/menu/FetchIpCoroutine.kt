/*
 * Waits for an optional delay, then asks the API for IP details in the user's chosen language and
 * stores the response in the view model's IP state. The Rx-style request is turned into a
 * suspending call: the two lambdas handed to the observer resume the continuation with either the
 * response or the error. After subscribing, cancellation of the caller is passed on to the
 * observer.
 */
package app.menu

import app.analytics2.AppPreferences
import com.fenlano.app.data.model.request.TestIPRequestModel
import com.fenlano.app.data.model.response.TestIPResponseModel
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun fetchIp(delayMillis: Long, viewModel: VpnSettingsViewModel) {
    // A zero or negative delay skips waiting entirely.
    if (delayMillis > 0) delay(delayMillis)
    val ipInfoState = viewModel._ipInfoState
    val ipInfo = viewModel.ipInfo
    val language = AppPreferences.getLanguage()
    val model = suspendCancellableCoroutine<TestIPResponseModel> { continuation ->
        val request: M4.h_2<TestIPResponseModel> = ipInfo.api.testIp(TestIPRequestModel(language))
        val unit = TimeUnit.SECONDS
        val scheduler = b5.f_2.a
        S4.b_2.a("unit is null", unit)
        S4.b_2.a("scheduler is null", scheduler)
        // wrap the request on the computation scheduler, then subscribe on the io scheduler
        val scheduled = W4.a_2(request, scheduler).e(b5.f_2.b)
        val observer = T4.b_2<TestIPResponseModel>(
            { response -> continuation.resume(response) },
            { error -> continuation.resumeWithException(error) },
        )
        scheduled.c(observer)
        // Registered only after subscribing, so cancelling the calling coroutine calls dispose on
        // the observer that is already attached.
        continuation.invokeOnCancellation { observer.dispose() }
    }
    // Reached only on success; an error resumes with an exception that propagates out of fetchIp,
    // leaving the state unchanged.
    ipInfoState.value = IpInfoState(false, model)
}
