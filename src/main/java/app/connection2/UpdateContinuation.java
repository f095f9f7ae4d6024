/*
 * Keeps the resumed result and state for VpnViewModel.applyDefaultServer, with fields for a server
 * list, hostname, index and StoredChoice held between suspensions. On resume it sets the high bit
 * of state and calls applyDefaultServer again with itself and null, null, 0.
 */
package app.connection2;

import app.auth.remote.StoredChoice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class UpdateContinuation extends ContinuationImpl {

    public final VpnViewModel owner;
    public Object result;
    public StoredChoice error;
    public String hostname;
    public int index;
    public int state;
    public List servers;

    public UpdateContinuation(VpnViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return VpnViewModel.applyDefaultServer(this.owner, null, null, 0, this);
    }
}
