package app.di;

import c5.a_2;

/**
 * Marker type for providers that DoubleCheckProvider.of may wrap in a caching provider.
 */
public interface ScopedProvider extends a_2 {
}
