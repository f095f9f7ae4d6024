/*
 * Caches a scoped provider's value after the first get. `of` wraps the provider. `get` answers
 * from a volatile field without locking once the value is set; otherwise it computes under the
 * instance lock, then drops the delegate.
 */
package app.di;

import javax.inject.Provider;

// Computes the wrapped provider's value once and caches it.
public final class DoubleCheckProvider implements Provider {
    /**
     * Sentinel compared by identity, so a null from the provider still counts as a cached value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider provider;
    public volatile Object value;

    public static Provider of(ScopedProvider scopedProvider) {
        // An existing wrapper is returned as is rather than wrapped twice.
        if ((Object) scopedProvider instanceof DoubleCheckProvider) {
            return scopedProvider;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.value = UNINITIALIZED;
        doubleCheckProvider.provider = scopedProvider;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        if (obj != obj2) {
            return obj;
        }
        synchronized (this) {
            obj = this.value;
            if (obj == obj2) {
                obj = this.provider.get();
                Object obj3 = this.value;
                // A recursive get on the same thread may have set value first; a different result
                // there signals a dependency cycle.
                if (obj3 != obj2 && obj3 != obj) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                }
                this.value = obj;
                this.provider = null;
            }
        }
        return obj;
    }
}
