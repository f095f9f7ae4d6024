/*
 * Publishes, as a state flow that starts at null, the last username paired with whether that
 * account has any TVs. publishListState updates it from a TV list result, and other result kinds
 * leave it unchanged.
 */
package app.auth.remote;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Latest known pair of a username and whether that account has any TVs. */
public final class UserListState {
    public static final UserListState instance;
    public static final StateFlow stateFlow;
    /**
     * Writable source behind stateFlow, which exposes the same value read-only.
     */
    public static final MutableStateFlow state;

    static {
        UserListState listState = new UserListState();
        instance = listState;
        MutableStateFlow mutable = StateFlowKt.MutableStateFlow(null);
        state = mutable;
        StateFlow readOnly = FlowKt.asStateFlow(mutable);
        stateFlow = readOnly;
    }

    public static void publishListState(String username, TvListResult list) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(list, "list");
        // A GotTvs with an empty list still publishes false, the same as NoTvs, while any other
        // result type publishes nothing.
        if (list instanceof GotTvs) {
            List tvs = ((GotTvs) list).tvs;
            Boolean result = !tvs.isEmpty();
            Pair pair = new Pair(username, result);
            // Setting a pair equal to the current one emits nothing, because state flows skip
            // equal values.
            UserListState.state.setValue(pair);
        } else if (list.equals(NoTvs.INSTANCE)) {
            Boolean result2 = Boolean.FALSE;
            Pair pair2 = new Pair(username, result2);
            UserListState.state.setValue(pair2);
        }
    }
}
