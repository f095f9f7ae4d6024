package app.connection2;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.ConnectionTracker;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnController;
import app.analytics2.VpnStateHub;
import app.openvpn.OpenVpnConnector;
import app.openvpn.OpenVpnData;
import app.analytics2.Marker;
import app.di2.AppComponent;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.DedicatedServers;
import app.auth.remote.InAppMessageRepository;
import app.auth.remote.PingStats;
import app.auth.remote.ServerRepository;
import app.auth.remote.TwoFaTokenStore;
import app.ultra.UltraManager;
import app.util.AppUtils;
import checkout.CheckoutSession;

import com.fenlano.app.data.model.FavouriteServer;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.data.model.response.ServersResponseModel;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import timber.log.Timber;
import vpn.wireguard.WireguardController;

/**
 * The home view model, shared by MainActivity and its fragments (activity scope). It holds the
 * selected server and the VPN connection state, connects and disconnects through the active
 * connector (the WireGuard controller), keeps checking whether the tunnel still runs while the
 * activity is started, and carries the events the screens react to: error messages, the logout
 * event and the actions that wait for a disconnect or for a loaded server list. The constructor's
 * dependencies come from the view-model component (app/di2/ScopedProvider kind 1); analytics,
 * connectionAnalytics and protocolMove are injected as fields right after construction.
 */
public final class MainViewModel extends ViewModel {
    public final Application app;
    public final AppPreferences storage;
    public final ServerRepository repository;
    public final AuthRemoteService userRepository;
    public final TwoFaTokenStore tokenStore;
    public final UltraManager ultraManager;
    public final SavedStateHandle savedState;

    public AnalyticsTracker analytics;
    public ConnectionTracker connectionAnalytics;
    public AuthState protocolMove;

    // The connector of the tunnel that is up, or the one last used to connect.
    public VpnController activeConnector;
    public final WireguardController wireGuardConnector;
    // The OpenVPN connector, made on the first OpenVPN connect.
    public OpenVpnConnector openVpnConnector;
    // Follows VpnStateHub (fed by OpenVpnStatusReceiver) once OpenVPN has connected.
    private Job openVpnStates;

    // True while a connect is under way; the menu's protocol rows then only open their card
    // (MenuBlocksFragment.getVpnViewModel sets it from connectionState).
    public boolean isBusy;

    public final MutableStateFlow<VpnConnectionState> connectionState = StateFlowKt.MutableStateFlow(VpnConnectionState.DISCONNECTED);

    // The server the next connection goes to (the stored default at start). MainActivity's status
    // row (serverState), the menu (serverConfig) and the server list (selectedServerFlow) show it.
    public final MutableStateFlow<ServerConfig> selectedServer;
    public final StateFlow<ServerConfig> selectedServerFlow;
    public final StateFlow<ServerConfig> serverState;
    public final StateFlow<ServerConfig> serverConfig;

    // VPN status as the server list shows it next to the selected row.
    public final StateFlow<VpnConnectionState> statusFlow = connectionState;

    public final StateFlow<VpnProtocol> protocol;

    // Traffic of the running tunnel, null while disconnected.
    public final MutableStateFlow<PingStats> ping = StateFlowKt.MutableStateFlow(null);
    /** Refreshes ping while connected. */
    private Job pingJob;

    // When the current connection came up (epoch millis), null while not connected.
    public final MutableStateFlow<Long> loadingState = StateFlowKt.MutableStateFlow(null);

    public final MutableStateFlow<Boolean> loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** Sets the loading flag; the collectors of the server list and the favourites call it. */
    public final void setLoading(boolean value) {
        loading.setValue(value);
    }

    // The known locations (the cached list of the last answer).
    public final MutableStateFlow<List<ServerConfig>> servers = StateFlowKt.MutableStateFlow(Collections.<ServerConfig>emptyList());

    // The search text of the server list; empty when no search is active.
    public final MutableStateFlow<String> lastQuery = StateFlowKt.MutableStateFlow("");

    // The server list screen's rows, rebuilt whenever servers, personal IPs, favourites or the
    // search change.
    public final MutableStateFlow<ServerListState> serverListFlow;

    public final MutableStateFlow<Set<String>> favouriteHostnames;

    // True while a picked server is not connected yet.
    public final MutableStateFlow<Boolean> hasPendingServer = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    // True when the picked location needs an Ultra seat the account does not have.
    public final MutableStateFlow<Boolean> ultraRequired = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    // True for an account on a trial: the menu's TV sign-in row offers the upgrade instead (MenuActionHandler 21).
    public final MutableStateFlow<Boolean> needsUpgrade = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final MutableSharedFlow<String> errorMessages = SharedFlowKt.MutableSharedFlow(0, 16, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    // Whether an account is signed in, for the menu.
    public final MutableStateFlow<Boolean> accountFlow;

    public final MutableLiveData<Boolean> logoutEvent = new MutableLiveData<>(Boolean.FALSE);

    // String resource of the toast shown on logout, if any.
    public Integer logoutMessage;

    public final Session session = new Session();

    /** The home screen's queued action; MainFragment clears it once handled so it is not replayed. */
    public final State state = new State();

    /** The 2FA code exchange of the ultra checkout opened from the home screen. */
    public final CheckoutSession checkoutSource = new CheckoutSession();

    /** The same checkout exchange, under the names the server list and its option rows use. */
    public final CheckoutSession offers = checkoutSource;
    public final CheckoutSession serverMonitor = checkoutSource;

    /** The ultra memberships store (the same UltraManager), as the ultra screens name it. */
    public final UltraManager membershipRepository;

    public boolean isGuest;

    // The onboarding sheet is still owed while a showcase source is pending.
    public final boolean showOnboarding;

    // Set by MainActivity while it is started; updateVpnCheck starts or stops the polling.
    public boolean keepCheckingVpn;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable vpnCheck = new Runnable() {
        @Override
        public void run() {
            if (keepCheckingVpn) {
                checkVpnConnection();
                handler.postDelayed(this, 2000L);
            }
        }
    };
    private boolean vpnCheckRunning;
    private Disposable runningCheck;
    private VpnConnectionState lastState = VpnConnectionState.DISCONNECTED;
    private final List<Function0<Unit>> afterDisconnect = new ArrayList<>();
    private final List<Function0<Unit>> whenReady = new ArrayList<>();

    /**
     * The sign-in state of the activity's window; state holds auth.AuthInProgress while a sign-in
     * runs.
     */
    public static final class Session {
        public final MutableLiveData<Object> state = new MutableLiveData<>(null);
    }

    /** Holds the action queued for the home screen (null when none). */
    public static final class State {
        public final MutableStateFlow<Object> pendingAction = StateFlowKt.MutableStateFlow(null);
    }

    public MainViewModel(Application app, AppPreferences storage, ServerRepository repository, AuthRemoteService userRepository, TwoFaTokenStore tokenStore, UltraManager ultraManager, SavedStateHandle savedState) {
        this.app = app;
        this.storage = storage;
        this.repository = repository;
        this.userRepository = userRepository;
        this.tokenStore = tokenStore;
        this.ultraManager = ultraManager;
        this.membershipRepository = ultraManager;
        this.savedState = savedState;
        SharedPreferences preferences = (SharedPreferences) storage.preferences;
        this.selectedServer = StateFlowKt.MutableStateFlow(repository.defaultServer.getValue());
        this.selectedServerFlow = selectedServer;
        this.serverState = selectedServer;
        this.serverConfig = selectedServer;
        this.protocol = repository.chosenServer;
        this.favouriteHostnames = StateFlowKt.MutableStateFlow(hostnames(storage.getFavouriteServers()));
        this.accountFlow = StateFlowKt.MutableStateFlow(storage.isLoggedIn());
        this.isGuest = !storage.isLoggedIn();
        this.showOnboarding = preferences.getString("PREF_KEY_SHOWCASE_PENDING", null) != null;
        this.serverListFlow = StateFlowKt.MutableStateFlow(buildListState());
        this.wireGuardConnector = new WireguardController(app);
        this.wireGuardConnector.setCallback(new ProtocolCallback(1, this));
        this.activeConnector = wireGuardConnector;
        // Every state change goes through onConnectionStateChanged, whoever sets the state.
        FlowKt.launchIn(FlowKt.onEach(connectionState, (state, continuation) -> {
            onConnectionStateChanged(lastState, state);
            lastState = state;
            return Unit.INSTANCE;
        }), ViewModelKt.getViewModelScope(this));
    }

    public final AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public final ConnectionTracker getConnectionAnalytics() {
        return connectionAnalytics;
    }

    public final ServerRepository getRepository() {
        return repository;
    }

    public final AppPreferences getStorage() {
        return storage;
    }

    public final Application getApp() {
        return app;
    }

    public final MutableStateFlow<VpnConnectionState> getConnectionState() {
        return connectionState;
    }

    public final MutableSharedFlow<String> getErrorMessages() {
        return errorMessages;
    }

    public final void onConnectionStateChanged(VpnConnectionState previous, VpnConnectionState state) {
        if (state == VpnConnectionState.CONNECTED && previous != VpnConnectionState.CONNECTED) {
            loadingState.setValue(System.currentTimeMillis());
            hasPendingServer.setValue(Boolean.FALSE);
            pingJob = PingStatsRefreshKt.startPingStats(this);
        }
        if (state == VpnConnectionState.DISCONNECTED) {
            if (pingJob != null) {
                pingJob.cancel(null);
                pingJob = null;
            }
            loadingState.setValue(null);
            ping.setValue(null);
            if (previous != VpnConnectionState.DISCONNECTED) {
                List<Function0<Unit>> pending = new ArrayList<>(afterDisconnect);
                afterDisconnect.clear();
                for (Function0<Unit> action : pending) {
                    action.invoke();
                }
            }
        }
    }

    public final void updateVpnCheck() {
        if (keepCheckingVpn && !vpnCheckRunning) {
            vpnCheckRunning = true;
            handler.post(vpnCheck);
        } else if (!keepCheckingVpn) {
            vpnCheckRunning = false;
            handler.removeCallbacks(vpnCheck);
        }
    }

    /**
     * Asks the active connector whether its tunnel runs and moves the state to match, leaving a
     * connection that is still coming up alone.
     */
    public final void checkVpnConnection() {
        VpnController connector = activeConnector;
        if (connector == null || (runningCheck != null && !runningCheck.isDisposed())) {
            return;
        }
        runningCheck = connector.getSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(running -> {
                    if (Boolean.TRUE.equals(running)) {
                        connectionState.setValue(VpnConnectionState.CONNECTED);
                    } else if (connectionState.getValue() == VpnConnectionState.CONNECTED) {
                        connectionState.setValue(VpnConnectionState.DISCONNECTED);
                    }
                }, error -> Timber.e((Throwable) error));
    }

    /**
     * A connector's answer to whether its tunnel runs (isRunning), read as a flag: only TRUE
     * counts, and no answer (null) counts as not running.
     */
    public static boolean awaitResult(Boolean running) {
        return Boolean.TRUE.equals(running);
    }

    /** Publishes the known list at once, then fetches the protocol parameters and the list again. */
    public final void reloadServers() {
        loadServers();
        ServerListRefreshKt.fetchServers(this);
    }

    public final void refreshServers() {
        loadServers();
    }

    public final void reload() {
        reload(null);
    }

    public final void reload(Function0<Unit> onDone) {
        accountFlow.setValue(storage.isLoggedIn());
        isGuest = !storage.isLoggedIn();
        loadServers();
        if (onDone != null) {
            onDone.invoke();
        }
    }

    /**
     * Publishes the known server list (the one cached with the last answer) and runs the actions
     * that waited for it.
     */
    public final void loadServers() {
        loading.setValue(Boolean.TRUE);
        List<ServerConfig> servers = repository.serverList.getValue();
        if (servers.isEmpty()) {
            String json = ((SharedPreferences) storage.preferences).getString("PREF_KEY_SERVER_LIST_JSON", null);
            if (json != null) {
                try {
                    ServersResponseModel model = new Gson().fromJson(json, ServersResponseModel.class);
                    if (model != null && model.servers != null) {
                        servers = model.servers;
                        repository.serverList.setValue(servers);
                    }
                } catch (RuntimeException e) {
                    Timber.e(e);
                }
            }
        }
        this.servers.setValue(servers);
        loading.setValue(Boolean.FALSE);
        publishServerList();
        if (selectedServer.getValue() == null && !servers.isEmpty()) {
            selectedServer.setValue(servers.get(0));
        }
        List<Function0<Unit>> ready = new ArrayList<>(whenReady);
        whenReady.clear();
        for (Function0<Unit> action : ready) {
            action.invoke();
        }
    }

    public final void runWhenReady(Function0<Unit> action) {
        if (!servers.getValue().isEmpty()) {
            action.invoke();
        } else {
            whenReady.add(action);
            loadServers();
        }
    }

    public final void runAfterDisconnect(Function0<Unit> action) {
        if (connectionState.getValue() == VpnConnectionState.DISCONNECTED) {
            action.invoke();
        } else {
            disconnectThen(action);
        }
    }

    /**
     * Stops the running tunnel, then runs action (if any) once the state is DISCONNECTED.
     */
    public final void disconnectThen(Function0<Unit> action) {
        if (action != null) {
            afterDisconnect.add(action);
        }
        if (connectionAnalytics != null) {
            connectionAnalytics.onConnectionStopped("user");
        }
        (activeConnector != null ? activeConnector : wireGuardConnector).stop();
        if (connectionState.getValue() == VpnConnectionState.CONNECTING) {
            connectionState.setValue(VpnConnectionState.DISCONNECTED);
        }
    }

    public final void resetConnection() {
        if (connectionState.getValue() != VpnConnectionState.DISCONNECTED) {
            disconnectThen(null);
        }
    }

    public final void setSelectedServer(ServerConfig server) {
        selectedServer.setValue(server);
        hasPendingServer.setValue(connectionState.getValue() != VpnConnectionState.CONNECTED);
        ultraRequired.setValue(Boolean.FALSE);
    }

    public final void connect(boolean fromUser) {
        connect(fromUser ? "button" : "auto");
    }

    public final void connect(String source) {
        if (connectionAnalytics != null) {
            connectionAnalytics.onConnectPressed(source);
        }
        ServerConfig server = selectedServer.getValue();
        if (server != null) {
            // The host check (a spare address for a "*.server" alias) runs first, then connectTo.
            ServerConnector connector = new ServerConnector(this, server);
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> connector.invoke(continuation));
        }
    }

    public final void connect(ServerConfig server) {
        setSelectedServer(server);
        connect("server_pick");
    }

    public final void switchServer(ServerConfig server) {
        runAfterDisconnect(() -> {
            connect(server);
            return Unit.INSTANCE;
        });
    }

    public final void switchToUltraSeat(ServerConfig server) {
        switchServer(server);
    }

    /**
     * Stores server as the default and starts the tunnel of the stored protocol: OpenVPN through
     * the OpenVPN connector, whose service reports through its status broadcasts (VpnStateHub,
     * followed by followOpenVpn); WireGuard through the WireGuard controller, whose tunnel start
     * reports back through the ProtocolCallback set in the constructor.
     */
    public final void connectTo(ServerConfig server) {
        repository.saveDefaultServer(server);
        connectionState.setValue(VpnConnectionState.CONNECTING);
        Marker data = AppUtils.loadProtocolSettings(storage);
        if (data instanceof OpenVpnData) {
            if (openVpnConnector == null) {
                openVpnConnector = new OpenVpnConnector(app);
            }
            activeConnector = openVpnConnector;
            followOpenVpn();
            openVpnConnector.connect((OpenVpnData) data, server);
            return;
        }
        activeConnector = wireGuardConnector;
        wireGuardConnector.connect(data, server);
    }

    /**
     * Moves the connection state with VpnStateHub's while OpenVPN is the active connector: the
     * hub's state changes (not its present value) are taken, from the first OpenVPN connect on.
     */
    private void followOpenVpn() {
        if (openVpnStates != null) {
            return;
        }
        openVpnStates = FlowKt.launchIn(FlowKt.onEach(FlowKt.drop(VpnStateHub.stateFlow, 1), (state, continuation) -> {
            if (activeConnector == openVpnConnector) {
                connectionState.setValue((VpnConnectionState) state);
            }
            return Unit.INSTANCE;
        }), ViewModelKt.getViewModelScope(this));
    }

    /**
     * Runs action once a protocol change can be taken (a running tunnel is stopped first).
     */
    public final void changeProtocol(Function0<Unit> action) {
        runAfterDisconnect(action);
    }

    public final boolean isAvailable(ServerConfig server) {
        String hostname = server.getHostname();
        if (hostname == null) {
            return false;
        }
        if (server.isDedicated()) {
            return true;
        }
        for (ServerConfig known : servers.getValue()) {
            if (hostname.equals(known.getHostname())) {
                return true;
            }
        }
        return false;
    }

    public final DedicatedIp findDedicated(String id) {
        List<DedicatedIp> all = new ArrayList<>(repository.dedicatedIps.getValue());
        all.addAll(repository.pendingIps.getValue());
        for (DedicatedIp ip : all) {
            if (ip.id != null && ip.id.equals(id)) {
                return ip;
            }
        }
        return null;
    }

    /**
     * Whether the dedicated IP with this id still waits for its IP change: true while it is among
     * the pending IPs, or listed with its change flagged pending (the notice sheet reads this flow).
     */
    public final Flow<Boolean> dedicatedIpChangeNotice(String dedicatedId) {
        return FlowKt.combine(repository.dedicatedIps, repository.pendingIps, (ips, pending, continuation) -> {
            for (DedicatedIp ip : pending) {
                if (Intrinsics.areEqual(ip.id, dedicatedId)) {
                    return Boolean.TRUE;
                }
            }
            for (DedicatedIp ip : ips) {
                if (Intrinsics.areEqual(ip.id, dedicatedId) && Boolean.TRUE.equals(ip.ipChangePending)) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        });
    }

    /** The same flow as dedicatedIpChangeNotice, as the server list's option rows ask for it. */
    public final Flow<Boolean> getDedicatedIpInfo(String dedicatedId) {
        return dedicatedIpChangeNotice(dedicatedId);
    }

    public final void toggleFavourite(ServerConfig server) {
        String hostname = server.getHostname();
        if (hostname == null) {
            return;
        }
        // Kept as the saved favourite list that AppPreferences.getFavouriteServers (the widgets) reads.
        ArrayList<FavouriteServer> favourites = storage.getFavouriteServers();
        FavouriteServer entry = new FavouriteServer(hostname, server.getCountry());
        if (!favourites.remove(entry)) {
            favourites.add(entry);
        }
        storage.saveFavouriteServers(favourites);
        favouriteHostnames.setValue(hostnames(favourites));
        publishServerList();
    }

    private static Set<String> hostnames(List<FavouriteServer> favourites) {
        Set<String> hostnames = new HashSet<>();
        for (FavouriteServer favourite : favourites) {
            hostnames.add(favourite.getFQDN());
        }
        return hostnames;
    }

    /**
     * Filters the server list by query (country or host name, case-insensitive).
     */
    public final void applyQueryFilter(String query) {
        lastQuery.setValue(query == null ? "" : query.trim());
        publishServerList();
    }

    public final void publishServerList() {
        serverListFlow.setValue(buildListState());
    }

    /**
     * Groups the known servers for the list: personal (dedicated) servers and pending IPs,
     * favourites and all locations, the latter narrowed by the search text. Premium means a
     * signed-in account that is not on a trial; without an account the favourites stay locked.
     */
    private ServerListState buildListState() {
        String query = lastQuery.getValue().toLowerCase(Locale.ROOT);
        boolean searching = !query.isEmpty();
        List<ServerConfig> all = new ArrayList<>();
        List<ServerConfig> favourites = new ArrayList<>();
        Set<String> favouriteSet = favouriteHostnames.getValue();
        for (ServerConfig server : servers.getValue()) {
            // The row's heart and its long-press read the flag.
            server.setFavourite(favouriteSet.contains(server.getHostname()));
            String country = server.getCountry() == null ? "" : server.getCountry().toLowerCase(Locale.ROOT);
            String hostname = server.getHostname() == null ? "" : server.getHostname().toLowerCase(Locale.ROOT);
            if (!searching || country.contains(query) || hostname.contains(query)) {
                all.add(server);
                if (favouriteSet.contains(server.getHostname())) {
                    favourites.add(server);
                }
            }
        }
        List<DedicatedIp> pending = repository.pendingIps.getValue();
        List dedicated = DedicatedServers.toServerConfigs(repository.dedicatedIps.getValue());
        boolean needsWireGuard = repository.chosenServer.getValue() == VpnProtocol.OPENVPN;
        SharedPreferences preferences = (SharedPreferences) storage.preferences;
        boolean premium = storage.isLoggedIn() && !preferences.getBoolean("PREF_KEY_USER_IS_TRIAL", false);
        ServerSections sections = new ServerSections(dedicated, pending, needsWireGuard, favourites, all, searching,
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), isGuest);
        return new ServerListState(Boolean.TRUE.equals(loading.getValue()), searching, premium, sections);
    }

    /**
     * Signs out: the tunnel is stopped, the stored session cleared and the logout event raised.
     */
    public final void signOut() {
        runAfterDisconnect(() -> {
            if (analytics != null) {
                analytics.reset();
            }
            storage.clearSession();
            isGuest = true;
            accountFlow.setValue(Boolean.FALSE);
            logoutEvent.postValue(Boolean.TRUE);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacks(vpnCheck);
        if (runningCheck != null) {
            runningCheck.dispose();
        }
    }

    /** Marks an in-app message as done for this user, so the list no longer shows it. */
    public final void dismissMessage(InAppMessage message) {
        AppComponent component = ((com.fenlano.app.FenlaNoApplication) app).getAppComponent();
        ((InAppMessageRepository) component.messageRepositoryProvider.get()).markDone(message);
    }

    /**
     * The protocol change a personal (dedicated) server needs when OpenVPN is chosen: once a
     * running tunnel is stopped, WireGuard is stored as the protocol (as the protocol settings
     * store it), then action runs.
     */
    public final void changeProtocolToWireGuard(Function0<Unit> action) {
        changeProtocol(() -> {
            new app.auth.remote.SwitchFunction2(0, repository).invoke(VpnProtocol.WIREGUARD, null);
            return action.invoke();
        });
    }
}
