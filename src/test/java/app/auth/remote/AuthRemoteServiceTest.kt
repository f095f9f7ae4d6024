/*
 * Tests AuthRemoteService against a fake ApiService made with a dynamic Proxy, so every API method
 * answers with the same canned Single. Before each test the Rx io and main-thread schedulers are
 * swapped for trampoline, so the Singles run on the calling thread. After each test they are
 * reset, so later tests get the normal schedulers. The cases pin how the device list, revoke and
 * sign-out replies are mapped, including HTTP errors and a network failure.
 */
package app.auth.remote

import android.app.Application
import app.network.api.ApiService
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Proxy

/** The rules for reading the TV list and the revoke reply of the account API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRemoteServiceTest {
    @Before
    fun immediate() {
        // Trampoline runs queued work at once on the calling thread, so runBlocking sees each
        // result without waiting on another thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun service(code: Int, json: String?, fail: Throwable? = null): AuthRemoteService {
        // Every method on the proxy returns this one Single, whatever its name or arguments; when
        // fail is set, it wins over code and json.
        val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
            if (fail != null) Single.error<Any>(fail)
            else {
                // A null json becomes an empty body rather than a missing one.
                val body = (json ?: "").toResponseBody("application/json".toMediaType())
                // Codes 200 to 299 give a successful Response; any other code, such as 404 or 400,
                // gives an error Response with the same body.
                Single.just(if (code in 200..299) Response.success(body) else Response.error(code, body))
            }
        } as ApiService
        return AuthRemoteService(api)
    }

    @Test
    fun tvListKeepsEntriesWithAnIdAndMapsFailures() = runBlocking {
        // The JSON number 7.0 comes back as id "7". The name is trimmed and its line break turned
        // into a space. The entry without an id is dropped, and the one without a name is given
        // "TV".
        val json = """{"status":"success","devices":[{"id":7.0,"name":" Living\nroom ","platform":"tv"},{"name":"no id"},{"id":"b"}]}"""
        val list = service(200, json).listDevices("u", "p") as GotTvs
        assertEquals(listOf(SignedInTv("7", "tv", "Living room", null, null, null), SignedInTv("b", null, "TV", null, null, null)), list.tvs)
        // Error code " 1 " under HTTP 200 is trimmed and means wrong credentials, but the same
        // code under 404 gives NOT_FOUND, so the 404 status outranks the code.
        assertEquals(TvListFailure.WRONG_CREDENTIALS, service(200, """{"status":"error","error":{"code":" 1 "}}""").listDevices("u", "p"))
        assertEquals(TvListFailure.NOT_FOUND, service(404, """{"status":"error","error":{"code":"1"}}""").listDevices("u", "p"))
        // An IOException from the call maps to NO_CONNECTION, and a top-level array instead of an
        // object gives FAILED.
        assertEquals(TvListFailure.NO_CONNECTION, service(0, null, IOException()).listDevices("u", "p"))
        assertEquals(TvListFailure.FAILED, service(200, "[]").listDevices("u", "p"))
    }

    @Test
    fun revokedWinsOverAnErrorCode() = runBlocking {
        // The result "revoked" wins even with error code 72 present; without it, code 72 under
        // HTTP 400 gives NO_SUCH_TV.
        assertEquals(RevokeResult.REVOKED, service(200, """{"result":"revoked","error":{"code":"72"}}""").revokeDevice("u", "p", "t"))
        assertEquals(RevokeResult.NO_SUCH_TV, service(400, """{"status":"error","error":{"code":"72"}}""").revokeDevice("u", "p", "t"))
        assertEquals(RevokeResult.WRONG_CREDENTIALS, service(200, """{"status":"error","error":{"code":"1"}}""").revokeDevice("u", "p", "t"))
        assertEquals(RevokeResult.NO_CONNECTION, service(0, null, IOException()).revokeDevice("u", "p", "t"))
        assertEquals(true, service(200, """{"status":"success"}""").signOutDevice("u", "p"))
    }
}
