package app.auth.remote;

import context.Contexts;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import runtime.Checks;

/**
 * Keeps the last reported host and alias pair so repeated reports are skipped.
 */
public final class ReportDeduplicator {

    public static volatile String lastReported;
    public static final ReportDeduplicator instance = new ReportDeduplicator();
    public static final ContextScope scope;

    static {
        CompletableJob job = SupervisorKt.a();
        DefaultIoScheduler defaultIoScheduler = Dispatchers.b;
        // A supervisor job on the IO dispatcher, so one failed child does not cancel the others.
        scope = CoroutineScopeKt.a(Contexts.combine((JobSupport) job, defaultIoScheduler));
    }

    /**
     * Synchronized so check and update are atomic; true only for a new pair with a known alias.
     */
    public final synchronized boolean markIfNew(String str) {
        String resolveAlias = ServerHostResolver.resolveAlias(str);
        if (resolveAlias == null) {
            return false;
        }
        // The pipe joins host and alias, as in "a|b".
        String str2 = str + "|" + resolveAlias;
        if (Checks.equal(lastReported, str2)) {
            return false;
        }
        lastReported = str2;
        return true;
    }
}
