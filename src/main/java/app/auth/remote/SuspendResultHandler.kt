/*
 * Turns the results of the repository's Rx requests into coroutine resumptions, with caseIndex
 * choosing the handling: 0 for protocol parameters, 1 for a raw server-list body, 2 for a failure
 * and anything else for a raw Retrofit response. Cases 0 and 1 cache their result in the session's
 * SharedPreferences, and cases 0 and 2 may raise activeState on a pending code. Every case except
 * 2 disposes the subscription in resultRef after resuming.
 */
package app.auth.remote

import android.content.SharedPreferences
import app.network.api.GsonHolder
import app.auth.remote.DeviceUtils.isPendingCode
import app.auth.remote.DeviceUtils.activeState
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber
import com.fenlano.app.data.model.response.ProtocolParams
import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.data.model.response.ServersResponseModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Callback shared by the repository's requests; [caseIndex] selects how a result is handled.
 * [resultRef] holds the subscription to dispose, or for case 2 the HTTP code of the failure.
 */
class SuspendResultHandler(private val owner: Any?, private val continuation: Any?, private val resultRef: Ref.ObjectRef<Any?>, private val caseIndex: Int) : (Any?) -> Unit {
    
    /**
     * Builds case 3, where owner must be a JsonSerializer whose adapter parses the response body.
     */
    constructor(continuation: Continuation<*>, resultCallback: Ref.ObjectRef<Any?>, owner: JsonSerializer) : this(owner, continuation, resultCallback, 3)
    
    /**
     * Builds case 2. That case does not read the scope passed as owner.
     */
    constructor(resultCallback: Ref.ObjectRef<Any?>, owner: CoroutineScope, continuation: CancellableContinuation<*>) : this(owner, continuation, resultCallback, 2)
    
    override fun invoke(p1: Any?) {
        // Any caseIndex other than 0, 1 or 2 falls to the raw-response branch.
        when(caseIndex) {
            0 -> {
                val protocolParams = p1 as ProtocolParams
                
                // A pending status or error code only raises activeState, and the parameters are
                // not cached, but the caller is still resumed with them.
                if (isPendingCode(protocolParams.status, protocolParams.error?.code))
                {
                    activeState.value = true
                } else {
                    val sessionRepository = owner as SessionRepository
                    // Written with commit, so the write finishes before the continuation resumes.
                    val protocolParamsAsString = com.google.gson.Gson().toJson(protocolParams)
                    (sessionRepository.prefs.sharedPreferences as SharedPreferences).edit()
                        .putString("PREF_KEY_PROTOCOL_PARAMS", protocolParamsAsString).commit()
                }
                
                
                val continuation = continuation as Continuation<ProtocolParams>
                continuation.resumeWith(Result.success(protocolParams))
                // Disposal follows resumption. The subscription must already be in resultRef, or
                // this throws.
                val disposable = resultRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property d has not been initialized")
                (disposable as Disposable).dispose()
            }
            1 -> {
                val responseBody = p1 as ResponseBody
                val suspendCancellableCoroutine = continuation as CancellableContinuation<List<ServerConfig>>
                // An unreadable body becomes an empty string, which makes parsing fail below and
                // yields an empty list.
                val body = runCatching { responseBody.string() }.getOrDefault("")
                val servers: List<ServerConfig> = runCatching {
                    val topLevel = ServerListLoader.mapAdapter.fromJson(body) as Map<String, Any?>?
                        ?: return@runCatching emptyList<ServerConfig>()
                    // A missing client object means no defaults. A missing servers key makes the
                    // cast below throw, which also ends in an empty list.
                    val clientDefaults = topLevel["client"] as Map<String, Any?>? ?: emptyMap()
                    val rawServers = topLevel["servers"] as List<Map<String, Any?>>
                    // every server entry inherits the shared "client" settings
                    val mergedServers = rawServers.map { entry -> clientDefaults + entry }
                    val model: ServersResponseModel? = ServerListLoader.jsonParser.adapter(ServersResponseModel::class.java)
                        .fromJsonValue(mapOf("servers" to mergedServers))
                    model?.servers ?: emptyList()
                }.getOrDefault(emptyList())
                
                // Too few hostnames resumes the caller with an empty list and leaves the cached
                // list unchanged.
                if (!ServerHostResolver.hasEnoughHostnames(servers)) {
                    suspendCancellableCoroutine.resumeWith(Result.success(emptyList()))
                } else {
                    Timber.i(
                        "openvpn/: %d servers, certificate %s",
                        servers.size,
                        if (servers.all { !it.clientCert.isNullOrBlank() }) "on every row" else "MISSING",
                    )
                    val sessionRepository = owner as SessionRepository
                    val adapter = sessionRepository.moshiAdapter.adapter(ServersResponseModel::class.java)
                    val model = ServersResponseModel()
                    model.servers = servers
                    // Serialized with the repository's own adapter and written with apply, so the
                    // write may finish after the resume.
                    val serversAsString = adapter.toJson(model)
                    (sessionRepository.prefs.sharedPreferences as SharedPreferences).edit()
                        .putString("PREF_KEY_SERVER_LIST_JSON", serversAsString).apply()
                    suspendCancellableCoroutine.resumeWith(Result.success(servers))
                }
                val disposable = resultRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property d has not been initialized")
                (disposable as Disposable).dispose()
            }
            2 -> {
                val throwable = p1 as Throwable
                val httpException = throwable as? HttpException
                val code = httpException?.code()
                // Overwrites resultRef with the HTTP code, or with null for failures that are not
                // HttpException. This case never disposes anything.
                resultRef.element = code
                // Only a 401 has its error body checked for a pending status.
                if (code != null && code == 401) {
                    val errorBody = runCatching {
                        (throwable as HttpException).response()?.errorBody()?.string()
                    }.getOrNull()
                    // Missing, empty or malformed bodies count as no match and do not throw.
                    val hit = runCatching {
                        val adapter = GsonHolder.moshi.adapter(Map::class.java)
                        if (errorBody == null) return@runCatching false
                        val payload = adapter.fromJson(errorBody) as Map<*, *>?
                            ?: return@runCatching false
                        val status = payload["status"]?.toString()
                        val errorCode = (payload["error"] as? Map<*, *>)?.get("code")?.toString()
                        isPendingCode(status, errorCode)
                    }.getOrDefault(false)
                    // Whether or not a pending code matched, the caller then resumes with null.
                    if (hit) activeState.value = true
                }
                (continuation as CancellableContinuation<Unit?>).resumeWith(
                    Result.success(null)
                )
            }
            else -> {
                val response = p1 as Response<ResponseBody>
                val rawResponse = response.raw()
                // A successful response reads the body and a failed one the error body. use closes
                // the body after reading.
                val body = if (rawResponse.isSuccessful) response.body() else response.errorBody()
                val raw = body?.use { eb -> eb.string() }
                // A missing body or unparsable JSON leaves the map null.
                val errorBody = if (raw != null) {
                    val serializer = owner as JsonSerializer
                    runCatching {
                        serializer.adapter.fromJson(raw) as Map<String, Any?>?
                    }.getOrNull()
                } else {
                    null
                }
                val newContinuation =
                    continuation as Continuation<Triple<Map<String, Any?>?, Int?, Boolean>>
                val newData =
                    Result.success(Triple(errorBody, if (rawResponse.isSuccessful) null else rawResponse.code, false))
                newContinuation.resumeWith(newData)
                val nullCheck = resultRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property d has not been initialized")
                (nullCheck as Disposable).dispose()
            }
        }
    }
}
