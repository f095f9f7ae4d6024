/*
 * Checks the main-thread scheduler from Schedulers.mainThread() against Robolectric's paused main
 * looper. Virtual time only moves when the looper shadow advances it, so each test sets how far
 * time has moved before asserting. Disposing a direct handle cancels one task, and disposing a
 * worker cancels all of its tasks. A task that throws has its error passed to the RxJavaPlugins
 * error hook.
 */
package app.scheduler

import android.app.Application
import android.os.Looper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The main-thread scheduler: delayed posting, cancelling through the handle or the worker, task errors to the Rx hook. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandlerSchedulerTest {
    /**
     * The shadow controls the looper's virtual clock, so delays run without real waiting.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Resetting clears the error handler that aFailingTask installs, so it does not carry over
     * into other tests.
     */
    @After
    fun resetHook() = RxJavaPlugins.reset()

    @Test
    fun runsAfterTheDelayUnlessItsHandleIsDisposed() {
        val runs = mutableListOf<String>()
        Schedulers.mainThread().scheduleDirect({ runs += "kept" }, 100, TimeUnit.MILLISECONDS)
        val dropped = Schedulers.mainThread().scheduleDirect({ runs += "dropped" }, 100, TimeUnit.MILLISECONDS)
        dropped.dispose()
        // At 99 ms neither task is due yet.
        looper.idleFor(Duration.ofMillis(99))
        assertEquals(emptyList<String>(), runs)
        // One more millisecond reaches the 100 ms delay; only the task whose handle is still live
        // runs.
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("kept"), runs)
        assertTrue(dropped.isDisposed)
    }

    @Test
    fun aDisposedWorkerDropsItsQueueAndPostsNothingNew() {
        val runs = mutableListOf<Int>()
        val worker = Schedulers.mainThread().createWorker()
        worker.schedule({ runs += 1 }, 50, TimeUnit.MILLISECONDS)
        worker.schedule({ runs += 2 }, 0, TimeUnit.MILLISECONDS)
        // Disposal happens before the looper runs, so even the zero-delay task never runs.
        worker.dispose()
        // Scheduling on a disposed worker returns a handle that is already disposed.
        val late = worker.schedule({ runs += 3 }, 0, TimeUnit.MILLISECONDS)
        // One second is well past the 50 ms delay, so anything still queued would have run.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(emptyList<Int>(), runs)
        assertTrue(worker.isDisposed)
        assertTrue(late.isDisposed)
    }

    @Test
    fun aFailingTaskGoesToTheRxErrorHook() {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        val worker = Schedulers.mainThread().createWorker()
        worker.schedule({ throw IllegalStateException("boom") }, 0, TimeUnit.MILLISECONDS)
        // idle runs every task that is already due, which includes the zero-delay task.
        looper.idle()
        assertEquals("boom", errors.single().message)
    }
}
