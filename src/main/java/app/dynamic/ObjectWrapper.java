package app.dynamic;

import com.google.android.gms.internal.play_billing.e_2;

public final class ObjectWrapper extends e_2 {
    public final Object wrapped;

    public ObjectWrapper(Object obj) {
        // The descriptor string passed up is the interface name this wrapper answers to across the
        // binder boundary.
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = obj;
    }
}
