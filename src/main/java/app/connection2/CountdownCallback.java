/*
 * Completion callback meant to share one counter with other callbacks, so that one action runs
 * once after all of them have completed.
 */
package app.connection2;

import functions.Function0;
import app.vpn.ui.VpnUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountdownCallback extends VpnUtils {
    /**
     * Turns true on the first onComplete, so a repeated call on the same callback cannot decrement
     * the counter again.
     */
    public final AtomicBoolean fired;
    /**
     * Decremented once for each callback that fires. It must start at the number of callbacks for
     * the action to run.
     */
    public final AtomicInteger remaining;
    public final Function0 action;

    public CountdownCallback(AtomicBoolean fired, AtomicInteger remaining, Function0 action) {
        this.fired = fired;
        this.remaining = remaining;
        this.action = action;
    }

    @Override
    public final void onComplete() {
        // Counts this callback once; the action runs when the last one completes.
        if (this.fired.compareAndSet(false, true) && this.remaining.decrementAndGet() == 0) {
            this.action.invoke();
        }
    }
}
