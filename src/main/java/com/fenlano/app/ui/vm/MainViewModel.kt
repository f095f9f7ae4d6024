/*
 * Backs the main VPN screen: it tracks the chosen server, protocol and port, builds the filtered
 * server rows, and drives connect/disconnect through either the OpenVPN or the WireGuard manager.
 * Connection state comes from three sources: the active-VPN probe at start-up, the WireGuard state
 * listener, and OpenVPN status broadcasts. Errors and toast-style messages go out through one-slot
 * channels. `analytics` is lateinit, so it must be assigned before selecting a server, toggling a
 * favourite or receiving a connected or reconnecting OpenVPN status. Otherwise those paths throw
 * when they touch it.
 */
package com.fenlano.app.ui.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Pair
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenlano.app.data.model.FavouriteServer
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.response.CryptoIdModel
import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.fenlano.R
import com.fenlano.app.utils.Analytics
import com.fenlano.app.utils.PrefsHelper
import com.fenlano.app.utils.VpnConnection
import com.fenlano.app.utils.VpnPort
import com.fenlano.app.utils.VpnStateListener
import de.blinkt.openvpn.core.ConnectionStatus
import i7.i_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import openvpn.OpenVpnData
import openvpn.OpenVpnManager
import repository.ServerRepository
import repository.UserRepository
import timber.log.Timber
import wireguard.WireGuardData
import wireguard.WireGuardManager
import kotlin.coroutines.resume

class MainViewModel(
    private val app: Application,
    private val prefsHelper: PrefsHelper,
    private val repository: ServerRepository,
    private val userRepository: UserRepository,
) : AndroidViewModel(app) {

    /**
     * Never set inside this class, so the owner must assign it right after construction, before
     * any UI call that logs events.
     */
    lateinit var analytics: Analytics

    /**
     * Held only in memory; `selectServer` changes it without persisting, and the choice is written
     * to the repository only when `connect` runs.
     */
    private val selectedServerState = MutableStateFlow<ServerConfig?>(null)
    val selectedServer: StateFlow<ServerConfig?> = selectedServerState.asStateFlow()
    /**
     * Whichever manager was last used to connect, or was found already connected at start-up;
     * `disconnect` and `getVpnConnectedObservable` act on it.
     */
    private var activeConnection: VpnConnection? = null

    val selectedProtocol: StateFlow<VpnProtocol> = repository.getProtocol()
    val openVpnIds = repository.getOpenVpnIds()
    private val wireGuardIds = repository.getWireGuardIds()
    private val wireGuardObfsIds = repository.getWireGuardObfsIds()
    private val amneziaIds = repository.getAmneziaIds()

    /**
     * Picks the stored crypto ID that matches the current protocol, so OpenVPN (and any other
     * protocol) yields null. Because of `WhileSubscribed` it only follows the sources while
     * someone collects it, and reads null until the first combine runs.
     */
    val cryptoId = combine(selectedProtocol, wireGuardIds, wireGuardObfsIds, amneziaIds) { protocol, wireGuardId, obfsId, amneziaId ->
        when (protocol) {
            VpnProtocol.WIREGUARD -> wireGuardId
            VpnProtocol.WG_OBFS -> obfsId
            VpnProtocol.AMNRZIA_WG -> amneziaId
            else -> null
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private var openVpnManager: OpenVpnManager? = null
    private var wireGuardManager: WireGuardManager? = null

    /**
     * Its value is never read by `uiState`; emitting into it only forces the row list to be
     * rebuilt.
     */
    private val favouritesState = MutableStateFlow<List<FavouriteServer>>(listOf())
    /**
     * Despite the name, this holds the full server list loaded in `loadDefaultServer`, which
     * `uiState` filters into rows.
     */
    private val favourites = MutableStateFlow<List<ServerConfig>>(listOf())
    private val favouriteServers = MutableStateFlow<List<FavouriteServer>>(listOf())
    private val selectedPort = MutableStateFlow<VpnPort>(VpnPort.buildWireGuard())
    private val filter = MutableStateFlow("")
    val currentFilter: StateFlow<String> = filter

    /**
     * Started eagerly so that `loading.value`, read inside `uiState`, is current even when nobody
     * collects this flow.
     */
    val loading = repository.getLoading().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Rebuilds the row list whenever any combined flow changes. The filter is a case-sensitive
     * hostname prefix, and an empty query keeps every server. For example, query "de" keeps
     * "de1.host" and drops "nl2.host". A null hostname only survives the empty query. The
     * favourite and selected flags are matched by hostname.
     */
    val uiState = combine(
        favourites,
        favouritesState,
        selectedPort,
        favouriteServers,
        currentFilter
    ) { servers, _, port, favServers, query ->
        servers.filter { query.isEmpty() || it.hostname.orEmpty().startsWith(query) }
            .map { server ->
                RowState.Server(
                    server,
                    port,
                    favServers.any { fav -> fav.hostname == server.hostname },
                    selectedServerState.value?.hostname == server.hostname,
                    loading.value,
                )
            }
    }.stateIn<List<RowState>>(viewModelScope, SharingStarted.Eagerly, listOf())

    enum class ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState : StateFlow<ConnectionState> = _connectionState.asStateFlow()

    /**
     * With capacity 1 and DROP_OLDEST, `trySend` never suspends or fails; if no one is collecting,
     * only the newest error is kept. `receiveAsFlow` hands each item to a single collector.
     */
    private val _errors = Channel<String>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val errors : Flow<String> = _errors.receiveAsFlow()

    private val _messages = Channel<String>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val messages: Flow<String> = _messages.receiveAsFlow()

    /**
     * Only registered with the WireGuard manager; OpenVPN state arrives through `statusReceiver`
     * instead. On error the state is set to DISCONNECTED before the error text is sent.
     */
    private val vpnCallback = object : VpnStateListener {
        override fun onError(error: String) {
            onDisconnected()
            _errors.trySend(error)
        }

        override fun onConnected() { _connectionState.tryEmit(ConnectionState.CONNECTED) }
        override fun onDisconnected() { _connectionState.tryEmit(ConnectionState.DISCONNECTED) }
    }

    private val statusFilter = IntentFilter("de.blinkt.openvpn.VPN_STATUS")

    /**
     * Compares the action case-insensitively and forwards the "status" and "detailstatus" extras
     * to `onVpnStatusChanged`; it is registered in `init` and unregistered in `onCleared`.
     */
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (intent.action.equals("de.blinkt.openvpn.VPN_STATUS", ignoreCase = true)) {
                val detail = intent.getStringExtra("detailstatus")
                Timber.tag("OPENVPN STATUS").d("Status is [$detail]")
                onVpnStatusChanged(intent.getStringExtra("status"), intent.getStringExtra("detailstatus"))
            }
        }
    }

    init {
        // The managers must exist before `checkActiveVpn` runs, because that method calls them and
        // would otherwise skip both checks.
        openVpnManager = OpenVpnManager(app)
        wireGuardManager = WireGuardManager(app.applicationContext)
        wireGuardManager?.setStateListener(vpnCallback)
        checkActiveVpn()
        selectedPort.tryEmit(vpnPort())
        selectedServerState.tryEmit(repository.getSelectedServer())
        favouriteServers.tryEmit(repository.getFavouriteServers())
        // Registered as not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(app, statusReceiver, statusFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // These three start coroutines on `viewModelScope` and return at once, so their results
        // arrive later through the flows.
        login()
        initData()
        loadServers()
    }

    private fun vpnPort() : VpnPort {
        // With OpenVPN the saved port is used, falling back to a port built with 53; every other
        // protocol gets the single WireGuard port.
        return if (prefsHelper.getProtocol() == VpnProtocol.OPENVPN) {
            prefsHelper.getPort() ?: VpnPort.buildOpenVpn(53)
        } else {
            VpnPort.buildWireGuard()
        }
    }

    /**
     * When no connection has been chosen, the fallback comes from `i_2.d` with a lambda that
     * returns false.
     */
    private fun getVpnConnectedObservable(): i_2<Boolean> {
        val connection = activeConnection
        return connection?.isConnected() ?: i_2.d { false }
    }

    private fun loadServers() {
        viewModelScope.launch {
            repository.refresh()
        }
    }

    private fun publishFavourites() {
        favouritesState.tryEmit(repository.loadFavourites())
    }

    private fun initData() {
        publishFavourites()
        loadDefaultServer()
    }

    /**
     * Publishes the whole server list, then picks a default only when nothing was saved before.
     * The default is the first server whose `default_server` is the string "true", and it is both
     * persisted and published. If none matches, the selection stays null and `connect` reports
     * that no server is selected.
     */
    private fun loadDefaultServer() {
        viewModelScope.launch {
            val servers = repository.getServers()
            Timber.d("############# loaded ${servers.size} servers")
            favourites.emit(servers)
            if (repository.getSelectedServer() == null) {
                Timber.d("############# NO default server")
                val defaultServer = servers.firstOrNull { it.default_server == "true" }
                defaultServer?.let {
                    repository.setServer(defaultServer)
                    selectedServerState.tryEmit(defaultServer)
                    Timber.d("############# ser Selected server to ${defaultServer.country}")
                }
            }
        }
    }

    /**
     * Only the in-memory selection changes here; the country event is given the hostname, as in
     * the other analytics calls in this class.
     */
    fun selectServer(serverConfig: ServerConfig) {
        selectedServerState.tryEmit(serverConfig)
        analytics.setUserProperties(
            Pair("current_server", serverConfig.hostname),
        )
        analytics.logEvent("server_changed",
            Pair("country", serverConfig.hostname)
        )
    }

    fun setFilter(filter: String) {
        // Both branches store the given string, and the new value re-runs the `uiState` combine.
        this.filter.value = if (filter.isNotEmpty()) filter else ""
    }

    /**
     * Persists the selected server, marks the state CONNECTING and hands protocol-specific data to
     * the matching manager. The OpenVPN branch always produces data. Each WireGuard variant yields
     * null when its crypto ID or the private key is missing, and then only the error is sent. In
     * that case the state stays CONNECTING, because nothing emits a new one.
     */
    fun connect() {
        val selectedServer = this.selectedServer.value
        if (selectedServer != null) {
            repository.setServer(selectedServer)
            _connectionState.tryEmit(ConnectionState.CONNECTING)
            Timber.i("Connecting to %s", selectedServer.country)
            // The `when` has no else branch, so it must list every `VpnProtocol` case. The chosen
            // manager becomes `activeConnection` even when no data is built.
            val privateData = when (selectedProtocol.value) {
                VpnProtocol.OPENVPN -> {
                    activeConnection = openVpnManager
                    OpenVpnData(prefsHelper.getUsername(), prefsHelper.getPassword(), prefsHelper.getPort()).apply { openVpnManager?.connect(this, selectedServer) }
                }
                VpnProtocol.WIREGUARD -> {
                    activeConnection = wireGuardManager
                    if (prefsHelper.getWireGuardCryptoId() != null && prefsHelper.getPrivateKey() != null) {
                        WireGuardData(
                            selectedProtocol.value,
                            prefsHelper.getWireGuardCryptoId(),
                            prefsHelper.getPrivateKey()
                        ).apply { wireGuardManager?.connect(this, selectedServer) }
                    } else {
                        null
                    }
                }
                VpnProtocol.WG_OBFS -> {
                    activeConnection = wireGuardManager
                    if (prefsHelper.getObfsCryptoId() != null && prefsHelper.getPrivateKey() != null) {
                        WireGuardData(
                            selectedProtocol.value,
                            prefsHelper.getObfsCryptoId(),
                            prefsHelper.getPrivateKey()
                        ).apply { wireGuardManager?.connect(this, selectedServer) }
                    } else {
                        null
                    }
                }
                VpnProtocol.AMNRZIA_WG -> {
                    activeConnection = wireGuardManager
                    if (prefsHelper.getAmneziaCryptoId() != null && prefsHelper.getPrivateKey() != null) {
                        WireGuardData(
                            selectedProtocol.value,
                            prefsHelper.getAmneziaCryptoId(),
                            prefsHelper.getPrivateKey()
                        ).apply { wireGuardManager?.connect(this, selectedServer) }
                    } else {
                        null
                    }
                }
            }
            if (privateData == null) {
                Timber.e("privateData == null")
                _errors.trySend("Error: wrong server data!")
            }
        } else {
            _errors.trySend("Server is not selected!")
        }
    }

    /**
     * With an active connection, the callback is handed to it before disconnecting so the
     * connection can run it later. With no active connection, the callback runs immediately.
     */
    fun disconnect(callback: (() -> Unit)? = null) {
        activeConnection?.let { conn ->
            callback?.let { conn.setDisconnectCallback(it) }
            conn.disconnect()
        } ?: callback?.invoke()
    }

    /**
     * The cycle list is OpenVPN ports, then WireGuard, WG_OBFS and AMNRZIA_WG entries, each paired
     * with its option. It must not be empty, since the modulo divides by its size.
     */
    fun switchProtocol() {
        // Cycles through every protocol/option pair, moving from the current one to the next
        val pairs = OpenVpnManager.getPorts().map { Pair<VpnProtocol, Any?>(VpnProtocol.OPENVPN, it) } +
            prefsHelper.getCryptoIds().map { Pair<VpnProtocol, Any?>(VpnProtocol.WIREGUARD, it) } +
            prefsHelper.getCryptoIds().map { Pair<VpnProtocol, Any?>(VpnProtocol.WG_OBFS, it) } +
            prefsHelper.getObfsIds().map { Pair<VpnProtocol, Any?>(VpnProtocol.AMNRZIA_WG, it) }
        // The current option is read from the stored ID flow for the active protocol and compared
        // with the list entries by `Pair` equality.
        val curPair = Pair<VpnProtocol, Any?>(selectedProtocol.value, when (selectedProtocol.value) {
            VpnProtocol.OPENVPN -> openVpnIds
            VpnProtocol.WIREGUARD -> wireGuardIds
            VpnProtocol.WG_OBFS -> wireGuardObfsIds
            VpnProtocol.AMNRZIA_WG -> amneziaIds
        }.value)
        // If the current pair is not in the list, `indexOf` gives -1 and the next index is 0, so
        // switching starts again at the first entry. With 5 entries and the current one at index
        // 4, (4 + 1) % 5 gives index 0.
        val curIndex = pairs.indexOf(curPair)
        val nextIndex = (curIndex + 1) % pairs.size
        val nextPair = pairs[nextIndex]
        repository.setProtocol(nextPair.first)

        when (nextPair.first) {
            // The casts rely on the list above: OpenVPN entries carry a `VpnPort` and all others a
            // `CryptoIdModel`; anything else would throw `ClassCastException`.
            VpnProtocol.OPENVPN -> repository.setPort(nextPair.second as VpnPort)
            else -> repository.setCryptoId(nextPair.first, nextPair.second as CryptoIdModel)
        }
    }

    /**
     * Favourites are keyed by hostname and country. The list returned by `prefsHelper` is
     * published so that `uiState` can update the favourite flags. Analytics receives the
     * comma-joined hostnames and their count.
     */
    private fun removeFavourite(config: ServerConfig) {
        val fav = FavouriteServer(config.hostname, config.country)
        val list = prefsHelper.removeFavourite(fav)
        _messages.trySend(app.applicationContext.getString(R.string.fav_server_removed))
        favouriteServers.tryEmit(list)
        analytics.setUserProperties(
            Pair("favorite_servers", list.joinToString(",") { it.hostname }),
            Pair("favorite_servers_count", list.size),
        )
        analytics.logEvent("favorite_server_removed",
            Pair("country", config.hostname)
        )
    }

    private fun addFavourite(config: ServerConfig) {
        val fav = FavouriteServer(config.hostname, config.country)
        Timber.d("addServerToFavourites: before add: ${favouriteServers.value.size}" )
        val list = prefsHelper.addFavourite(fav)
        // The `tryEmit` that publishes the new list sits inside this log argument. Kotlin builds
        // the string before calling `d`, so it always runs, but deleting this line would stop the
        // list from being published.
        Timber.d("addServerToFavourites: tryEmit res: ${favouriteServers.tryEmit(list)}")
        Timber.d("addServerToFavourites: after add: ${list.size}" )
        Timber.d("addServerToFavourites: after add (sf): ${favouriteServers.value.size}" )
        _messages.trySend(app.applicationContext.getString(R.string.fav_server_added))
        analytics.setUserProperties(
            Pair("favorite_servers", list.joinToString(",") { it.hostname }),
            Pair("favorite_servers_count", list.size),
        )
        analytics.logEvent("favorite_server_added",
            Pair("country", config.hostname)
        )
    }

    /**
     * The branch follows the `isFavourite` flag carried by the given config, not the current
     * contents of `favouriteServers`.
     */
    fun toggleFavourite(serverConfig: ServerConfig) {
        Timber.d("toggleFavourite (${serverConfig.isFavourite})")
        if (serverConfig.isFavourite) {
            removeFavourite(serverConfig)
        } else {
            addFavourite(serverConfig)
        }
    }

    /**
     * Unregistering before `super.onCleared()` keeps the receiver registered with the application
     * from outliving this view model.
     */
    override fun onCleared() {
        app.unregisterReceiver(statusReceiver)
        super.onCleared()
    }

    /**
     * Both probes run as separate coroutines. If both report connected, whichever finishes last
     * becomes `activeConnection`. Each connected result then triggers a second check that
     * publishes the state.
     */
    private fun checkActiveVpn() {
        Timber.d("MainViewModel: checkActiveVpnFacade()")
        viewModelScope.launch {
            openVpnManager?.isConnected()?.awaitBoolean()?.let { result ->
                if (result) {
                    activeConnection = openVpnManager
                    checkVpnConnection2()
                }
            }
        }
        viewModelScope.launch {
            wireGuardManager?.isConnected()?.awaitBoolean()?.let { result ->
                if (result) {
                    activeConnection = wireGuardManager
                    checkVpnConnection2()
                }
            }

        }
    }

    /**
     * Asks the current `activeConnection` again and publishes CONNECTED or DISCONNECTED from the
     * answer.
     */
    private fun checkVpnConnection2() {
        Timber.d("MainViewModel: checkVpnConnection()")
        viewModelScope.launch {
            if (getVpnConnectedObservable().awaitBoolean()) {
                _connectionState.emit(ConnectionState.CONNECTED)
            } else {
                _connectionState.emit(ConnectionState.DISCONNECTED)
            }
        }
    }

    // An error while checking counts as not connected
    suspend fun i_2<Boolean>.awaitBoolean(): Boolean = suspendCancellableCoroutine { cont ->
        val subscription = f(
            { cont.resume(it) },
            { cont.resume(false) }
        )
        // Cancelling the waiting coroutine, for example when `viewModelScope` is cancelled,
        // disposes the subscription.
        cont.invokeOnCancellation { subscription.dispose() }
    }

/**
 * =================== VPN Status Callbacks ======================
 */

    fun onVpnStatusChanged(status: String?, detail: String?) {
        // A null status is ignored, and so is any status other than the four compared here.
        // Statuses are matched against the `ConnectionStatus` enum names.
        if (status != null) {
            if (status == ConnectionStatus.LEVEL_CONNECTED.name) {
                _connectionState.tryEmit(ConnectionState.CONNECTED)
                // The success event is logged only when a server with a hostname is selected; the
                // protocol label is always "OpenVPN" because this path is fed only by the OpenVPN
                // broadcast.
                selectedServer.value?.let { server ->
                    server.hostname?.let {
                        analytics.setUserProperties(
                            Pair("current_server", it),
                            Pair("successful_connections", prefsHelper.getSuccessfulConnections()),
                        )
                        analytics.logEvent("connection_success",
                            Pair("Protocol", "OpenVPN"),
                            Pair("Server", it),
                        )
                    }
                }
            } else    // The service started but is not connected yet
                if (status == ConnectionStatus.LEVEL_START.name) {
                    _connectionState.tryEmit(ConnectionState.CONNECTING)
                } else
                    if (status == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET.name) {
                        if (detail != null) {
                            // Only this detail ends the attempt. It disconnects the active
                            // connection and logs a failed connection, while any other detail of
                            // this status is ignored.
                            if (detail == "RECONNECTING") {
                                disconnect()
                                selectedServer.value?.let { server ->
                                    server.hostname?.let {
                                        analytics.setUserProperties(
                                            Pair("current_server", it),
                                            Pair("failed_connections", prefsHelper.getFailedConnections()),
                                        )
                                        analytics.logEvent("connection_fail",
                                            Pair("Protocol", "OpenVPN"),
                                            Pair("Server", it),
                                        )
                                    }
                                }
                            }
                        }
                    } else if (status == ConnectionStatus.LEVEL_NOTCONNECTED.name) {
                        _connectionState.tryEmit(ConnectionState.DISCONNECTED)
                    }
        }
    }

    /**
     * Logs in with the stored username and password. Only a response whose status is exactly
     * "success" saves its crypto and obfs IDs into the repository; any other status leaves the
     * saved IDs as they were.
     */
    private fun login() {
        viewModelScope.launch {
            val data = LoginRequestModel(prefsHelper.getUsername(), prefsHelper.getPassword())
            val response = userRepository.login(data)
            if (response.status == "success") {
                repository.saveCryptoIds(response.cryptoids)
                repository.saveObfsIds(response.obfsids)
            }
        }
    }

}
