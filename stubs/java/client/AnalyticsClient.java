// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The client: tracked events and identify calls go into lists a test can read, user properties into a
// map; nothing leaves the process. It is built at once, has no plugins, and its identity lives in an
// in-memory store.
package client;

import com.amplitude.android.plugins.AndroidContextPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import identity.AccountClient;
import identity.IdentityContainer;
import identity.IdentityStore;
import kotlin.Pair;
import kotlin.Triple;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import ops.IdentifyOperation;
import sdklog.SdkLogger;
import state.IdentityState;

public final class AnalyticsClient {
    public final ClientConfig configuration;
    public final IdentityState state;
    public final IdentityContainer identityContainer;
    public final Job buildJob;
    public final AndroidContextPlugin androidContextPlugin = new AndroidContextPlugin();
    /** Each tracked event: its name and its properties, in the order tracked. */
    public final List<Pair<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<>());
    /** Each identify call, in the order made. */
    public final List<AccountClient> identifies = Collections.synchronizedList(new ArrayList<>());
    /** The user properties as the identify calls left them. */
    public final Map<String, Object> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The latest size each of the SDK's stores ("events", "identifys", "identify_interceptor") reported. */
    public final Map<String, Long> storeCounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The identify interceptor's level: its store's size is recorded only from 4 on (ServerCallbackAdapter). */
    public int interceptCount;
    private final ArrayList<Object> plugins = new ArrayList<>();
    private final SdkLogger logger = new SdkLogger();

    // The scope and the three dispatchers are where the SDK does its work; the stand-in does all of it on
    // the caller's thread and keeps none of them.
    public AnalyticsClient(ClientConfig configuration, IdentityState state, CoroutineScope scope,
            CoroutineDispatcher io, CoroutineDispatcher lane, CoroutineDispatcher lane2) {
        this.configuration = configuration;
        this.state = state;
        this.identityContainer = new IdentityContainer(state, new IdentityStore());
        CompletableJob job = JobKt.Job(null);
        job.complete();
        this.buildJob = job;
    }

    public boolean isBuilt() {
        return true;
    }

    public ArrayList<Object> getPlugins() {
        return plugins;
    }

    public SdkLogger getLogger() {
        return logger;
    }

    public void recordCount(long count, String store) {
        storeCounts.put(store, count);
    }

    public void identify(AccountClient identify) {
        identifies.add(identify);
        for (Triple<IdentifyOperation, String, Object> op : identify.operations) {
            if (op.getFirst() == IdentifyOperation.SET) {
                userProperties.put(op.getSecond(), op.getThird());
            } else {
                userProperties.remove(op.getSecond());
            }
        }
    }

    // The track call with its options left at their default (mask 4: the third argument is not given).
    public static void trackDefault(AnalyticsClient client, String eventName, Map<String, Object> properties, int mask) {
        Map<String, Object> copy = properties == null ? new LinkedHashMap<>() : new LinkedHashMap<>(properties);
        client.events.add(new Pair<>(eventName, copy));
    }
}
