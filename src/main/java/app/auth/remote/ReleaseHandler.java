/*
 * Function value that disposes the held RxJava observer when invoked, cancelling the subscription
 * that observer belongs to.
 */
package app.auth.remote;

/** Releases the held handle when invoked; every case does the same. */
public final class ReleaseHandler implements kotlin.jvm.functions.Function1 {
    public final int caseId;
    /**
     * Observer of a Single subscription; disposing it atomically marks it as disposed and cancels
     * the upstream.
     */
    public final io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver handle;

    public ReleaseHandler(io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver handle, int caseId) {
        this.caseId = caseId;
        this.handle = handle;
    }

    @Override
    public final Object invoke(Object throwable) {
        switch (caseId) {
            case 0: {
                // The argument must be a Throwable or null, because anything else throws
                // ClassCastException before the dispose runs; its value is otherwise ignored.
                Throwable t = (Throwable) throwable;
                // Calling this after the observer was already disposed has no further effect.
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(handle);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Throwable t = (Throwable) throwable;
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(handle);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Throwable t = (Throwable) throwable;
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(handle);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Throwable t = (Throwable) throwable;
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(handle);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Throwable t = (Throwable) throwable;
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(handle);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Throwable t = (Throwable) throwable;
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(handle);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
