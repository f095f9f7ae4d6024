/*
 * Holds one process-wide SharedCache that is created lazily on the first getCache call and then
 * returned to every caller. Creation and reads are guarded by a lock on the singleton, so
 * concurrent first calls still build only one cache.
 */
package app.vpn.ui;

import android.content.Context;

import cache.SharedCache;

public final class AppCacheHolder {
    public static final AppCacheHolder INSTANCE;
    public SharedCache cache;

    static {
        AppCacheHolder alloc = new AppCacheHolder();
        alloc.cache = null;
        INSTANCE = alloc;
    }

    /**
     * Only the first call's context matters, because later calls return the existing cache and
     * ignore their argument. Passing a short-lived context is still fine, because the application
     * context is used whenever it exists.
     */
    public static SharedCache getCache(Context context) {
        AppCacheHolder holder = INSTANCE;
        SharedCache sharedCache;
        // Locking the holder makes the null check and the assignment one step, so two threads
        // cannot both see null and build two caches.
        synchronized (holder) {
            if (holder.cache == null) {
                // Prefer the application context when one is available
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.cache = new SharedCache(appContext, 4, false);
            }
            sharedCache = holder.cache;
        }
        return sharedCache;
    }
}
