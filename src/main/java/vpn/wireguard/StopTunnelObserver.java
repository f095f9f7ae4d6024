/*
 * Single-use observer that receives the WireguardBackend and brings its current tunnel down. The
 * controller's busy flag is set while this runs and is cleared in finally even when the state
 * change throws, and exceptions are only printed. The upstream subscription is stored once in an
 * AtomicReference, and dispose disposes it and then the composite, but only if that call actually
 * disposed it. A failure to obtain the backend is reported to the listener.
 */
package vpn.wireguard;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import org.amnezia.awg.backend.Tunnel;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import account.AccountService;
import app.vpn.ui.VpnUtils;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Turns the WireGuard tunnel down.
 */
public final class StopTunnelObserver implements SingleObserver, Disposable {
    public final WireguardController owner;
    public final AtomicReference subscription;
    public final CompositeDisposable disposables;

    public StopTunnelObserver(WireguardController owner) {
        this.owner = owner;
        this.subscription = new AtomicReference();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void dispose() {
        if (DisposableHelper.dispose(subscription)) {
            disposables.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) subscription.get());
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        // A second upstream is disposed and reported as a protocol violation instead of replacing
        // the first.
        EndConsumerHelper.setOnce(subscription, upstream, StopTunnelObserver.class);
    }

    @Override
    public final void onSuccess(Object obj) {
        WireguardBackend backend = (WireguardBackend) obj;
        owner.busy = true;
        try {
            AccountService accountService = backend.tunnel;
            // With no tunnel recorded there is nothing to stop, and setTunnelState with DOWN acts
            // only if that tunnel is the manager's current one.
            if (accountService != null) {
                backend.setTunnelState(accountService, Tunnel.State.DOWN, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.busy = false;
        }
    }

    @Override
    public final void onError(Throwable th) {
        VpnUtils listener = owner.listener;
        if (listener != null) {
            listener.onStatus("WireGuard: backend not init");
        }
    }
}
