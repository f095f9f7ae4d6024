/*
 * Wraps a ThreadPoolExecutor as an ExecutorService that can also be closed, for example in
 * try-with-resources. Every ExecutorService call is passed straight to the wrapped pool, so
 * shutdown, task submission and termination state all belong to that pool. Closing shuts the pool
 * down and blocks until it has terminated, handling interruption while it waits.
 */
package app.threading;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {

    public static volatile int cachedThreadCount;

    /**
     * Ten seconds, held as 10,000 milliseconds.
     */
    public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L);

    /**
     * The pool that does all the work; it is the only instance field.
     */
    public final ThreadPoolExecutor delegate;

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(j, timeUnit);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        boolean terminated;
        // A pool that has already terminated returns at once; otherwise an orderly shutdown lets
        // queued tasks finish during the wait below.
        if ((Object) this != ForkJoinPool.commonPool() && !(terminated = this.delegate.isTerminated())) {
            shutdown();
            boolean interrupted = false;
            // Wait until terminated; the first interruption forces a shutdown and is restored afterwards
            while (!terminated) {
                try {
                    // Waits in one-day slices; a false result just repeats the wait, so the loop
                    // ends only when the pool reports termination.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        // Only the first interruption calls shutdownNow, which interrupts running
                        // tasks and hands back queued ones without running them; later
                        // interruptions just continue the wait.
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Throwing InterruptedException cleared the thread's interrupted flag, so it is
                // set again here for the caller to see.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        // Blocks until one task finishes without throwing, returns its result and cancels the
        // rest.
        return this.delegate.invokeAny(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, j, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, j, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object obj) {
        return this.delegate.submit(runnable, obj);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        // Returns the tasks that were still queued and never started.
        return this.delegate.shutdownNow();
    }
}
