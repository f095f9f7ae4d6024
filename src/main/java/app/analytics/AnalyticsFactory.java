/*
 * Builds one of several analytics collaborators on demand, with the index fixed at construction
 * choosing which one each invoke() call produces from the shared client. Indices 0, 1 and 3
 * construct objects directly from the client's config, logger, scope and dispatchers. Index 2 and
 * every other value hand the whole client to factories held in its config. Nothing built here is
 * cached by this class.
 */
package app.analytics;

import cache.SharedCache;

import core.AnalyticsClient;
import core.AnalyticsConfig;

import events.EventManager;

import format.FormatHolder;

import functions.Action;

import internal.Intrinsics;
import internal.LambdaBase;

import logging.Logger;

import upload.EventUploader;

public final class AnalyticsFactory extends LambdaBase implements Action {
    /**
     * Selects the branch in invoke(). Values 0 to 3 have their own case, and any other value,
     * negative ones included, falls to the storage factory.
     */
    public final int index;
    public final AnalyticsClient amplitude;

    public AnalyticsFactory(AnalyticsClient amplitude, int index) {
        super(0);
        this.index = index;
        this.amplitude = amplitude;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                {
                    AnalyticsConfig settings = amplitude.config;
                    String instanceName = settings.instanceName;
                    ServerRegion serverZone = settings.serverZone;
                    Logger logger = amplitude.getLogger();
                    // The three values read above are each passed to Intrinsics.e with their names
                    // before the MessageLevel is created.
                    Intrinsics.e("instanceName", instanceName);
                    Intrinsics.e("serverZone", serverZone);
                    Intrinsics.e("logger", logger);
                    return new MessageLevel();
                }
            case 1:
                AnalyticsConfig settings = amplitude.config;
                // The uploader is read from the client's uploader holder through getValue() rather
                // than built here. A fresh FormatHolder and SharedCache are created on each call.
                return new EventManager(settings.serverZone, settings.instanceName,
                        settings.getStorageDirectory(),
                        amplitude.getLogger(), amplitude.scope,
                        amplitude.networkDispatcher,
                        amplitude.storageDispatcher,
                        (EventUploader) amplitude.uploader.getValue(),
                        new FormatHolder(amplitude.config, amplitude.getLogger()),
                        new SharedCache(amplitude.config.context, 0),
                        amplitude.config.enabled);
            case 2:
                // Identity setup is left to the factory in the config, which receives the whole
                // client.
                return amplitude.config.identityFactory.create(amplitude);
            case 3:
                // Builds a new uploader from the server zone, scope, both dispatchers, the
                // client's storage and a fresh FormatHolder.
                return new EventUploader(
                        amplitude.config.serverZone, amplitude.scope,
                        amplitude.networkDispatcher,
                        amplitude.storageDispatcher,
                        amplitude.getStorage(),
                        new FormatHolder(amplitude.config, amplitude.getLogger()),
                        amplitude.getLogger());
            default:
                // Reached for any index other than 0 to 3; storage creation is delegated to the
                // configured factory.
                return amplitude.config.storageFactory.create(amplitude);
        }
    }
}
