package app.auth.remote;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a callback with a kind tag; the tag is never passed to the callback.
 */
public final class CallbackWrapper {
    public final int kind;
    public final Function1 callback;

    public CallbackWrapper(Function1 callback, int kind) {
        super();
        this.kind = kind;
        this.callback = callback;
    }

    public final void executeWithParams(Object value) {
        this.callback.invoke(value);
    }
}
