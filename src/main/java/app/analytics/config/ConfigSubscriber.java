/*
 * Wraps one ConfigUpdateListener for RemoteConfigManager, holding it only weakly and forwarding
 * fetched config to it once per increasing fetchId. ConfigFetchJob calls deliver, which drops the
 * call if the listener is gone. Otherwise, under this subscriber's own lock, it compares the
 * fetchId with the highest one already delivered and only then invokes the listener through
 * notifySubscriber.
 */
package app.analytics.config;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.analytics.callback.ConfigUpdateListener;

public final class ConfigSubscriber {
    public final AtomicLong lastTimestamp;
    public final Object lock;
    public final RemoteConfigManager manager;
    public final AtomicBoolean notified;
    public final WeakReference subscriber;

    public ConfigSubscriber(RemoteConfigManager manager, ConfigUpdateListener listener) {
        this.manager = manager;
        // The weak reference means this wrapper does not keep the listener alive; once it is
        // collected, deliver returns early and AliveSubscriberFilter answers TRUE.
        this.subscriber = new WeakReference(listener);
        this.lock = new Object();
        this.notified = new AtomicBoolean(false);
        // Starts at Long.MIN_VALUE so any first fetchId above it passes; e.g. ids 3, 3, 2, 4 reach
        // the listener only for 3 and 4.
        this.lastTimestamp = new AtomicLong(Long.MIN_VALUE);
    }

    public final void deliver(LinkedHashMap map, long timestamp, long fetchId) {
        ConfigUpdateListener listener = (ConfigUpdateListener) this.subscriber.get();
        if (listener == null) {
            return;
        }
        synchronized (this.lock) {
            // Only a newer fetch than the last delivered one reaches the listener.
            if (fetchId > this.lastTimestamp.get()) {
                // lastTimestamp stores the fetchId, not the timestamp argument; notified only ever
                // moves to true.
                this.lastTimestamp.set(fetchId);
                this.notified.set(true);
                notifySubscriber(listener, map, EmailFragment.REMOTE, timestamp);
            }
        }
    }

    public final void notifySubscriber(ConfigUpdateListener listener, Map map, EmailFragment emailFragment, Long timestamp) {
        try {
            listener.onConfigUpdate(map, emailFragment);
        } catch (Exception e) {
            this.manager.logger.error("Exception in subscriber callback: " + e.getMessage());
        }
    }
}
