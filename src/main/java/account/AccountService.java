package account;

import app.analytics2.StateSetter;
import app.analytics2.VpnStateHub;
import app.connection2.ProtocolCallback;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;

import org.amnezia.awg.backend.Tunnel;

import vpn.wireguard.ConfigRequest;
import vpn.wireguard.WireguardBackend;

/**
 * The app's WireGuard tunnel (WireguardBackend.startTunnel): the server it goes to, the request it
 * came up with (with pq keys when an exchange gave some) and the original request a restart runs a
 * fresh exchange from. State changes from the backend go to the backend's status callback and to
 * VpnStateHub.
 */
public final class AccountService implements Tunnel {
    public final WireguardBackend backend;
    public final ServerConfig server;
    public final ConfigRequest request;
    public final ConfigRequest originalRequest;

    public AccountService(WireguardBackend backend, ServerConfig server, ConfigRequest request, ConfigRequest originalRequest) {
        this.backend = backend;
        this.server = server;
        this.request = request;
        this.originalRequest = originalRequest;
    }

    /** The interface name WireGuard shows for the tunnel. */
    @Override
    public String getName() {
        return "fenlano";
    }

    @Override
    public void onStateChange(Tunnel.State newState) {
        boolean up = newState == Tunnel.State.UP;
        VpnStateHub.instance.recomputeState(new StateSetter(up));
        ProtocolCallback callback = backend.statusCallback;
        if (up) {
            VpnStateHub.getAnalytics().onConnectionStart(VpnProtocol.WIREGUARD);
            if (callback != null) {
                callback.onStart();
            }
        } else if (callback != null) {
            callback.onComplete();
        }
    }
}
