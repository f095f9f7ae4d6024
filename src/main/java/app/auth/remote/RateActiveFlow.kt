/*
 * Suspends until the rateActive request from service.api completes, then emits to the collector
 * whether the response's subscription data is activated. A successful response resumes the
 * coroutine with that boolean. An error resumes it by throwing, so nothing is emitted and the
 * exception leaves run.
 */
package app.auth.remote

import com.fenlano.app.data.model.response.RateActiveResponseModel
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector

class RateActiveFlow(private val service: ServerRepository) {
    suspend fun run(
        observer: FlowCollector<Boolean>
    ) {
        val result = suspendCoroutine<Boolean> { cont ->

            var subscription: T4.b_2<RateActiveResponseModel>? = null

            val observable: M4.h_2<RateActiveResponseModel> = service.api.rateActive()
            val scheduler = b5.f_2.a
            val transformed = observable.e(scheduler)

            S4.b_2.a("unit is null", TimeUnit.SECONDS)
            val timed = W4.a_2(transformed, scheduler).b(N4.b_2.a())

            val callback = T4.b_2<RateActiveResponseModel>(
                { value ->
                    subscription = null

                    val body = value.subscriptionDataModel
                    // A missing subscriptionDataModel and a null isActivate both count as false.
                    val activated = body?.isActivate == true

                    cont.resume(activated)
                },
                { error ->
                    subscription = null

                    cont.resumeWithException(error)
                }
            )

            timed.c(callback)

            subscription = callback
        }

        // The emit runs in the caller's coroutine after the suspension ends, not inside the
        // callback.
        observer.emit(result)
    }
}
