/*
 * Exposes the main-thread scheduler through a static field, copied once during class
 * initialisation.
 */
package app.scheduler;

import io.reactivex.rxjava3.exceptions.Exceptions;

public abstract class Schedulers {
    public static final HandlerScheduler mainThread;

    static {
        HandlerScheduler handlerScheduler;
        try {
            handlerScheduler = AndroidSchedulers.mainThread;
            // A null here goes to the catch below, so the class fails to initialise instead of
            // holding a null scheduler.
            if (handlerScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            // Any failure is rethrown through Exceptions.propagate, so the class cannot be used.
            throw Exceptions.propagate(th);
        }
        mainThread = handlerScheduler;
    }

    public static HandlerScheduler mainThread() {
        HandlerScheduler handlerScheduler = mainThread;
        if (handlerScheduler != null) {
            return handlerScheduler;
        }
        throw new NullPointerException("scheduler == null");
    }
}
