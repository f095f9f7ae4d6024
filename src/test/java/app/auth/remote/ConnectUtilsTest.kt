/*
 * Checks ConnectUtils.errorToModel, digitsOnly and bucketOf with plain JUnit. httpError wraps a
 * status code and a JSON body in a retrofit HttpException.
 */
package app.auth.remote

import com.fenlano.app.data.model.response.SignInCodeResponseModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketException

/** The rules for turning a failed call into a reply model, for 2FA digits and for the move bucket. */
class ConnectUtilsTest {
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun errorsBecomeModelsWithStatus() {
        // A 404 becomes status "not_found" whatever the body holds.
        val notFound = ConnectUtils.errorToModel(httpError(404, "{}"), SignInCodeResponseModel::class.java)
        assertEquals("not_found", notFound.status)
        // Under 429 a parsable body is read and its error code survives, but its status "x" is
        // replaced by "error". An unparsable body under 500 still gives "error", and a
        // SocketException gives "socket_error".
        val parsed = ConnectUtils.errorToModel(httpError(429, """{"status":"x","error":{"code":"5"}}"""), SignInCodeResponseModel::class.java)
        assertEquals("error", parsed.status)
        assertEquals("5", parsed.error.code)
        assertEquals("error", ConnectUtils.errorToModel(httpError(500, "not json"), SignInCodeResponseModel::class.java).status)
        assertEquals("socket_error", ConnectUtils.errorToModel(SocketException(), SignInCodeResponseModel::class.java).status)
    }

    @Test
    fun digitsAreNormalisedAndBucketIsStable() {
        // Digits from another script become ASCII digits, and the space is dropped.
        assertEquals("123", ConnectUtils.digitsOnly("\u0661\u0662 3"))
        val bucket = ConnectUtils.bucketOf("host")
        // The bucket must fall in 0 to 99 and be the same on each call for the same input.
        assertTrue(bucket in 0..99)
        assertEquals(bucket, ConnectUtils.bucketOf("host"))
    }
}
