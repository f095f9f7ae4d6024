package widget;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.ConnectionTracker;
import app.analytics2.Marker;
import app.analytics2.PortConfig;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;
import app.auth.remote.ServerHostResolver;
import app.auth.remote.ServerRepository;
import app.di2.AppComponent;
import app.billing.offers.ActionRunner;
import app.openvpn.OpenVpnConnector;
import app.openvpn.OpenVpnData;
import app.auth.remote.DedicatedServers;
import org.amnezia.awg.backend.Tunnel;
import app.ultra.UltraManager;
import app.util.AppUtils;
import app.util.ComponentProvider;
import vpn.wireguard.ConfigRequest;
import vpn.wireguard.WireguardBackend;
import android.content.Context;
import android.net.VpnService;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import org.amnezia.awg.config.BadConfigException;
import timber.log.Timber;
import com.fenlano.app.FenlaNoApplication;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * What the home-screen widgets and the quick-settings tile do: toggle the VPN, connect to the default or a
 * favourite server, disconnect, and check that credentials are stored.
 */
public final class WidgetActions {
    private WidgetActions() {}

    /**
     * Decides what a widget tap does. It returns OPEN_APP when there are no stored credentials or
     * no selected server is found, and DONE after disconnecting. Otherwise it returns whatever
     * connect returns. Any state other than DISCONNECTED counts as active and is torn down,
     * including a connection still in progress.
     */
    public static TileAction toggleFromWidget(Context context, String source) {
        Context applicationContext = context.getApplicationContext();
        AppPreferences prefs = new AppPreferences(applicationContext);
        if (!hasCredentials(prefs)) {
            return TileAction.OPEN_APP;
        }
        VpnStateHub.init(applicationContext);
        if (VpnStateHub.state.getValue() != VpnConnectionState.DISCONNECTED) {
            disconnect(applicationContext);
            return TileAction.DONE;
        }
        Context componentContext = applicationContext.getApplicationContext();
        ServerConfig config = AppUtils.findSelectedServer(prefs, ((AppComponent) AppUtils.getFromApplication(componentContext, ComponentProvider.class)).getRepository().getServers());
        if (config == null) {
            return TileAction.OPEN_APP;
        }
        return connect(applicationContext, prefs, config, source);
    }

    /**
     * Starts a VPN session for config. It returns OPEN_APP whenever the user must act, and DONE
     * once a start has been attempted. A WireGuard start that throws still ends in DONE, with the
     * failure only reported to the tracker.
     */
    public static TileAction connect(Context context, AppPreferences prefs, ServerConfig config, String source) {
        // A non-null Intent from VpnService.prepare means the user has not yet granted VPN
        // permission; granting it needs an activity, so the app is opened.
        if (VpnService.prepare(context) != null) {
            return TileAction.OPEN_APP;
        }
        if (config.isDedicatedIpChangePending()) {
            return TileAction.OPEN_APP;
        }
        String hostname = config.getHostname();
        // A hostname that passes the q_2.F check against ".server" must also resolve through
        // ServerHostResolver; if resolve returns null, the app is opened instead of connecting.
        if (hostname != null && StringsKt.endsWith(hostname, ".server", false) && ServerHostResolver.resolveAlias(hostname) == null) {
            return TileAction.OPEN_APP;
        }
        Context applicationContext = context.getApplicationContext();
        ConnectionTracker tracker = (ConnectionTracker) ((AppComponent) AppUtils.getFromApplication(applicationContext, ComponentProvider.class)).connectionTracker.get();
        // The request is recorded with its source before the protocol is chosen, so the error
        // paths below report to the same tracker.
        tracker.onConnectPressed(source);
        Timber.d("Widget: connecting to %s", config.getHostname());
        Marker connectionData = AppUtils.getConnectionData(prefs);
        // The stored connection data decides the protocol: OpenVpnData starts OpenVPN,
        // ConfigRequest starts WireGuard, and anything else is reported as an error and returns
        // OPEN_APP.
        if (connectionData instanceof OpenVpnData) {
            // Stop a running WireGuard tunnel before starting OpenVPN
            FenlaNoApplication application = FenlaNoApplication.getInstance();
            if (application != null) {
                WireguardBackend backend;
                // The backend field is read while holding the application's monitor; null means no
                // WireGuard backend exists, so there is nothing to stop.
                synchronized (application) {
                    backend = application.wireguardBackend;
                }
                if (backend != null) {
                    // A failed WireGuard stop is only logged, so the OpenVPN start still goes
                    // ahead.
                    try {
                        Tunnel tunnel = backend.tunnelManager.currentTunnel;
                        if (tunnel != null) {
                            backend.tunnelManager.setState(tunnel, Tunnel.State.DOWN, null);
                        }
                    } catch (Exception e) {
                        Timber.e(e, "Widget: WireGuard stop failed");
                    }
                }
            }
            VpnStateHub.instance.recomputeState(new ActionRunner(4));
            new OpenVpnConnector(context).connect((OpenVpnData) connectionData, config);
        } else {
            if (!(connectionData instanceof ConfigRequest)) {
                VpnProtocol protocol = prefs.getCurrentProtocol();
                tracker.onConnectError(protocol, "Error: wrong server data!");
                return TileAction.OPEN_APP;
            }
            OpenVpnConnector connector = new OpenVpnConnector(context);
            // A running OpenVPN session is stopped before WireGuard starts, so both protocols are
            // never started together from here.
            if (connector.isRunning()) {
                connector.stop();
            }
            WireguardBackend backend = FenlaNoApplication.getInstance().getWireguardBackendLazy().get();
            try {
                backend.startTunnel((ConfigRequest) connectionData, config);
            } catch (Exception e) {
                // Q5.b_2 failures are reported as a bad config; any other exception is logged and
                // reported as an unknown error.
                if (e instanceof BadConfigException) {
                    tracker.onConnectError(VpnProtocol.WIREGUARD, "WireGuard: bad config");
                } else {
                    Timber.e(e, "Widget: WireGuard start failed");
                    tracker.onConnectError(VpnProtocol.WIREGUARD, "WireGuard: unknown error");
                }
            }
        }
        return TileAction.DONE;
    }

    /**
     * Switches the connection to a favourite hostname from the widget. It returns OPEN_APP when
     * credentials are missing or a non-dedicated server is blocked. It returns DONE when the
     * hostname is not listed, or when it is already current while a session is active. Otherwise
     * it selects the server, logs server_changed with favorite set to true, and defers to connect
     * with source "widget".
     */
    public static TileAction connectToFavourite(Context context, String hostname) {
        Context applicationContext = context.getApplicationContext();
        AppPreferences prefs = new AppPreferences(applicationContext);
        if (!hasCredentials(prefs)) {
            return TileAction.OPEN_APP;
        }
        Context componentContext = applicationContext.getApplicationContext();
        AppComponent component = (AppComponent) AppUtils.getFromApplication(componentContext, ComponentProvider.class);
        ServerRepository repository = component.getRepository();
        List servers = repository.getServers();
        int port;
        // The server is looked up by both port and hostname, so the port follows the protocol.
        // OpenVPN uses the saved PortConfig, falling back to PortConfig.getDefault; other
        // protocols always use getNonOpenVpnDefault.
        if (prefs.getCurrentProtocol() == VpnProtocol.OPENVPN) {
            PortConfig portConfig = prefs.getPortConfig();
            port = (portConfig == null ? PortConfig.getDefault() : portConfig).port;
        } else {
            port = PortConfig.getNonOpenVpnDefault().port;
        }
        ServerConfig config = DedicatedServers.findServer(port, hostname, servers);
        // A favourite missing from the list is only logged and returns DONE, not OPEN_APP.
        if (config == null) {
            Timber.w("Widget: favourite %s is not in the server list", hostname);
            return TileAction.DONE;
        }
        // Dedicated servers skip this gate. For any other server, UltraManager.restricted or a
        // true result from the com.bumptech.glide.c_2 check on prefs sends the user to the app.
        if (!config.isDedicated()) {
            if (UltraManager.ultraEnabled || com.bumptech.glide.c_2.C(prefs).isSeatOnly()) {
                return TileAction.OPEN_APP;
            }
        }
        VpnStateHub.init(applicationContext);
        VpnConnectionState state = (VpnConnectionState) VpnStateHub.state.getValue();
        VpnConnectionState disconnected = VpnConnectionState.DISCONNECTED;
        // While any session exists, r5.i_2.a is given the current server's hostname and the
        // requested one; when it returns true, nothing else happens. If there is no current
        // server, it is given null.
        if (state != disconnected) {
            ServerConfig currentServer = prefs.getCurrentServer();
            if (Intrinsics.areEqual(currentServer != null ? currentServer.getHostname() : null, hostname)) {
                return TileAction.DONE;
            }
        }
        // For a different server, only the tracker is told of a user disconnect here; connect then
        // stops the tunnel of the other protocol.
        if (state != disconnected) {
            ((ConnectionTracker) component.connectionTracker.get()).onConnectionStopped("user");
        }
        repository.saveDefaultServer(config);
        AnalyticsTracker analytics = (AnalyticsTracker) component.analyticsTracker.get();
        Pair[] params = new Pair[2];
        String serverName = com.bumptech.glide.d_2.N(config);
        params[0] = new Pair("server", serverName);
        Boolean favorite = Boolean.TRUE;
        params[1] = new Pair("favorite", favorite);
        analytics.logEvent("server_changed", MapsKt.mapOf(params));
        return connect(applicationContext, prefs, config, "widget");
    }

    /**
     * Tears down both protocols whichever one is active. The tracker is told of a user disconnect
     * first. Then any current WireGuard tunnel is set DOWN, with failures only logged, and a
     * running OpenVPN session is stopped. With nothing running, the call only records the
     * disconnect.
     */
    public static void disconnect(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context componentContext = applicationContext.getApplicationContext();
        ((ConnectionTracker) ((AppComponent) AppUtils.getFromApplication(componentContext, ComponentProvider.class)).connectionTracker.get()).onConnectionStopped("user");
        FenlaNoApplication application = FenlaNoApplication.getInstance();
        if (application != null) {
            WireguardBackend backend;
            synchronized (application) {
                backend = application.wireguardBackend;
            }
            if (backend != null) {
                try {
                    Tunnel tunnel = backend.tunnelManager.currentTunnel;
                    if (tunnel != null) {
                        backend.tunnelManager.setState(tunnel, Tunnel.State.DOWN, null);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Widget: WireGuard stop failed");
                }
            }
        }
        OpenVpnConnector connector = new OpenVpnConnector(applicationContext);
        if (connector.isRunning()) {
            connector.stop();
        }
    }

    /**
     * Both username and password must be non-null and non-empty; if either is missing, there are
     * no credentials.
     */
    public static boolean hasCredentials(AppPreferences prefs) {
        String username = prefs.getVpnUsername();
        if (username != null && username.length() != 0) {
            String password = prefs.getVpnPassword();
            if (password != null && password.length() != 0) {
                return true;
            }
        }
        return false;
    }
}
