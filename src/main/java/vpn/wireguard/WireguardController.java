package vpn.wireguard;

import android.content.Context;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.vpn.ui.VpnUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.fenlano.app.FenlaNoApplication;
import app.auth.TestIPCallback;
import app.connection2.IsVpnRunningCallable;
import app.connection2.ProtocolCallback;
import app.analytics2.VpnController;
import app.analytics2.Marker;
import com.fenlano.app.data.model.response.ServerConfig;

/** Controls the WireGuard VPN lifecycle. */
public final class WireguardController implements VpnController {

    public final Context context;
    public volatile VpnUtils listener;
    public volatile boolean busy;

    public TestIPCallback pendingSubscription;
    public StartTunnelObserver startTask;

    public final ProtocolCallback resetAction =
            new ProtocolCallback(2, this);

    public WireguardController(Context context) {
        this.context = context;
    }

    /**
     * Starts a WireGuard tunnel for the saved settings and the server: the backend is fetched on
     * an IO thread and the start runs on the main thread (StartTunnelObserver). Settings that are
     * not WireGuard's are reported as a bad config.
     */
    public final void connect(Marker data, ServerConfig server) {
        if (!(data instanceof ConfigRequest)) {
            if (listener != null) listener.onStatus("WireGuard: bad config");
            return;
        }
        StartTunnelObserver task = new StartTunnelObserver(this, (ConfigRequest) data, server);
        startTask = task;
        FenlaNoApplication.getInstance()
                .getComponent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task);
    }

    @Override
    public final void stop() {
        // An unfinished start is cancelled instead of stopped; only when there is no live start is
        // the tunnel torn down.
        if (startTask != null && !startTask.isDisposed()) {
            startTask.dispose();
        } else {
            FenlaNoApplication.getInstance()
                    .getComponent()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StopTunnelObserver(this));
        }
        // Reported to the listener at once, without waiting for the teardown to finish.
        if (listener != null) listener.onComplete();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public final void setCallback(VpnUtils callback) {
        listener = callback;
        // A previous backend subscription is disposed first, so only one callback delivery is
        // pending at a time.
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
        }
        Single backendObservable = FenlaNoApplication.getInstance()
                        .getComponent()
                        .subscribeOn(AndroidSchedulers.mainThread());
        TestIPCallback observer = new TestIPCallback(1, this);
        backendObservable.subscribe(observer);
        // Kept so the next setCallback can dispose it.
        pendingSubscription = observer;
    }

    /**
     * Whether the WireGuard backend reports the VPN as running, asked now (IsVpnRunningCallable);
     * it blocks until the backend answers, and a failure counts as not running.
     */
    public final Boolean isRunning() {
        return (Boolean) new IsVpnRunningCallable(this).call();
    }

    @Override
    public final Single getSource() {
        // The returned source wraps a query on whether the VPN is running, run whenever it is
        // subscribed.
        final IsVpnRunningCallable source = new IsVpnRunningCallable(this);
        return Single.fromCallable(source);
    }
}
