/*
 * Marker for fetch outcomes; ConfigFetchJob accepts only the SuccessResult implementation.
 */
package app.analytics.config;

public interface FetchResult {
}
