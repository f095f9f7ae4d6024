/*
 * Coroutine body that reads the persisted remote config and returns the part for one key as
 * ConfigData, or null. The key is the request sink's payload. The owner's stored config is
 * narrowed with configForKey and paired with the stored REMOTE_CONFIG_TIMESTAMP. Failures other
 * than cancellation are logged and yield null instead of propagating.
 */
package app.analytics.config;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;

import app.analytics.logging.Logger;
import app.analytics.settings.StorageKey;

public final class StoredConfigReadJob extends j5.i_2 implements q5.p_2 {
    public final RemoteConfigManager owner;
    public final EventQueueSink request;

    public StoredConfigReadJob(RemoteConfigManager owner, EventQueueSink eventQueueSink, h5.e_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.request = eventQueueSink;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 completion) {
        return new StoredConfigReadJob(this.owner, this.request, completion);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Unlike ConfigFetchJob.f, this passes back the ConfigData or null produced by
        // invokeSuspend.
        return ((StoredConfigReadJob) create(obj, (h5.e_2) obj2)).invokeSuspend(d5.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(result);
        // The cast is outside the try block: a sink whose payload is not a String, such as the
        // ArrayDeque one from EventQueueSink's no-argument constructor, throws ClassCastException
        // to the caller.
        String key = (String) this.request.payload;
        RemoteConfigManager manager = this.owner;
        Logger logger = manager.logger;
        Object configData = null;
        Object outcome;
        try {
            LinkedHashMap storedConfig = manager.loadStoredConfig();
            if (storedConfig == null) {
                // No stored config at all gives a null result without logging an error.
                outcome = null;
            } else {
                LinkedHashMap config = RemoteConfigManager.configForKey(key, storedConfig);
                String storedTimestamp = manager.storage.get(StorageKey.REMOTE_CONFIG_TIMESTAMP);
                Long parsedTimestamp;
                long timestamp;
                // A missing value, or one for which y5.p_2.E returns null, falls back to 0, giving
                // ConfigData(config, 0).
                if (storedTimestamp != null && (parsedTimestamp = y5.p_2.E(storedTimestamp)) != null) {
                    timestamp = parsedTimestamp;
                } else {
                    timestamp = 0L;
                }
                // A null config for the key is reported as 0 properties.
                logger.debug("Retrieved stored config for " + key + " with " + (config != null ? config.size() : 0) + " properties");
                outcome = new ConfigData(config, timestamp);
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Throwable th) {
            outcome = com.bumptech.glide.c_2.k(th);
        }
        // If d5.h_2.a yields a throwable, the error is logged and null is returned; otherwise the
        // result is the ConfigData or null built above.
        Throwable failure = d5.h_2.a(outcome);
        if (failure == null) {
            configData = outcome;
        } else {
            logger.error("Failed to retrieve stored config data for " + key + ": " + failure.getMessage());
        }
        return (ConfigData) configData;
    }
}
