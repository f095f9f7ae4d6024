/*
 * Waits for an optional delay, then asks the API for IP details in the user's chosen language and
 * stores the response in the view model's IP state. The Rx-style request is turned into a
 * suspending call: the two lambdas handed to the observer resume the continuation with either the
 * response or the error. After subscribing, cancellation of the caller is passed on to the
 * observer.
 */
package app.menu

import app.analytics2.AppPreferences
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects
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
    val ipInfoState = viewModel.ipInfoState
    val ipInfo = viewModel.ipInfo
    val language = AppPreferences.currentLanguage()
    val model = suspendCancellableCoroutine<TestIPResponseModel> { continuation ->
        val request: Single<TestIPResponseModel> = ipInfo.api.geolocateIp(TestIPRequestModel(language))
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // wrap the request on the computation scheduler, then subscribe on the io scheduler
        val scheduled = request.timeout(15L, unit, scheduler).subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver<TestIPResponseModel>(
            { response -> continuation.resume(response) },
            { error -> continuation.resumeWithException(error) },
        )
        scheduled.subscribe(observer)
        // Registered only after subscribing, so cancelling the calling coroutine calls dispose on
        // the observer that is already attached.
        continuation.invokeOnCancellation { observer.dispose() }
    }
    // Reached only on success; an error resumes with an exception that propagates out of fetchIp,
    // leaving the state unchanged.
    ipInfoState.value = IpInfoState(false, model)
}
