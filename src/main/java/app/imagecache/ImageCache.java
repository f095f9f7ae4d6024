/*
 * What contents holds depends on which constructor ran: a concurrent set, an ArrayList of handlers
 * paired with a no-op disk cache delegate, or a DismissListener. In the DismissListener form,
 * getDiskCache lazily creates a disk cache under the context's cache directory using
 * double-checked locking and keeps it in the volatile delegate.
 */
package app.imagecache;

import cache.SharedCache;

import deferred.DeferredProvider;

import dialogs.DismissListener;

import disk.DiskCache;
import disk.FileDiskCache;

import diskcache.NoOpDiskCache;

import handlers.ProviderHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ImageCache {
    public final Object contents;
    /**
     * Volatile so that the unlocked first check in getDiskCache sees a fully published cache.
     */
    public volatile Object delegate;

    public ImageCache() {
        contents = new CopyOnWriteArraySet<>();
    }

    public ImageCache(DeferredProvider provider) {
        NoOpDiskCache noOpCache = new NoOpDiskCache();
        contents = new ArrayList<>();
        delegate = noOpCache;
        // contents and delegate are assigned before the handler is registered, so they are set
        // even if the provider calls back at once.
        provider.whenAvailable(new ProviderHandler(this));
    }

    public ImageCache(DismissListener listener) {
        this.contents = listener;
    }

    public DiskCache getDiskCache() {
        if ((DiskCache) delegate == null) {
            synchronized (this) {
                if ((DiskCache) delegate == null) {
                    // Works only when contents is a DismissListener whose source is a SharedCache;
                    // the other forms fail this cast.
                    File cacheDir = ((SharedCache) ((DismissListener) contents).source).context.getCacheDir();
                    FileDiskCache fileCache = null;
                    File file;
                    if (cacheDir == null) {
                        file = null;
                    } else {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    // A directory that already exists or can be created yields a FileDiskCache. A
                    // null cache directory or a failed mkdirs leaves delegate null.
                    delegate = file != null && (file.isDirectory() || file.mkdirs()) ? new FileDiskCache(file) : fileCache;
                }
                // Fall back to a cache that stores nothing when no directory is usable.
                if ((DiskCache) delegate == null) {
                    delegate = new NoOpDiskCache();
                }
            }
        }
        return (DiskCache) delegate;
    }
}
