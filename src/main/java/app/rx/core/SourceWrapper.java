/*
 * Adapts two kinds of source to a single-result call, chosen by kind. Kind 0 subscribes a
 * SequenceSource through SingleElementObserver. Any other kind runs a Callable synchronously
 * inside deliverTo and reports its value or failure, checking disposal before the call, on failure
 * and before success.
 */
package app.rx.core;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SourceWrapper extends Single {
    public final int kind;
    public final Object source;

    public SourceWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected final void subscribeActual(SingleObserver observer) {
        switch (this.kind) {
            case 0:
                ((ObservableSource) this.source).subscribe(new SingleElementObserver(observer));
                return;
            default:
                // The observer gets the subscription before call runs, so disposing it inside
                // onSubscribe skips the call entirely.
                Disposable subscription = Disposable.empty();
                observer.onSubscribe(subscription);
                if (!subscription.isDisposed()) {
                    Object obj;
                    try {
                        obj = ((Callable) this.source).call();
                        // Rejects a null result; anything thrown here or by call goes to the catch
                        // below.
                        java.util.Objects.requireNonNull(obj, "The callable returned a null value");
                    } catch (Throwable th) {
                        Exceptions.throwIfFatal(th);
                        // If the observer disposed during the call, the error can no longer be
                        // delivered and goes to ErrorReporter instead.
                        if (!subscription.isDisposed()) {
                            observer.onError(th);
                            return;
                        }
                        RxJavaPlugins.onError(th);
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
