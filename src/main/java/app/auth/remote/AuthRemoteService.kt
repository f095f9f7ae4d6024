package app.auth.remote

import app.api.ApiService
import app.api.GsonHolder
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
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.ResponseBody
import retrofit2.Response

class AuthRemoteService(
    val api: ApiService
) {

    val mapAdapter: JsonAdapter<Map<String, Any>> = GsonHolder.registry.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        Util.NO_ANNOTATIONS,
        null
    )

    suspend fun startDevice(request: DeviceStartRequestModel): DeviceStartResponseModel {
        return device(api.startDevice(request), DeviceStartResponseModel::class.java)
    }

    suspend fun pollDeviceCode(deviceCode: String): DevicePollResponseModel {
        val request = mapOf(
            "device_code" to deviceCode
        )
        return device(api.pollDeviceCode(request), DevicePollResponseModel::class.java)
    }

    suspend fun sendSignInCode(
        tvId: String,
        pin: String
    ): SignInCodeResponseModel {
        return register(
            api.sendSignInCode(SignInCodeRequestModel.send(tvId, pin)),
            SignInCodeResponseModel::class.java
        )
    }

    suspend fun restoreSignUp(request: RestoreRequestModel): SignInCodeResponseModel {
        return register(api.restoreSignUp(request), SignInCodeResponseModel::class.java)
    }

    suspend fun restoreAccount(request: RestoreRequestModel): SignInCodeResponseModel {
        return register(api.restore(request), SignInCodeResponseModel::class.java)
    }

    suspend fun verifySignInCode(
        request: SignInCodeRequestModel
    ): SignInCodeResponseModel {
        return register(api.verifySignInCode(request), SignInCodeResponseModel::class.java)
    }

    suspend fun sendSignInCodeToAccount(
        email: String,
        pin: String,
        tvId: String
    ): SignInCodeResponseModel {
        return register(
            api.sendSignInCode(
                SignInCodeRequestModel.sendToAccount(email, pin, tvId)
            ),
            SignInCodeResponseModel::class.java
        )
    }

    suspend fun restoreEmail(request: RestoreRequestModel): SignInCodeResponseModel {
        return register(api.restoreEmail(request), SignInCodeResponseModel::class.java)
    }

    suspend fun login(request: LoginRequestModel): Any? = suspendCoroutine { continuation ->
        var disposable: T4.b_2<Any?>? = null
        val observer = T4.b_2<Any?>(
            { response -> continuation.resume(response) },
            { _: Throwable -> continuation.resume(null) }
        )
        api.login(request).e(b5.f_2.b).b(N4.b_2.a()).c(observer)
        disposable = observer
    }

    suspend fun changeEmail(request: ChangeEmailRequestModel): SignInCodeResponseModel {
        return register(api.changeEmail(request), SignInCodeResponseModel::class.java)
    }

    suspend fun listDevices(username: String, password: String): SignInResult<List<SignedInTv>> {
        val request = mapOf(
            "username" to username,
            "password" to password
        )
        val result = awaitMapResult(api.listDevices(request))
        // The connection check comes first because on that path the status code and body are both
        // null.
        if (result.third) return SignInResult.NoConnection
        // A 404 is taken as not found before the body is looked at, even if the body carries its
        // own error code.
        if (result.second == 404) return SignInResult.NotFound
        val body = result.first ?: return SignInResult.Failed
        val errorMap = (body["error"] as? Map<String, Any?>)
        val errorCode = errorMap?.get("code")?.toString()?.trim()
        // A missing status field is not treated as an error. Only an explicit value other than
        // "success" goes through the error-code mapping, for example code "1" becomes
        // WrongCredentials.
        if (body["status"] != null && body["status"] != "success") {
            return when (errorCode) {
                "1" -> SignInResult.WrongCredentials
                "71" -> SignInResult.NotFound
                else -> SignInResult.Failed
            }
        }
        val devices = body["devices"] as? List<*> ?: return SignInResult.Failed
        // Entries that aren't maps or have no id are dropped silently, so a partly malformed list
        // still gives OK with fewer TVs.
        val tvs = devices.mapNotNull { raw ->
            val m = raw as? Map<String, Any?> ?: return@mapNotNull null
            val id = m["id"]?.asText() ?: return@mapNotNull null
            SignedInTv(
                id = id,
                platform = m["platform"]?.asText(),
                name = m["name"]?.toString().normalizeName() ?: "TV",
                approvedBy = m["approved_by"]?.asText(),
                created = m["created"]?.asText(),
                lastSeen = m["last_seen"]?.asText()
            )
        }
        return SignInResult.OK(tvs)
    }

    suspend fun approveDevice(request: DeviceApproveRequestModel): Boolean = suspendCoroutine { continuation ->
        var disposable: T4.b_2<Any?>? = null
        val observer = T4.b_2<Any?>(
            { continuation.resume(true) },
            { _: Throwable -> continuation.resume(false) }
        )
        api.approveDevice(request).e(b5.f_2.b).b(N4.b_2.a()).c(observer)
        disposable = observer
    }

    suspend fun revokeDevice(username: String, password: String, tvId: String): RevokeResult {
        val request = mapOf(
            "username" to username,
            "password" to password,
            "id" to tvId
        )
        val result = awaitMapResult(api.revokeDevice(request))
        if (result.third) return RevokeResult.NO_CONNECTION
        val body = result.first ?: return RevokeResult.FAILED
        val errorMap = (body["error"] as? Map<String, Any?>)
        val errorCode = errorMap?.get("code")?.toString()?.trim()
        // A "revoked" result wins over any error code that is also present in the same body.
        if (body["result"] == "revoked") return RevokeResult.REVOKED
        if (errorCode == "72") return RevokeResult.NO_SUCH_TV
        if (errorCode == "1") return RevokeResult.WRONG_CREDENTIALS
        // This branch gives the same result as the fallthrough below it, so a 404 is reported as
        // FAILED.
        if (result.second == 404) return RevokeResult.FAILED
        return RevokeResult.FAILED
    }

    suspend fun signOutDevice(username: String, password: String): Boolean {
        val request = mapOf(
            "username" to username,
            "password" to password
        )
        // Any failure gives false: no connection, a missing body, or a status other than
        // "success".
        return awaitMapResult(api.signOutDevice(request)).first?.get("status") == "success"
    }

    // Yields (parsed JSON body, HTTP status code, whether the request failed for lack of connection).
    suspend fun awaitMapResult(call: M4.h_2<Response<ResponseBody>>): Triple<Map<String, Any>?, Int?, Boolean> =
        suspendCoroutine { continuation ->
            var disposable: T4.b_2<Response<ResponseBody>>? = null
            val observer = T4.b_2<Response<ResponseBody>>(
                { response ->
                    val json = (response.body() ?: response.errorBody())?.string()
                    // Malformed or non-object JSON gives a null map rather than an exception. A
                    // parse failure therefore looks the same to callers as a missing body.
                    val body = json?.let { runCatching { mapAdapter.fromJson(it) }.getOrNull() }
                    continuation.resume(Triple(body, response.code(), false))
                },
                { error: Throwable ->
                    continuation.resume(Triple(null, null, error is IOException))
                }
            )
            call.e(b5.f_2.b).b(N4.b_2.a()).c(observer)
            disposable = observer
        }

    companion object {
        suspend fun <T> device(
            single: M4.h_2<T>,
            clazz: Class<T>
        ): T = suspendCoroutine { continuation ->
            var disposable: T4.b_2<T>? = null
            val observer = T4.b_2<T>(
                { response -> continuation.resume(response) },
                { _: Throwable -> continuation.resume(clazz.getDeclaredConstructor().newInstance()) }
            )
            single.e(b5.f_2.b).b(N4.b_2.a()).c(observer)
            disposable = observer
        }

        suspend fun <T> register(
            single: M4.h_2<T>,
            clazz: Class<T>
        ): T = suspendCoroutine { continuation ->
            var disposable: T4.b_2<T>? = null
            val observer = T4.b_2<T>(
                { response -> continuation.resume(response) },
                { _: Throwable -> continuation.resume(clazz.getDeclaredConstructor().newInstance()) }
            )
            single.e(b5.f_2.b).b(N4.b_2.a()).c(observer)
            disposable = observer
        }
    }
}
