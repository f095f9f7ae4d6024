/*
 * Stand-in for Firebase Crashlytics' CrashlyticsWorker (Crashlytics is not served here): runs the
 * submitted work in order, each piece after the tail task of the work before it.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CrashlyticsWorker implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    /** The task of the last submitted work; new work continues after it. */
    public Task<?> tail = Tasks.forResult(null);

    public CrashlyticsWorker(ExecutorService executor) {
        this.executor = executor;
    }

    /** Runs the task returned by callable once the work submitted before it is done. */
    public <T> Task<T> submitTask(Callable<Task<T>> callable) {
        synchronized (lock) {
            Task<T> next = tail.continueWithTask(executor, previous -> callable.call());
            tail = next;
            return next;
        }
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
