/*
 * The app's store of VPN choices and servers (callers also name it SessionRepository). Each choice
 * is read from the preferences once, kept in a flow for the screens, and written back to the
 * preferences when it changes: the chosen protocol, the WireGuard stealth level, the OpenVPN port,
 * the current crypto and obfuscation ids, the default server and the favourites. The personal
 * (dedicated) IPs of the account arrive with login and status answers; entries whose status is
 * "pending" are not ready yet and are kept apart in pendingIps.
 */
package app.auth.remote

import android.content.Context
import android.content.SharedPreferences
import app.analytics2.AppPreferences
import app.analytics2.PortConfig
import app.network.api.ApiService
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.data.model.response.CryptoIdModel
import com.fenlano.app.data.model.response.DedicatedIp
import com.fenlano.app.data.model.response.NetworkPrefs
import com.fenlano.app.data.model.response.ProtocolParams
import com.fenlano.app.data.model.request.LoginRequestModel
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.data.model.response.ServersResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

class ServerRepository(
    @JvmField val api: ApiService,
    @JvmField val prefs: AppPreferences,
    @JvmField val context: Context,
) {

    // The chosen protocol (SwitchFunction2 writes it together with PREF_KEY_CURRENT_PROTOCOL).
    @JvmField val chosenServer = MutableStateFlow<VpnProtocol>(prefs.getProtocol())

    @JvmField val stealthLevel = MutableStateFlow<WGStealthLevel>(prefs.getWgStealthLevel())

    // The same two choices under the names the settings screens read them by.
    @JvmField val selectedProtocol = chosenServer

    @JvmField val wgStealthLevel = stealthLevel

    @JvmField val openVpnPort = MutableStateFlow<PortConfig>(prefs.getOpenVpnPort())

    @JvmField val cryptoId = MutableStateFlow<CryptoIdModel?>(prefs.getCryptoId("PREF_KEY_CURRENT_CRYPTOID"))

    @JvmField val obfsId = MutableStateFlow<CryptoIdModel?>(prefs.getCryptoId("PREF_KEY_CURRENT_OBFSID"))

    @JvmField val defaultServer = MutableStateFlow<ServerConfig?>(prefs.getDefaultServerConfig())

    @JvmField val serverList = MutableStateFlow<List<ServerConfig>>(emptyList())

    @JvmField val favouriteServers = MutableStateFlow<List<Any?>>(prefs.getFavouriteServers())

    // Personal IPs that are ready to use.
    @JvmField val dedicatedIps = MutableStateFlow<List<DedicatedIp>>(emptyList())

    // Personal IPs still being set up on the server side (status "pending").
    @JvmField val pendingIps = MutableStateFlow<List<DedicatedIp>>(emptyList())

    // Spare addresses of the servers (hostname to address), as kept in server_spares.
    @JvmField val spareIps = MutableStateFlow<Map<String, String>>(emptyMap())

    /**
     * Replaces the account's personal IPs, splitting off the pending ones. The whole list is also
     * kept in dedicated_ips (sign-out clears it), where reloadDedicatedIps reads it back.
     */
    fun setDedicatedIps(ips: List<DedicatedIp>) {
        (prefs.preferences as SharedPreferences).edit().putString("dedicated_ips", Gson().toJson(ips)).apply()
        val (pending, ready) = ips.partition { it.status == "pending" }
        dedicatedIps.value = ready
        pendingIps.value = pending
    }

    /**
     * Takes the dedicated list of a login or status answer; an answer without one (null) leaves
     * the known IPs as they are.
     */
    fun updateDedicatedIps(ips: List<DedicatedIp>?) {
        if (ips != null) {
            setDedicatedIps(ips)
        }
    }

    /**
     * Reads the personal IPs (dedicated_ips) and the servers' spare addresses (server_spares) back
     * from the preferences into their flows; a key that is missing or does not parse leaves its
     * flow empty.
     */
    fun reloadDedicatedIps() {
        val sharedPreferences = prefs.preferences as SharedPreferences
        val dedicated = sharedPreferences.getString("dedicated_ips", null)?.let { json ->
            runCatching { Gson().fromJson(json, Array<DedicatedIp>::class.java) }.getOrNull()
        }
        val (pending, ready) = (dedicated?.toList() ?: emptyList()).partition { it.status == "pending" }
        dedicatedIps.value = ready
        pendingIps.value = pending
        val spares = sharedPreferences.getString("server_spares", null)?.let { json ->
            @Suppress("UNCHECKED_CAST")
            runCatching { ServerHostResolver.stringMapAdapter.fromJson(json) as Map<String, String>? }.getOrNull()
        }
        spareIps.value = spares ?: emptyMap()
    }

    /**
     * The server's network prefs (GET networkprefs/): the default server, the favourites, the
     * onboarding flag and the protocol-move rules. The call runs on the IO scheduler; a failed call
     * gives null.
     */
    suspend fun awaitServerResponse(): NetworkPrefs? = suspendCancellableCoroutine { continuation ->
        val subscription = api.getNetworkPrefs().subscribeOn(Schedulers.io())
            .subscribe({ answer -> continuation.resume(answer) }, { continuation.resume(null) })
        continuation.invokeOnCancellation { subscription.dispose() }
    }

    /**
     * Stores the server to connect to by default and publishes it.
     */
    fun saveDefaultServer(server: ServerConfig?) {
        val editor = (prefs.preferences as SharedPreferences).edit()
        if (server == null) {
            editor.remove("PREF_KEY_DEFAULT_SERVER_JSON").apply()
        } else {
            editor.putString("PREF_KEY_DEFAULT_SERVER_JSON", Gson().toJson(server)).apply()
        }
        defaultServer.value = server
    }

    /**
     * The settings' stealth rows store their choice this way; the row passes its level as it is,
     * and a null level throws as saveCurrentCryptoId's non-null parameter would.
     */
    fun updateStealth(level: WGStealthLevel?, cryptoId: CryptoIdModel) = saveCurrentCryptoId(level!!, cryptoId)

    /**
     * Stores the crypto id chosen for a stealth level: levels that use obfuscation ids keep it as
     * the current obfs id (PREF_KEY_CURRENT_OBFSID), BASIC as the current crypto id.
     */
    fun saveCurrentCryptoId(level: WGStealthLevel, cryptoId: CryptoIdModel) {
        if (level.usesObfsIds) {
            prefs.saveCryptoId("PREF_KEY_CURRENT_OBFSID", cryptoId)
            obfsId.value = cryptoId
        } else {
            prefs.saveCryptoId("PREF_KEY_CURRENT_CRYPTOID", cryptoId)
            this.cryptoId.value = cryptoId
        }
    }

    /**
     * Stores the OpenVPN port and publishes it.
     */
    fun saveOpenVpnPort(port: PortConfig) {
        (prefs.preferences as SharedPreferences).edit().putString("PREF_KEY_CURRENT_OPENVPN_PORT", Gson().toJson(port)).apply()
        openVpnPort.value = port
    }

    /**
     * The known servers: the list loaded in this process, else the one cached with the last
     * answer (PREF_KEY_SERVER_LIST_JSON), else none. Widgets and the tile read it outside the app.
     */
    fun getServers(): List<ServerConfig> {
        if (serverList.value.isNotEmpty()) {
            return serverList.value
        }
        val json = (prefs.preferences as SharedPreferences).getString("PREF_KEY_SERVER_LIST_JSON", null)
            ?: return emptyList()
        return Gson().fromJson(json, ServersResponseModel::class.java)?.servers ?: emptyList()
    }

    /**
     * Asks servers/spare/v1/, through [api] (built over a network outside the tunnel), whether [host] has
     * another address than the one in use. The answer's "address", when it is an IPv4 address other than
     * the current one, becomes the host's override in ServerHostResolver (resolveAlias and the tunnel's
     * next start use it) and the result is true; no answer, a failed call or the same address give false.
     */
    suspend fun checkSpareSwitch(host: String, api: ApiService): Boolean {
        val key = host
        val locale = AppPreferences.currentLanguage()
        val loaded = suspendCancellableCoroutine<String?> { continuation ->
            val subscription = api.getSpareServers(mapOf("hostname" to key, "locale" to locale)).subscribeOn(Schedulers.io())
                .subscribe({ body -> continuation.resume(body.use { it.string() }) }, { continuation.resume(null) })
            continuation.invokeOnCancellation { subscription.dispose() }
        } ?: return false
        val answer = runCatching { ServerHostResolver.objectMapAdapter.fromJson(loaded) as Map<*, *>? }.getOrNull() ?: return false
        val address = (answer["address"] as? String)?.trim()
        if (address == null || !ServerHostResolver.isIpv4Address(address) || address == ServerHostResolver.resolveAlias(key)) {
            return false
        }
        ServerHostResolver.overrideEntry = kotlin.Pair(key, address)
        return true
    }

    /**
     * Asks servers/spare/v1/ for an address of [host] when it is a "*.server" alias that has none yet
     * (ServerHostResolver.resolveAlias). An IPv4 "address" in the answer becomes the host's alias
     * (hostAliases), so the connect that follows reaches it. Gives null when nothing was asked (no host,
     * not an alias host, or an alias already known), else what the server said.
     */
    suspend fun pickSpareIp(host: String?): ServerAnswer? {
        if (host == null || !host.endsWith(".server") || ServerHostResolver.resolveAlias(host) != null) {
            return null
        }
        val locale = AppPreferences.currentLanguage()
        val loaded = suspendCancellableCoroutine<String?> { continuation ->
            val subscription = api.getSpareServers(mapOf("hostname" to host, "locale" to locale)).subscribeOn(Schedulers.io())
                .subscribe({ body -> continuation.resume(body.use { it.string() }) }, { error -> Timber.e(error); continuation.resume(null) })
            continuation.invokeOnCancellation { subscription.dispose() }
        } ?: return ServerAnswer.NO_ANSWER
        val answer = runCatching { ServerHostResolver.objectMapAdapter.fromJson(loaded) as Map<*, *>? }.getOrNull()
            ?: return ServerAnswer.NO_ANSWER
        val address = (answer["address"] as? String)?.trim()
        if (address == null || !ServerHostResolver.isIpv4Address(address)) {
            return ServerAnswer.NONE
        }
        ServerHostResolver.hostAliases = ServerHostResolver.getHostAliases() + (host to address)
        return ServerAnswer.FOUND
    }

    /** The Moshi instance the server list is written back with (PREF_KEY_SERVER_LIST_JSON). */
    @JvmField val moshiAdapter: com.squareup.moshi.Moshi = app.network.api.GsonHolder.moshi

    /**
     * Fetches the WireGuard protocol parameters for the signed-in account (protocolparams/); SuspendResultHandler
     * (case 0) stores them as PREF_KEY_PROTOCOL_PARAMS. A failed call gives null and keeps the stored ones.
     */
    suspend fun fetchProtocolParams(): ProtocolParams? = suspendCancellableCoroutine { continuation ->
        val subscription = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val observer = ConsumerSingleObserver<ProtocolParams>(
            { params -> SuspendResultHandler(this, continuation, subscription, 0).invoke(params) },
            { error -> Timber.e(error); continuation.resume(null) })
        subscription.element = observer
        api.getProtocolParams(LoginRequestModel(prefs.getUserName(), prefs.getUserPassword()))
            .subscribeOn(Schedulers.io()).subscribe(observer)
        continuation.invokeOnCancellation { observer.dispose() }
    }

    companion object {
        /** The X-FenlaNo-List header of the server-list requests: the account the list is asked for. */
        @JvmStatic
        fun authToken(repository: ServerRepository): String = repository.prefs.getUserName().orEmpty()
    }
}
