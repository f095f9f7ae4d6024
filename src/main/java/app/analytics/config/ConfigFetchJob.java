/*
 * Coroutine body that pushes one successful fetch to every registered ConfigSubscriber. It
 * snapshots the owner's subscriber map as (key, list) pairs while holding subscribersLock. Then,
 * with the lock released, it derives each key's config from the fetched blob through configForKey
 * and hands that config, with the fetch's timestamp and fetchId, to each subscriber of the key.
 * Filtering of stale fetches per subscriber happens inside ConfigSubscriber.deliver.
 */
package app.analytics.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConfigFetchJob extends j5.i_2 implements q5.p_2 {
    public final RemoteConfigManager owner;
    public final FetchResult data;

    public ConfigFetchJob(RemoteConfigManager owner, FetchResult fetchResult, h5.e_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.data = fetchResult;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 completion) {
        return new ConfigFetchJob(this.owner, this.data, completion);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Builds a fresh job for the given completion and runs it at once; the unit constant is
        // returned whatever invokeSuspend returns.
        ConfigFetchJob configFetchJob = (ConfigFetchJob) create(obj, (h5.e_2) obj2);
        Object unit = d5.l_2.a;
        configFetchJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(result);
        RemoteConfigManager manager = this.owner;
        // data must be a SuccessResult; any other FetchResult fails here with ClassCastException.
        SuccessResult successResult = (SuccessResult) this.data;
        Map blob = successResult.blob;
        long timestamp = successResult.timestamp;
        long fetchId = successResult.fetchId;
        ArrayList snapshot;
        // Copy the subscriber lists under the lock, then deliver outside it.
        synchronized (manager.subscribersLock) {
            LinkedHashMap subscribersByKey = manager.subscribers;
            snapshot = new ArrayList<>(subscribersByKey.size());
            for (Map.Entry entry : (Set<Map.Entry>) subscribersByKey.entrySet()) {
                String key = (String) entry.getKey();
                List subscriberCopy = e5.j.z0((List) entry.getValue());
                snapshot.add(new d5.f_2(key, subscriberCopy));
            }
        }
        for (d5.f_2 pair : (ArrayList<d5.f_2>) snapshot) {
            String key = (String) pair.m;
            Iterable subscriberList = (List) pair.n;
            // Computed once per key and shared by every subscriber registered under that key.
            LinkedHashMap config = RemoteConfigManager.configForKey(key, blob);
            for (ConfigSubscriber configSubscriber : (Iterable<ConfigSubscriber>) subscriberList) {
                // Because this runs after the synchronized block, a slow listener callback does
                // not hold subscribersLock.
                configSubscriber.deliver(config, timestamp, fetchId);
            }
        }
        return d5.l_2.a;
    }
}
