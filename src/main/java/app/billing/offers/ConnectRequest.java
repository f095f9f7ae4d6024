package app.billing.offers;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A connect asked for from the server list, to be made on the home tab: ServerListCallback (kind 2)
 * sets pending before it switches the host to that tab.
 */
public final class ConnectRequest {
    public static final MutableStateFlow<Boolean> pending = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    private ConnectRequest() {
    }
}
