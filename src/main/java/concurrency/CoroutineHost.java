package concurrency;

/**
 * A screen part running a coroutine on the user's behalf; finish ends it, telling whether it
 * succeeded and with what result (null when there is none).
 */
public interface CoroutineHost {
    void finish(boolean success, Object result);
}
