/*
 * Factory contract that creates a Storage for a given analytics client.
 */
package app.analytics;

import core.AnalyticsClient;

import storage.Storage;

public interface HideRunnable {
    Storage create(AnalyticsClient amplitude);
}
