/*
 * Runs a real ApiServiceFactory service against an in-process JDK HttpServer that records each
 * request and returns one fixed login reply. The @Before step starts the server and points the
 * app.api.baseUrl system property at it. The @After step restores that property and stops the
 * server. The tests then check the request path, the header and body sent, and the parsed reply.
 */
package app.network.api

import com.fenlano.app.data.model.request.LoginRequestModel
import com.sun.net.httpserver.HttpServer
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

/**
 * The service is built against the base the one setting names, sends its JSON bodies with the
 * caller's interceptor, and reads replies through GsonHolder.moshi, where a dedicated IP that does
 * not parse is left out as null instead of failing the whole reply.
 */
class ApiServiceFactoryTest {
    /**
     * Holds the property's value from before the test, or null if it was unset.
     */
    private var saved: String? = null
    private lateinit var server: HttpServer
    /**
     * The seen fields are written on the server's handler thread and read after blockingGet has
     * returned.
     */
    private var seenPath = ""
    private var seenBody = ""
    private var seenHeader: String? = null

    @Before
    fun start() {
        // Port 0 asks the system for any free port; the real port is read back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seenPath = exchange.requestURI.path
            seenHeader = exchange.requestHeaders.getFirst("X-Test")
            seenBody = exchange.requestBody.readBytes().decodeToString()
            // The reply has one valid cryptoid and two dedicated entries; the first has a lat
            // value that is not a number.
            val reply = """{"status":"success","username":"u1","password":"p1",
                "cryptoids":[{"id":2,"privatekey":"k","ip":"10.0.0.2/32"}],
                "dedicated":[{"id":"d1","lat":"north"},{"id":"d2","hostname":"h2","ip_change_pending":true}]}"""
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length sent is the exact byte count of the reply, so the body is read
            // completely.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        saved = System.getProperty("app.api.baseUrl")
        // The base ends in a slash so relative endpoint paths resolve under it.
        System.setProperty("app.api.baseUrl", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stop() {
        // The build's setting goes back for the tests after this one.
        if (saved != null) System.setProperty("app.api.baseUrl", saved!!) else System.clearProperty("app.api.baseUrl")
        server.stop(0)
    }

    @Test
    fun loginGoesToTheSetBaseAndBadDedicatedEntriesAreLeftOut() {
        // Adds an X-Test header to every request, which shows the caller's interceptor is part of
        // the client.
        val header = Interceptor { chain -> chain.proceed(chain.request().newBuilder().header("X-Test", "yes").build()) }
        // The second argument is passed as null.
        val api = ApiServiceFactory.createService(header, null)

        // blockingGet waits on the calling thread until the reply is parsed or the call fails.
        val status = api.login(LoginRequestModel("u1", "secret").withLocale("de").withUltra(false)).blockingGet()

        assertEquals("/login/v5/", seenPath)
        assertEquals("yes", seenHeader)
        assertTrue(seenBody, seenBody.contains("\"username\":\"u1\"") && seenBody.contains("\"locale\":\"de\""))
        // withUltra(false) must leave no ultra field in the JSON body.
        assertTrue(seenBody, !seenBody.contains("ultra"))
        assertEquals("success", status.status)
        assertEquals(2, status.cryptoids.single().id)
        // The failed entry keeps its position as null, so the valid entry stays at index 1.
        assertNull(status.dedicated[0])
        assertEquals("d2", status.dedicated[1].id)
        assertEquals(true, status.dedicated[1].ipChangePending)
    }

    @Test
    fun theDefaultBaseIsTheApiHost() {
        System.clearProperty("app.api.baseUrl")
        // With the property cleared, the built-in default base is used.
        assertEquals("https://api.example/", ApiServiceFactory.baseUrl())
    }
}
