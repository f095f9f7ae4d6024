package app.rx.operators

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** The copied Single operators: timeout after 15 seconds, 1-second delay, subscribe-on and observe-on through the scheduler. */
class SingleOperatorsTest {
    private val scheduler = TestScheduler()

    @Test
    fun theTimeoutFailsAfterFifteenSecondsUnlessTheSourceAnswersFirst() {
        val silent = ObservableTimeout(SingleSubject.create<Any>(), scheduler).test()
        scheduler.advanceTimeBy(14, TimeUnit.SECONDS)
        silent.assertNoErrors()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        silent.assertError(TimeoutException::class.java)

        val source = SingleSubject.create<Any>()
        val answered = ObservableTimeout(source, scheduler).test()
        source.onSuccess("ok")
        scheduler.advanceTimeBy(20, TimeUnit.SECONDS)
        answered.assertResult("ok")
    }

    @Test
    fun subscribeOnAndObserveOnRunOnTheSchedulerAndTheDelayWaitsOneSecond() {
        val subscribed = ObservableSubscribeOn(Single.just(1), scheduler, 1)
        val observer = subscribed.test()
        observer.assertNoValues()
        scheduler.triggerActions()
        observer.assertResult(1)

        val observed = ObservableSubscribeOn(Single.error<Any>(IllegalStateException("x")), scheduler, 0).test()
        observed.assertNoErrors()
        scheduler.triggerActions()
        observed.assertError(IllegalStateException::class.java)

        val delayed = ObservableTimeout(ObservableSubscribeOn(Single.just("late"), scheduler, 1), scheduler).test()
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        delayed.assertNoValues()
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("late"), delayed.values())
    }
}
