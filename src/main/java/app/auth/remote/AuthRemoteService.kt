/*
 * Turns the RxJava Single calls of ApiService into suspend functions for device pairing, sign-in
 * codes, account restore, login, e-mail change and the listing, revoking and signing out of TVs.
 * Each call subscribes on the io scheduler, observes on the Android main thread and resumes the
 * suspended coroutine from the observer callbacks. Most failures become values, not exceptions:
 * device and register resume with a fresh response object, login gives null and approveDevice
 * gives false. The map-based calls go through awaitMapResult, whose triple listDevices,
 * revokeDevice and signOutDevice turn into result values. Only doLoginWithUserAndPass passes the
 * error on to its caller.
 */
package app.auth.remote

import app.network.api.ApiService
import app.network.api.GsonHolder
import com.fenlano.app.data.model.request.ChangeEmailRequestModel
import com.fenlano.app.data.model.request.DeviceApproveRequestModel
import com.fenlano.app.data.model.request.DeviceStartRequestModel
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.request.RestoreRequestModel
import com.fenlano.app.data.model.request.SignInCodeRequestModel
import com.fenlano.app.data.model.response.DevicePollResponseModel
import com.fenlano.app.data.model.response.DeviceStartResponseModel
import com.fenlano.app.data.model.response.SignInCodeResponseModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.ResponseBody
import retrofit2.Response

class AuthRemoteService(
    val api: ApiService
) {

    /**
     * Reads an untyped JSON object into a map from String to Any, built from the shared
     * GsonHolder.moshi instance with no annotations; awaitMapResult uses it for both success and
     * error bodies.
     */
    val mapAdapter: JsonAdapter<Map<String, Any>> = GsonHolder.moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        Util.NO_ANNOTATIONS,
        null
    )

    /**
     * If the request fails, the result is an empty DeviceStartResponseModel made by its
     * no-argument constructor, so callers must spot failure from that object's contents.
     */
    suspend fun startDevice(request: DeviceStartRequestModel): DeviceStartResponseModel {
        return device(api.startDevice(request), DeviceStartResponseModel::class.java)
    }

    /**
     * The device code goes out as a one-entry map under the key "device_code"; a failed poll
     * yields an empty DevicePollResponseModel.
     */
    suspend fun pollDeviceCode(deviceCode: String): DevicePollResponseModel {
        val request = mapOf(
            "device_code" to deviceCode
        )
        return device(api.pollDevice(request), DevicePollResponseModel::class.java)
    }

    suspend fun sendSignInCode(
        tvId: String,
        pin: String
    ): SignInCodeResponseModel {
        return register(
            api.requestAccountCode(SignInCodeRequestModel.send(tvId, pin)),
            SignInCodeResponseModel::class.java
        )
    }

    suspend fun restoreSignUp(request: RestoreRequestModel): SignInCodeResponseModel {
        return register(api.restoreSignup(request), SignInCodeResponseModel::class.java)
    }

    suspend fun restoreAccount(request: RestoreRequestModel): SignInCodeResponseModel {
        return register(api.restoreAccount(request), SignInCodeResponseModel::class.java)
    }

    suspend fun verifySignInCode(
        request: SignInCodeRequestModel
    ): SignInCodeResponseModel {
        return register(api.verifySignInCode(request), SignInCodeResponseModel::class.java)
    }

    /**
     * Calls the same requestAccountCode endpoint as sendSignInCode, but builds the request with
     * sendToAccount so it also carries the e-mail.
     */
    suspend fun sendSignInCodeToAccount(
        email: String,
        pin: String,
        tvId: String
    ): SignInCodeResponseModel {
        return register(
            api.requestAccountCode(
                SignInCodeRequestModel.sendToAccount(email, pin, tvId)
            ),
            SignInCodeResponseModel::class.java
        )
    }

    suspend fun restoreEmail(request: RestoreRequestModel): SignInCodeResponseModel {
        return register(api.restoreByEmail(request), SignInCodeResponseModel::class.java)
    }

    /**
     * Every error, whether HTTP or network, resumes with null, so a null result only says the
     * login failed and gives no reason; the success value is passed through untyped.
     */
    suspend fun login(request: LoginRequestModel): Any? = suspendCoroutine { continuation ->
        var disposable: ConsumerSingleObserver<Any?>? = null
        val observer = ConsumerSingleObserver<Any?>(
            { response -> continuation.resume(response) },
            { _: Throwable -> continuation.resume(null) }
        )
        // Because of observeOn, both callbacks run on the main thread, so the coroutine resumes
        // from there.
        api.login(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        disposable = observer
    }

    /** [login] for the sign-in screen: a failed request (HttpException, IOException) is thrown to the caller. */
    suspend fun doLoginWithUserAndPass(request: LoginRequestModel): Any? = suspendCoroutine { continuation ->
        api.login(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            ConsumerSingleObserver<Any?>({ continuation.resume(it) }, { continuation.resumeWithException(it) })
        )
    }

    suspend fun changeEmail(request: ChangeEmailRequestModel): SignInCodeResponseModel {
        return register(api.changeEmail(request), SignInCodeResponseModel::class.java)
    }

    /**
     * The checks run in a fixed order: no connection, then HTTP 404, then a body that could not be
     * read, then a non-success status mapped by error code, and only then the devices list.
     */
    suspend fun listDevices(username: String, password: String): TvListResult {
        val request = mapOf(
            "username" to username,
            "password" to password
        )
        val result = awaitMapResult(api.listDevices(request))
        if (result.third) return TvListFailure.NO_CONNECTION
        if (result.second == 404) return TvListFailure.NOT_FOUND
        val body = result.first ?: return TvListFailure.FAILED
        // The error code is compared as trimmed text, so only a value whose text is exactly "1" or
        // "71" picks a specific failure. For example, status "error" with code "71" gives
        // NOT_FOUND.
        val errorMap = (body["error"] as? Map<String, Any?>)
        val errorCode = errorMap?.get("code")?.toString()?.trim()
        // A body with no status at all is not treated as a failure; only a status that is present
        // and differs from "success" is.
        if (body["status"] != null && body["status"] != "success") {
            return when (errorCode) {
                "1" -> TvListFailure.WRONG_CREDENTIALS
                "71" -> TvListFailure.NOT_FOUND
                else -> TvListFailure.FAILED
            }
        }
        // A missing or non-list devices field gives FAILED. An entry that is not a map, or that
        // has no id, is dropped. The name falls back to "TV" when normalizeName returns null.
        val devices = body["devices"] as? List<*> ?: return TvListFailure.FAILED
        val tvs = devices.mapNotNull { raw ->
            val m = raw as? Map<String, Any?> ?: return@mapNotNull null
            val id = m["id"]?.let { SignInMapper.asText(it) } ?: return@mapNotNull null
            SignedInTv(
                id,
                m["platform"]?.let { SignInMapper.asText(it) },
                SignInMapper.normalizeName(m["name"]?.toString()) ?: "TV",
                m["approved_by"]?.let { SignInMapper.asText(it) },
                m["created"]?.let { SignInMapper.asText(it) },
                m["last_seen"]?.let { SignInMapper.asText(it) }
            )
        }
        return GotTvs(ArrayList(tvs))
    }

    /**
     * The response body is ignored: any success emission gives true and any error gives false.
     */
    suspend fun approveDevice(request: DeviceApproveRequestModel): Boolean = suspendCoroutine { continuation ->
        var disposable: ConsumerSingleObserver<Any?>? = null
        val observer = ConsumerSingleObserver<Any?>(
            { continuation.resume(true) },
            { _: Throwable -> continuation.resume(false) }
        )
        api.approveDevice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        disposable = observer
    }

    /**
     * No connection is checked first. The result "revoked" then wins over any error code. Code 72
     * maps to NO_SUCH_TV and code 1 to WRONG_CREDENTIALS.
     */
    suspend fun revokeDevice(username: String, password: String, tvId: String): RevokeResult {
        val request = mapOf(
            "username" to username,
            "password" to password,
            "id" to tvId
        )
        val result = awaitMapResult(api.revokeDevices(request))
        if (result.third) return RevokeResult.NO_CONNECTION
        val body = result.first ?: return RevokeResult.FAILED
        val errorMap = (body["error"] as? Map<String, Any?>)
        val errorCode = errorMap?.get("code")?.toString()?.trim()
        if (body["result"] == "revoked") return RevokeResult.REVOKED
        if (errorCode == "72") return RevokeResult.NO_SUCH_TV
        if (errorCode == "1") return RevokeResult.WRONG_CREDENTIALS
        // A 404 and every other outcome both end as FAILED.
        if (result.second == 404) return RevokeResult.FAILED
        return RevokeResult.FAILED
    }

    /**
     * Returns true only when the parsed body has the status "success". A network error, a body
     * that could not be read or any other status gives false.
     */
    suspend fun signOutDevice(username: String, password: String): Boolean {
        val request = mapOf(
            "username" to username,
            "password" to password
        )
        return awaitMapResult(api.signOutDevice(request)).first?.get("status") == "success"
    }

    // Yields (parsed JSON body, HTTP status code, whether the request failed for lack of connection).
    suspend fun awaitMapResult(call: Single<Response<ResponseBody>>): Triple<Map<String, Any>?, Int?, Boolean> =
        suspendCoroutine { continuation ->
            var disposable: ConsumerSingleObserver<Response<ResponseBody>>? = null
            // The error body is read when there is no success body, so error replies from the
            // server still get parsed. If parsing throws, the body is null but the status code is
            // kept. For example, a 404 with a non-JSON body gives (null, 404, false).
            val observer = ConsumerSingleObserver<Response<ResponseBody>>(
                { response ->
                    val json = (response.body() ?: response.errorBody())?.string()
                    val body = json?.let { runCatching { mapAdapter.fromJson(it) }.getOrNull() }
                    continuation.resume(Triple(body, response.code(), false))
                },
                { error: Throwable ->
                    continuation.resume(Triple(null, null, error is IOException))
                }
            )
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            disposable = observer
        }

    companion object {
        /**
         * On error this builds the fallback through clazz.getDeclaredConstructor().newInstance(),
         * so that path needs the class to have a no-argument constructor. If it has none, that
         * call throws inside the error callback.
         */
        suspend fun <T : Any> device(
            single: Single<T>,
            clazz: Class<T>
        ): T = suspendCoroutine { continuation ->
            var disposable: ConsumerSingleObserver<T>? = null
            val observer = ConsumerSingleObserver<T>(
                { response -> continuation.resume(response) },
                { _: Throwable -> continuation.resume(clazz.getDeclaredConstructor().newInstance()) }
            )
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            disposable = observer
        }

        /**
         * Works the same way as device, resuming with a fresh object from the no-argument
         * constructor on any error. It serves the sign-in code, restore and e-mail change calls.
         */
        suspend fun <T : Any> register(
            single: Single<T>,
            clazz: Class<T>
        ): T = suspendCoroutine { continuation ->
            var disposable: ConsumerSingleObserver<T>? = null
            val observer = ConsumerSingleObserver<T>(
                { response -> continuation.resume(response) },
                { _: Throwable -> continuation.resume(clazz.getDeclaredConstructor().newInstance()) }
            )
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            disposable = observer
        }
    }
}
