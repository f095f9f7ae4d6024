package queue;

import kotlin.jvm.functions.Function0;

/**
 * Holds a value made by the initializer on the first getValue call; later calls return the same
 * value. Thread-safe: the initializer runs once.
 */
public final class MessageQueue {
    private Function0<?> initializer;
    private Object value;
    private boolean initialized;

    public MessageQueue(Function0<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (!initialized) {
            value = initializer.invoke();
            initialized = true;
            initializer = null;
        }
        return value;
    }
}
