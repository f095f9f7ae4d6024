/*
 * Bundle receiver tied to an ImageCache. addListener appends a provider handler to the cache's
 * contents while holding the cache's monitor, and onBundle only reads the cache's delegate.
 */
package app.imagecache;

import android.os.Bundle;

import diskcache.NoOpDiskCache;

import handlers.ProviderHandler;

import java.util.ArrayList;

import receivers.BundleReceiver;

public final class CacheCallback implements BundleReceiver {
    public final ImageCache cache;

    public CacheCallback(ImageCache imageCache) {
        this.cache = imageCache;
    }

    public void addListener(ProviderHandler handler) {
        ImageCache imageCache = this.cache;
        // Locks on the same object that getDiskCache synchronizes on. The cast below requires a
        // cache built with the DeferredProvider constructor, the only one that stores an
        // ArrayList.
        synchronized (imageCache) {
            ((ArrayList) imageCache.contents).add(handler);
        }
    }

    @Override
    public void onBundle(Bundle bundle) {
        ((NoOpDiskCache) cache.delegate).getClass();
    }
}
