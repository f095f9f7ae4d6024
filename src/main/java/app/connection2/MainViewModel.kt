/*
 * The home view model, shared by MainActivity and its fragments (activity scope). It holds the
 * selected server and the VPN connection state, connects and disconnects through the active
 * connector (WireGuard unless an OpenVPN tunnel is found running), keeps checking whether the
 * tunnel still runs while the activity is started, and carries the events the screens react to:
 * error messages, the logout event and the pending actions that wait for a disconnect or for a
 * loaded server list. The dependencies named by the constructor come from the view-model
 * component (app/di2/ScopedProvider kind 1); analytics, connectionAnalytics and protocolMove are
 * injected as fields right after construction.
 */
package app.connection2

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.analytics2.ConnectionTracker
import app.analytics2.VpnConnectionState
import app.analytics2.VpnController
import app.auth.remote.AuthRemoteService
import app.auth.remote.AuthState
import app.auth.remote.PingStats
import app.auth.remote.ServerRepository
import app.auth.remote.TwoFaTokenStore
import app.ultra.UltraManager
import app.util.AppUtils
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.response.DedicatedIp
import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.data.model.response.ServersResponseModel
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import vpn.wireguard.WireguardController

class MainViewModel(
    @JvmField val app: Application,
    @JvmField val storage: AppPreferences,
    val repository: ServerRepository,
    @JvmField val userRepository: AuthRemoteService,
    @JvmField val tokenStore: TwoFaTokenStore,
    val ultraManager: UltraManager,
    @JvmField val savedState: SavedStateHandle,
) : ViewModel() {

    lateinit var analytics: AnalyticsTracker

    lateinit var connectionAnalytics: ConnectionTracker

    lateinit var protocolMove: AuthState

    // The connector of the tunnel that is up, or the one last used to connect.
    @JvmField var activeConnector: VpnController? = null

    @JvmField val wireGuardConnector = WireguardController(app)

    @JvmField val connectionState = MutableStateFlow(VpnConnectionState.DISCONNECTED)

    // The server the next connection goes to (the stored default at start).
    @JvmField val selectedServer = MutableStateFlow<ServerConfig?>(repository.defaultServer.value)

    @JvmField val selectedServerFlow: StateFlow<ServerConfig?> = selectedServer

    // The server shown in MainActivity's status row and in the menu: the selected one.
    val serverState: StateFlow<ServerConfig?> get() = selectedServer

    val serverConfig: StateFlow<ServerConfig?> get() = selectedServer

    // VPN status as the server list shows it next to the selected row.
    val statusFlow: StateFlow<VpnConnectionState> get() = connectionState

    @JvmField val protocol: StateFlow<VpnProtocol> = repository.chosenServer

    // Traffic of the running tunnel, null while disconnected.
    @JvmField val ping = MutableStateFlow<PingStats?>(null)

    // When the current connection came up (epoch millis), null while not connected.
    @JvmField val loadingState = MutableStateFlow<Long?>(null)

    @JvmField val loading = MutableStateFlow(false)

    @JvmField val serverListFlow = MutableStateFlow<List<ServerConfig>>(emptyList())

    @JvmField val favouriteHostnames = MutableStateFlow<Set<String>>(storedFavourites())

    // True while a server was picked that is not connected yet.
    @JvmField val hasPendingServer = MutableStateFlow(false)

    // True when the picked location needs an Ultra seat the account does not have.
    @JvmField val ultraRequired = MutableStateFlow(false)

    @JvmField val errorMessages = MutableSharedFlow<String>(extraBufferCapacity = 16)

    @JvmField val accountFlow = MutableStateFlow(storage.isLoggedIn())

    @JvmField val logoutEvent = MutableLiveData(false)

    // String resource of the toast shown on logout, if any.
    @JvmField var logoutMessage: Int? = null

    @JvmField val session = Session()

    @JvmField var isGuest: Boolean = !storage.isLoggedIn()

    // The onboarding sheet is still owed when a showcase source is pending.
    val showOnboarding: Boolean =
        (storage.preferences as SharedPreferences).getString("PREF_KEY_SHOWCASE_PENDING", null) != null

    // Set by MainActivity while it is started; updateVpnCheck starts or stops the polling.
    @JvmField var keepCheckingVpn = false

    private var vpnCheckJob: Job? = null

    private val afterDisconnect = ArrayList<() -> Unit>()

    private val whenReady = ArrayList<() -> Unit>()

    /**
     * The sign-in state of the activity's window; state holds auth.AuthInProgress while a
     * sign-in runs.
     */
    class Session {
        @JvmField val state = MutableLiveData<Any?>(null)
    }

    init {
        wireGuardConnector.setCallback(ProtocolCallback(1, this))
        activeConnector = wireGuardConnector
        viewModelScope.launch {
            var previous = connectionState.value
            connectionState.collect { state ->
                onConnectionStateChanged(previous, state)
                previous = state
            }
        }
    }

    fun onConnectionStateChanged(previous: VpnConnectionState, state: VpnConnectionState) {
        if (state == VpnConnectionState.CONNECTED && previous != VpnConnectionState.CONNECTED) {
            loadingState.value = System.currentTimeMillis()
            hasPendingServer.value = false
        }
        if (state == VpnConnectionState.DISCONNECTED) {
            loadingState.value = null
            ping.value = null
            if (previous != VpnConnectionState.DISCONNECTED) {
                val pending = ArrayList(afterDisconnect)
                afterDisconnect.clear()
                pending.forEach { it() }
            }
        }
    }

    fun updateVpnCheck() {
        if (keepCheckingVpn) {
            if (vpnCheckJob?.isActive == true) {
                return
            }
            vpnCheckJob = viewModelScope.launch {
                while (isActive && keepCheckingVpn) {
                    checkVpnConnection()
                    delay(2_000L)
                }
            }
        } else {
            vpnCheckJob?.cancel()
            vpnCheckJob = null
        }
    }

    /**
     * Asks the active connector whether its tunnel runs and moves the state to match, leaving a
     * connection that is still coming up alone.
     */
    suspend fun checkVpnConnection() {
        val connector = activeConnector ?: return
        val running = runCatching { awaitResult(connector.getSource()) }.getOrDefault(false)
        if (running) {
            connectionState.value = VpnConnectionState.CONNECTED
        } else if (connectionState.value == VpnConnectionState.CONNECTED) {
            connectionState.value = VpnConnectionState.DISCONNECTED
        }
    }

    fun reloadServers() {
        loadServers()
    }

    fun refreshServers() {
        loadServers()
    }

    @JvmOverloads
    fun reload(onDone: (() -> Unit)? = null) {
        accountFlow.value = storage.isLoggedIn()
        isGuest = !storage.isLoggedIn()
        loadServers()
        onDone?.invoke()
    }

    /**
     * Publishes the known server list (the one cached with the last answer) and runs the actions
     * that waited for it.
     */
    fun loadServers() {
        loading.value = true
        var servers = repository.serverList.value
        if (servers.isEmpty()) {
            val json = (storage.preferences as SharedPreferences).getString("PREF_KEY_SERVER_LIST_JSON", null)
            if (json != null) {
                servers = runCatching { Gson().fromJson(json, ServersResponseModel::class.java).servers }
                    .getOrNull().orEmpty()
                repository.serverList.value = servers
            }
        }
        serverListFlow.value = servers
        if (selectedServer.value == null) {
            selectedServer.value = servers.firstOrNull()
        }
        loading.value = false
        val ready = ArrayList(whenReady)
        whenReady.clear()
        ready.forEach { it() }
    }

    fun runWhenReady(action: () -> Unit) {
        if (serverListFlow.value.isNotEmpty()) {
            action()
        } else {
            whenReady.add(action)
            loadServers()
        }
    }

    fun runAfterDisconnect(action: () -> Unit) {
        if (connectionState.value == VpnConnectionState.DISCONNECTED) {
            action()
        } else {
            afterDisconnect.add(action)
            disconnectThen(null)
        }
    }

    /**
     * Stops the running tunnel, then runs action once the state is DISCONNECTED.
     */
    fun disconnectThen(action: (() -> Unit)?) {
        if (action != null) {
            afterDisconnect.add(action)
        }
        connectionAnalytics.onConnectionStopped("user")
        (activeConnector ?: wireGuardConnector).start()
        if (connectionState.value == VpnConnectionState.CONNECTING) {
            connectionState.value = VpnConnectionState.DISCONNECTED
        }
    }

    fun resetConnection() {
        if (connectionState.value != VpnConnectionState.DISCONNECTED) {
            disconnectThen(null)
        }
    }

    fun setSelectedServer(server: ServerConfig) {
        selectedServer.value = server
        hasPendingServer.value = connectionState.value != VpnConnectionState.CONNECTED
        ultraRequired.value = false
    }

    fun connect(fromUser: Boolean) {
        connect(if (fromUser) "button" else "auto")
    }

    fun connect(source: String) {
        connectionAnalytics.onConnectPressed(source)
        val server = selectedServer.value ?: return
        connectTo(server)
    }

    fun connect(server: ServerConfig) {
        setSelectedServer(server)
        connect("server_pick")
    }

    fun switchServer(server: ServerConfig) {
        runAfterDisconnect { connect(server) }
    }

    fun switchToUltraSeat(server: ServerConfig) {
        switchServer(server)
    }

    /**
     * Stores server as the default and starts the tunnel of the chosen protocol through the
     * WireGuard connector.
     */
    fun connectTo(server: ServerConfig) {
        repository.saveDefaultServer(server)
        connectionState.value = VpnConnectionState.CONNECTING
        activeConnector = wireGuardConnector
        // The controller's tunnel start (StartTunnelObserver) reports back through the
        // ProtocolCallback set in init.
        wireGuardConnector.connect(AppUtils.loadProtocolSettings(storage), server)
    }

    /**
     * Runs action after a protocol change has been taken (a running tunnel is stopped first).
     */
    fun changeProtocol(action: () -> Unit) {
        runAfterDisconnect(action)
    }

    fun isAvailable(server: ServerConfig): Boolean {
        val hostname = server.hostname ?: return false
        return server.isDedicated || serverListFlow.value.any { it.hostname == hostname }
    }

    fun findDedicated(id: String?): DedicatedIp? =
        (repository.dedicatedIps.value + repository.pendingIps.value).firstOrNull { it.id == id }

    fun toggleFavourite(server: ServerConfig) {
        val hostname = server.hostname ?: return
        val current = favouriteHostnames.value
        favouriteHostnames.value = if (hostname in current) current - hostname else current + hostname
        (storage.preferences as SharedPreferences).edit()
            .putStringSet("favourite_hostnames", favouriteHostnames.value).apply()
    }

    private fun storedFavourites(): Set<String> =
        (storage.preferences as SharedPreferences).getStringSet("favourite_hostnames", emptySet())!!.toSet()

    /**
     * Signs out: the tunnel is stopped, the stored session cleared and the logout event raised.
     */
    fun signOut() {
        runAfterDisconnect {
            analytics.reset()
            storage.clearSession()
            isGuest = true
            accountFlow.value = false
            logoutEvent.postValue(true)
        }
    }

    companion object {
        /**
         * Waits for the answer of a connector's is-running check.
         */
        @JvmStatic
        suspend fun awaitResult(result: Single<*>): Boolean {
            val answer = withContext(Dispatchers.IO) { result.blockingGet() }
            Timber.d("vpn running: %s", answer)
            return answer == true
        }
    }
}
