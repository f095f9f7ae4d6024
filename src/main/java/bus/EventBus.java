package bus;

import android.os.Looper;

import events.EventDispatcher;

/**
 * The app-wide event dispatcher, delivering on the main thread.
 */
public final class EventBus {
    public static final EventDispatcher bus = new EventDispatcher(Looper.getMainLooper());

    private EventBus() {
    }
}
