package common;

import observer.StateObserver;

/**
 * An event posted to EventBus.bus, run on the main thread. Kind 6: the VPN state settled on a new
 * value; the observer (may be null) is told.
 */
public final class AnalyticsEvent implements Runnable {
    public final int kind;
    public final Object target;

    public AnalyticsEvent(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                StateObserver observer = (StateObserver) this.target;
                if (observer != null) {
                    observer.onStateChanged();
                }
                return;
        }
    }
}
