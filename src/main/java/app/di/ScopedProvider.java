/*
 * Marker for providers whose results DoubleCheckProvider.of caches.
 */
package app.di;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
