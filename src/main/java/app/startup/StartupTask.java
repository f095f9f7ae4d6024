/*
 * Runnable whose behaviour is chosen by the kind number: 0 does nothing, 2 cleans a map keyed by
 * scheduled executors, and kinds other than 0, 1 and 2 run a traced step.
 */
package app.startup;

import app.crashlytics.settings.CheckCoroutine;

import K.f_2;

import X4.n_2;

import android.os.Trace;

import b0.k;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class StartupTask implements Runnable {

    public final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    public StartupTask(CheckCoroutine checkCoroutine) {
        kind = 1;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                return;
            case 1:
                throw null;
            case 2:
                // Drops shut-down executors and purges cancelled tasks from the others.
                for (ScheduledThreadPoolExecutor executor : new ArrayList<ScheduledThreadPoolExecutor>(
                        ((AbstractMap<ScheduledThreadPoolExecutor, Object>) n_2.d).keySet())) {
                    // The loop walks a copy of the key set, so entries can be removed from n_2.d
                    // here without disturbing the iteration.
                    if (executor.isShutdown()) {
                        n_2.d.remove(executor);
                        continue;
                    }
                    executor.purge();
                }
                return;
            default:
                try {
                    int traceState = f_2.a;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // The call on k.a() runs only when k.k is non-null; otherwise the section
                    // opens and closes empty.
                    if (k.k != null) {
                        k.a().c();
                    }
                } finally {
                    // In finally so the section opened above always closes, even when the call
                    // throws.
                    Trace.endSection();
                }
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a fixed name; others use Object's default.
        switch (kind) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
