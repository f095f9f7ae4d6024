package app.dispatch;

import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * The process-wide cache of StreamUtils.getColorStateList: per resources-and-theme key, the
 * colour state lists inflated so far by resource id. Guarded by lock; typedValues gives each
 * thread its own TypedValue to resolve ids with.
 */
public final class ColorStateCache {
    private ColorStateCache() {
    }

    public static final Object lock = new Object();

    /** Key: ResourcesKey; value: a SparseArray of ColorStateEntry by resource id. */
    public static final WeakHashMap<ResourcesKey, SparseArray<ColorStateEntry>> cache = new WeakHashMap<>(0);

    public static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();
}
