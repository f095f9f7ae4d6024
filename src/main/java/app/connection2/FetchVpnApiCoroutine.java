package app.connection2;

import com.bumptech.glide.c_2;
import com.fenlano.app.FenlaNoApplication;

import core.Failure;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import vpn.wireguard.WireguardBackend;

/**
 * Reads the WireGuard transfer byte counters inside a coroutine and yields null when the read
 * fails.
 */
public final class FetchVpnApiCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final MainViewModel viewModel;

    public FetchVpnApiCoroutine(MainViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        FetchVpnApiCoroutine fetchVpnApiCoroutine = new FetchVpnApiCoroutine(viewModel, continuation);
        fetchVpnApiCoroutine.scope = scope;
        return fetchVpnApiCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchVpnApiCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        Object transferBytes;
        try {
            // Any throwable, including a missing component or backend, is caught here so that a
            // failed read never cancels the caller.
            transferBytes = FenlaNoApplication.getInstance().getWireguardBackend().getTransferBytes();
        } catch (Throwable th) {
            transferBytes = c_2.k(th);
        }
        // A failure result becomes null, so callers must treat null as "counters not available".
        return transferBytes instanceof Failure ? null : transferBytes;
    }
}
