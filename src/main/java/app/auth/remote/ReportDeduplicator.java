/*
 * Decides whether a server report is new by remembering only the last host-and-alias key. It also
 * keeps a coroutine scope on the IO dispatcher under a supervisor job, so one failing child does
 * not cancel the others.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;

public final class ReportDeduplicator {

    public static volatile String lastReported;
    public static final ReportDeduplicator instance = new ReportDeduplicator();
    public static final ContextScope scope;

    static {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultIoScheduler = Dispatchers.getIO();
        scope = (ContextScope) CoroutineScopeKt.CoroutineScope(job.plus(defaultIoScheduler));
    }

    /**
     * Example: "a" resolving to "b" stores "a|b" and returns true, and the same call again returns
     * false. Since only one key is kept, a then c then a reports a twice. No alias means false
     * with nothing stored.
     */
    public final synchronized boolean markIfNew(String str) {
        String resolveAlias = ServerHostResolver.resolveAlias(str);
        if (resolveAlias == null) {
            return false;
        }
        String str2 = str + "|" + resolveAlias;
        if (Intrinsics.areEqual(lastReported, str2)) {
            return false;
        }
        lastReported = str2;
        return true;
    }
}
