/*
 * Suspend lambda that reads the WireGuard backend's transfer byte count through the application
 * instance and returns it, or null if the read throws. create copies the scope into a new
 * instance, and invoke runs that instance's invokeSuspend directly, so it finishes without
 * suspending.
 */
package app.connection2;

import com.fenlano.app.FenlaNoApplication;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import vpn.wireguard.WireguardBackend;

public final class FetchVpnApiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // A failed resume result is rethrown here, before the backend is touched.
        ResultKt.throwOnFailure(result);
        Object transferBytes;
        // Any Throwable from reaching the backend or reading the count is wrapped as a Result
        // failure instead of propagating.
        try {
            transferBytes = FenlaNoApplication.getInstance().getWireguardBackend().getTransferBytes();
        } catch (Throwable th) {
            transferBytes = ResultKt.createFailure(th);
        }
        // The caller sees null for a failure, never the exception.
        return transferBytes instanceof Result.Failure ? null : transferBytes;
    }
}
