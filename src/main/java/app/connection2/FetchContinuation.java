/*
 * Keeps the resumed result and state for VpnViewModel.runBusy. On resume it sets the high bit of
 * state and calls runBusy again with itself, following Kotlin's suspend resumption pattern.
 */
package app.connection2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public final VpnViewModel owner;
    public Object result;
    public int state;

    public FetchContinuation(VpnViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return VpnViewModel.runBusy(this.owner, this);
    }
}
