/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer, so each value Rx emits goes
 * unchanged to that function.
 */
package app.auth.remote;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class CallbackWrapper implements Consumer<Object> {
    public final int kind;
    public final Function1 callback;

    public CallbackWrapper(Function1 callback, int kind) {
        super();
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Anything the callback throws goes straight to the caller, which through accept means the Rx
     * chain.
     */
    public final void executeWithParams(Object value) {
        this.callback.invoke(value);
    }

    /** Rx delivers the value here; it goes to the callback like executeWithParams. */
    @Override
    public void accept(Object value) {
        executeWithParams(value);
    }
}
