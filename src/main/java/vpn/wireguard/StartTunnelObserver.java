/*
 * Runs on the main thread once WireguardController.connect has obtained the WireguardBackend from
 * the application component. It hands the controller's resetAction to the backend, passes the
 * request and server to a helper, and starts the tunnel with the request and server held in the
 * returned ConfigPair. Failures are reported to the controller's listener as status strings
 * instead of being thrown. startTask is cleared when the pair is null and at the end of onSuccess,
 * marking the start as finished.
 */
package vpn.wireguard;

import org.amnezia.awg.config.BadConfigException;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import app.vpn.ui.VpnUtils;
import com.fenlano.app.data.model.response.ServerConfig;
import timber.log.Timber;
import k1.ConfigPair;

/**
 * Builds the key-substituted config, then starts the tunnel.
 */
public final class StartTunnelObserver extends DisposableSingleObserver {
    public final WireguardController owner;
    public final ConfigRequest data;
    public final ServerConfig config;

    public StartTunnelObserver(WireguardController owner, ConfigRequest data, ServerConfig config) {
        this.owner = owner;
        this.data = data;
        this.config = config;
    }

    @Override
    public final void onSuccess(Object obj) {
        WireguardBackend backend = (WireguardBackend) obj;
        // Assigned before any start attempt, including attempts that then fail.
        backend.statusCallback = owner.resetAction;
        try {
            ConfigPair plan = com.bumptech.glide.c_2.I(owner.context, data, config);
            if (plan == null) {
                VpnUtils listener = owner.listener;
                if (listener != null) {
                    listener.onStatus("WireGuard: bad config");
                }
                owner.startTask = null;
                return;
            }
            ConfigRequest substituted = (ConfigRequest) plan.request;
            backend.startTunnel(substituted, (ServerConfig) plan.server);
        } catch (BadConfigException unused) {
            VpnUtils listener = owner.listener;
            if (listener != null) {
                listener.onStatus("WireGuard: bad config");
            }
        } catch (Exception e) {
            Timber.Forest.e(e, "WireguardFacade: startVpn() failed", new Object[0]);
            VpnUtils listener = owner.listener;
            if (listener != null) {
                listener.onStatus("WireGuard: unknown error");
            }
        }
        owner.startTask = null;
    }

    /**
     * The backend could not be obtained, and startTask stays set here, unlike in onSuccess.
     */
    @Override
    public final void onError(Throwable th) {
        VpnUtils listener = owner.listener;
        if (listener != null) {
            listener.onStatus("WireGuard: backend not init");
        }
    }
}
