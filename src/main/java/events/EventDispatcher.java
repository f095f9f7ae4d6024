package events;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands events to the thread of its looper (EventBus.bus: the main thread), so listeners may touch
 * views and widgets whatever thread raised the event.
 */
public class EventDispatcher extends Handler {
    public EventDispatcher(Looper looper) {
        super(looper);
    }
}
