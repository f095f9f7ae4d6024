package app.ultra

import android.app.Application
import app.network.api.ApiService
import app.network.api.GsonHolder
import app.ultra.ApiParser.parseString
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import app.analytics2.AppPreferences
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * App API client.
 */
class ApiClient(
    private val application: Application,
    private val requester: ApiService,
    private val userStore: AppPreferences,
) {
    @Volatile
    var server: String? = null

    /**
     * Optionally update user settings.
     * And then return user settings.
     */
    suspend fun updateSettings(enableP2P: Boolean? = null, enableThreatDetection: Boolean? = null, ownerName: String? = null, serverName: String? = null): LoginResult {
        val request = buildMap<String, Any> {
            enableP2P?.let { put("p2p", it) }
            enableThreatDetection?.let { put("threat_protection", it) }
            ownerName?.let {
                /* Strip leading and trailing whitespace. */
                put("owner_name", it.trim())
            }
            serverName?.let {
                /* Strip leading and trailing whitespace. */
                put("server_name", it.trim())
            }
        }
        return requestWithCredentials("settings/v1/", request) { data ->
            UserSettings(
                isP2Penabled = data.parseBoolean("p2p") ?: false,
                matomoStatsActivate= data.parseBoolean("matomo_stats"),
                isGetUserStatsEnabled = data.parseBoolean("get_stats") ?: false,
                isWifiSwitchEnabled = data.parseBoolean("wifi_switch") ?: false,
                threatDetection = data.parseBoolean("threat_protection"),
                disableThreatDetectionTimer = data.parseInteger("threat_protection_timer_stop"),
                speedFactor = data.parseFloat("speed_factor"),
                threatCount = run {
                    val list = data["threat_countries"] as? List<*>
                    list?.mapNotNull {
                        it as? String
                    } ?: emptyList()
                },
                popup = parseString(data["popup"]),
            )
        }
    }

    /**
     * The owner's two server switches: [primary] is p2p, [secondary] threat protection; a null one is left as it is.
     */
    suspend fun updateFlags(primary: Boolean? = null, secondary: Boolean? = null): LoginResult =
        updateSettings(enableP2P = primary, enableThreatDetection = secondary)

    suspend fun requestWithLocale(path: String, params: Map<String, Any?>, parse: (Map<*, *>) -> Any?): LoginResult =
        awaitResult(requester.ultraRequest(path, params + mapOf("locale" to AppPreferences.currentLanguage(), "ultra" to "1"))).let { data -> parseResponse(data, parse) }

    suspend fun requestWithCredentials(path: String, params: Map<String, Any?>, parse: (Map<*, *>) -> Any?): LoginResult {
        val username = userStore.getUserName()
        val password = userStore.getUserPassword()
        if (username.isNullOrEmpty() || password == null) {
            return WrongCredentials.INSTANCE
        }
        val serverParam = server?.takeIf { path != "leave/v1/" }?.let { mapOf("server" to it) } ?: emptyMap()
        return awaitResult(requester.ultraRequest(path, params + serverParam + mapOf("username" to username, "password" to password, "locale" to AppPreferences.currentLanguage())))
            .let { data -> parseResponse(data, parse) }
    }

    /**
     * Posts to an Ultra route; parser turns the "success" answer into the value of the Success
     * result. A join is sent without credentials (the joining user may have no account yet), every
     * other route with the stored ones.
     */
    suspend fun post(endpoint: String, json: Map<String, Any?>, parser: (Map<*, *>) -> Any?): LoginResult =
        if (endpoint == "join/v1/") requestWithLocale(endpoint, json, parser) else requestWithCredentials(endpoint, json, parser)

    /**
     * Changes the e-mail address or the name of the Ultra account; a null value is left out and
     * stays as it is.
     */
    suspend fun updateProfile(email: String? = null, name: String? = null): LoginResult {
        val request = buildMap<String, Any> {
            email?.let { put("email", it) }
            name?.let { put("name", it) }
        }
        return requestWithCredentials("profile/v1/", request) { it }
    }

    companion object {
        /**
         * Parse Api response data.
         */
        private fun parseResponse(data: Response<ResponseBody>?, parse: (Map<*, *>) -> Any?): LoginResult {
            if (data == null) {
                return UnknownError
            }
            val response = data.raw()
            val responseBody = (if (response.isSuccessful) data.body() else data.errorBody())?.string()
            val dataMap = when (response.code) {
                429 -> return BreachResult
                else -> runCatching { GsonHolder.moshi.adapter(Any::class.java).fromJson(responseBody ?: "") }.getOrNull() as? Map<*, *>
            }

            if (dataMap?.get("status") == "success") {
                return parse(dataMap)?.let { Success(it) } ?: Holder
            } else {
                val error = (dataMap?.get("error") as? Map<*, *>)
                if (error != null) {
                    val errorCode = parseString(error["code"])
                    if (errorCode != null) {
                        if (errorCode == "1") {
                            return WrongCredentials.INSTANCE
                        } else {
                            val errorItem = ConnectionStatus.findByValue(errorCode)
                            val errorMessage = parseString(error["description"])
                            return Refused(errorCode, errorItem, errorMessage)
                        }
                    }
                }
            }
            return Holder
        }

        /**
         * Runs the call on the IO scheduler, observes on the main thread and resumes with the
         * response, or with null on error.
         */
        private suspend fun awaitResult(call: Single<Response<ResponseBody>>): Response<ResponseBody>? =
            suspendCoroutine { continuation ->
                call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { value: Response<ResponseBody> -> continuation.resume(value) },
                        { continuation.resume(null) },
                )
            }
    }
}
