/*
 * Keeps an arbitrary object in a final field and passes the fixed descriptor
 * "com.google.android.gms.dynamic.IObjectWrapper" to the zzb superclass constructor.
 */
package app.dynamic;

import com.google.android.gms.internal.common.zzb;

public final class ObjectWrapper extends zzb {
    public final Object wrapped;

    public ObjectWrapper(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = obj;
    }
}
