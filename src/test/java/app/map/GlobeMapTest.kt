/*
 * Drives the real main screen under Robolectric against a local ApiServer and checks the globe's
 * pins, taps, long presses, pinch and drag gestures, and the first sign-in tour. Before each test,
 * signedIn signs the account in, starts the server on the port taken from
 * ApiServiceFactory.baseUrl(), and pre-grants VPN consent. stopApi shuts the server down after
 * each test. start builds MainActivity, gives the map view a fixed 1000 by 1000 px layout, and
 * pumps the main looper before and after layout so server answers and globe assets can arrive.
 * firstPin forces a zoom at which pins are laid out, and touch then sends events at the screen
 * coordinates that pinBuffer holds.
 */
package app.map

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.data.model.FavouriteServer
import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.main.MainFragment
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.signInAlice

/** The home screen's globe, for a signed-in account, with the API stand-in's servers (seed coordinates). */
@RunWith(RobolectricTestRunner::class)
class GlobeMapTest {
    /**
     * One Application instance serves the sign-in, the system services and the string lookups in
     * every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun signedIn() {
        signInAlice(app)
        // The server listens on the port the app's own base URL names, so the app's unchanged API
        // client reaches it.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // With a null prepare result, VpnService.prepare reports that consent is already given, so
        // no consent screen interrupts the flow.
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun stopApi() = api.stop()

    /** Runs the main looper while answers (and the globe's assets) come back on other threads. */
    private fun awaitAnswers() = repeat(20) {
        // Each of the 20 rounds runs whatever callbacks are already posted to the main looper,
        // then sleeps 100 ms of real time, so background replies have about two seconds to post
        // back.
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /**
     * Walks from the nav host to its primary child fragment; the cast throws if the home fragment
     * is not the primary one.
     */
    private fun home(screen: MainActivity) =
        (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment

    /** The launcher's main screen; the globe is given a phone-sized square to draw in. */
    private fun start(intent: Intent? = null): Pair<MainActivity, ServerMapView> {
        // setup() takes the activity through create, start and resume, so the home fragment and
        // its map exist before the looper is pumped.
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitAnswers()
        // The !! fails the test if the home fragment has not created its map view.
        val map = home(screen).mapView!!
        // Exact 1000 px specs put the view's centre at (500, 500), which is where the pinch
        // gestures are centred.
        map.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        map.layout(0, 0, 1000, 1000)
        awaitAnswers()
        return screen to map
    }

    private fun touch(map: ServerMapView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // A single-pointer event whose down time and event time are both "now", with no meta
        // state.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** The first pin laid out on screen: its server and where it is drawn. Ordinary pins show from zoom 1.3 on. */
    private fun firstPin(map: ServerMapView): Triple<ServerConfig, Float, Float> {
        // Zoom 2.0 is above the 1.3 threshold for ordinary pins, so the layout below includes
        // them; onCameraChanged is called so the new zoom is applied before layoutPins runs.
        map.camera.zoomLevel = 2.0
        map.onCameraChanged()
        map.layoutPins()
        val buffer = map.pinBuffer
        assertTrue(buffer.count > 0)
        // indices[0] maps the first laid-out slot back to its position in pins, while xs[0] and
        // ys[0] hold where that pin is drawn.
        val info = (map.pins as List<*>)[buffer.indices[0]] as MarkerInfo
        return Triple(map.servers[info.serverIndex] as ServerConfig, buffer.xs[0], buffer.ys[0])
    }

    @Test
    fun theServersArePinnedOnTheGlobe() {
        val (screen, map) = start()
        val servers = screen.viewModel.servers.value
        assertTrue(servers.isNotEmpty())
        // The map must hold the view model's server list, not a filtered copy.
        assertEquals(servers, map.servers)
        // Each pin sits where its server's seed coordinates put it.
        val pins = map.pins as List<*>
        assertTrue(pins.isNotEmpty())
        for (pin in pins) {
            val info = pin as MarkerInfo
            val server = servers[info.serverIndex]
            // The !! calls require every pinned server to carry both coordinates.
            assertTrue(info.position.isSameDirection(LatLon(server.latitude!!, server.longitude!!).toVec3()))
        }
        assertTrue(firstPin(map).first in servers)
        // Zoomed in, the border lines load too, and the globe draws its dots, borders and pins.
        awaitAnswers()
        // GlobeRuntime holds static state, so this check reads whatever the last loaded globe left
        // there.
        assertTrue(GlobeRuntime.state!!.nearPlane.points.isNotEmpty())
        assertTrue(GlobeRuntime.listener!!.ranges.size > 1)
        // Drawing into an off-screen bitmap asserts nothing; it only checks that a full draw pass
        // finishes without throwing.
        map.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun tappingAPinSelectsItsServer() {
        val (screen, map) = start()
        val (server, x, y) = firstPin(map)
        // Down and up at the same point with no move between them, so the view sees a tap and not
        // a drag.
        touch(map, MotionEvent.ACTION_DOWN, x, y)
        touch(map, MotionEvent.ACTION_UP, x, y)
        // The tap is a single tap once the double-tap window has passed.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50L, java.util.concurrent.TimeUnit.MILLISECONDS)
        awaitAnswers()
        assertEquals(server.hostname, screen.viewModel.selectedServer.value!!.hostname)
        // The home screen's name field shows the server's country, not its hostname.
        assertEquals(server.country, screen.findViewById<TextView>(R.id.home_server_name).text.toString())
    }

    @Test
    fun longPressingAPinFavouritesItAndSaysSo() {
        val (screen, map) = start()
        val accessibility = app.getSystemService(AccessibilityManager::class.java)
        // Accessibility is switched on so that announcements are sent and recorded by the shadow
        // manager.
        shadowOf(accessibility).setEnabled(true)
        val (server, x, y) = firstPin(map)
        touch(map, MotionEvent.ACTION_DOWN, x, y)
        // The finger is held 50 ms past the long-press timeout before lifting, so the press counts
        // as a long press.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50L, java.util.concurrent.TimeUnit.MILLISECONDS)
        touch(map, MotionEvent.ACTION_UP, x, y)
        awaitAnswers()
        assertTrue(server.hostname in screen.viewModel.favouriteHostnames.value)
        // The favourite flag must reach the rebuilt pin for the same server, not only the view
        // model.
        assertTrue((map.pins as List<*>).any { (it as MarkerInfo).favourite && map.servers[it.serverIndex] == server })
        val announced = shadowOf(accessibility).sentAccessibilityEvents.filter { it.eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT }
        // Only the last announcement is checked, so earlier announcements during start-up do not
        // matter.
        assertEquals(app.getString(R.string.map_favourite_added), announced.last().text.joinToString())
    }

    @Test
    fun pinchZoomsWithinItsLimitsAndDraggingTurnsTheGlobe() {
        val (_, map) = start()
        // Two pointers sit on the line y = 500, centred on x = 500, and their distance moves from
        // from to to in ten 20 ms steps; for pinch(250f, 500f) the fingers start at 375 and 625
        // and end at 250 and 750.
        val pinch = { from: Float, to: Float ->
            val down = SystemClock.uptimeMillis()
            val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
            fun at(span: Float) = arrayOf(
                MotionEvent.PointerCoords().apply { x = 500f - span / 2; y = 500f },
                MotionEvent.PointerCoords().apply { x = 500f + span / 2; y = 500f },
            )
            fun event(action: Int, count: Int, span: Float, t: Long) =
                MotionEvent.obtain(down, down + t, action, count, props, at(span), 0, 0, 1f, 1f, 0, 0, 0, 0)
            map.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, from, 0))
            map.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from, 10))
            for (step in 1..10) map.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 10, 10L + step * 20))
            map.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to, 240))
            map.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, to, 250))
            ShadowLooper.idleMainLooper()
        }
        // The globe starts fully zoomed out, at exactly 1.0.
        assertEquals(1.0, map.camera.zoomLevel, 0.0)
        pinch(250f, 500f)
        val zoomed = map.camera.zoomLevel
        // Doubling the finger distance once must zoom in by some amount while staying below the
        // upper limit.
        assertTrue(zoomed > 1.5 && zoomed < 14.0)
        // Pinching in far past the whole globe stops at zoom 1, out far past the limit at 14.
        repeat(3) { pinch(900f, 200f) }
        assertEquals(1.0, map.camera.zoomLevel, 0.0)
        repeat(4) { pinch(200f, 900f) }
        assertEquals(14.0, map.camera.zoomLevel, 0.0)
        // A one-finger drag across turns the globe (the camera's longitude moves).
        val longitude = map.camera.velocity
        touch(map, MotionEvent.ACTION_DOWN, 300f, 500f)
        // Four moves of 50 px each carry the finger from x = 300 to x = 500 along one line.
        for (x in listOf(350f, 400f, 450f, 500f)) touch(map, MotionEvent.ACTION_MOVE, x, 500f)
        touch(map, MotionEvent.ACTION_UP, 500f, 500f)
        // The tiny tolerance means any change at all passes.
        assertNotEquals(longitude, map.camera.velocity, 1e-9)
    }

    @Test
    fun theFirstSignInTakesTheTourOfTheFavourites() {
        // Sign-in opens home with confetti, which queues the tour; a favourite gives it a stop.
        AppPreferences(app).saveFavouriteServers(listOf(FavouriteServer("fra-02.vpn.example", "Germany")))
        // The extra is set to true, as it is after sign-in, which makes home queue the tour.
        val (screen, map) = start(Intent(app, MainActivity::class.java).putExtra("login_confetti", true))
        val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        // The tour job must already exist once start has returned.
        assertTrue(home(screen).tourJob != null)
        var toured = false
        // 60 steps of 500 ms give the tour 30 s of looper time; toured becomes true once the
        // camera has been seen dragging and stays true.
        repeat(60) {
            ShadowLooper.idleMainLooper(500L, java.util.concurrent.TimeUnit.MILLISECONDS)
            toured = toured || map.camera.dragging
        }
        assertTrue(toured)
        // The stored default is true, so reading false shows the pending flag was written and
        // cleared.
        assertFalse(prefs.getBoolean("PREF_KEY_GLOBE_TOUR_PENDING", true))
        // The tour ends zoomed out to 1.7 over the selected server.
        assertEquals(1.7, map.camera.zoomLevel, 1e-6)
        // The camera must have stopped moving once the tour is over.
        assertFalse(map.camera.dragging)
    }
}
