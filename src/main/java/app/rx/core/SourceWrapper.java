/*
 * Adapts two kinds of source to a single-result call, chosen by kind. Kind 0 subscribes a
 * SequenceSource through SingleElementObserver. Any other kind runs a Callable synchronously
 * inside deliverTo and reports its value or failure, checking disposal before the call, on failure
 * and before success.
 */
package app.rx.core;

import checks.Preconditions;

import com.bumptech.glide.e_2;

import java.util.concurrent.Callable;

import reactive.ApiCall;
import reactive.ResultObserver;
import reactive.SequenceSource;

import reporting.ErrorReporter;

import subscriptions.TaskSubscription;

public final class SourceWrapper extends ApiCall {
    public final int kind;
    public final Object source;

    public SourceWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void deliverTo(ResultObserver observer) {
        switch (this.kind) {
            case 0:
                ((SequenceSource) this.source).subscribe(new SingleElementObserver(observer));
                return;
            default:
                // The observer gets the subscription before call runs, so disposing it inside
                // onSubscribe skips the call entirely.
                TaskSubscription subscription = new TaskSubscription(Preconditions.EMPTY_TASK);
                observer.onSubscribe(subscription);
                if (!subscription.isDisposed()) {
                    Object obj;
                    try {
                        obj = ((Callable) this.source).call();
                        // Rejects a null result; anything thrown here or by call goes to the catch
                        // below.
                        Preconditions.checkNotNull("The callable returned a null value", obj);
                    } catch (Throwable th) {
                        e_2.L(th);
                        // If the observer disposed during the call, the error can no longer be
                        // delivered and goes to ErrorReporter instead.
                        if (!subscription.isDisposed()) {
                            observer.onError(th);
                            return;
                        }
                        ErrorReporter.reportUndeliverable(th);
                        return;
                    }
                    // A success that arrives after disposal is dropped without being reported.
                    if (!subscription.isDisposed()) {
                        observer.onSuccess(obj);
                    }
                }
                return;
        }
    }
}
