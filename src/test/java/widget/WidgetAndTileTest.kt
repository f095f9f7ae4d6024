package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.view.View
import android.util.SizeF
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.analytics2.AppPreferences
import app.analytics2.VpnConnectionState
import app.analytics2.VpnStateHub
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.widget.MediumWidgetProvider
import com.fenlano.app.widget.SmallWidgetProvider
import com.fenlano.app.widget.VpnTileService
import com.fenlano.app.widget.WidgetActionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTileService
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.signInAlice
import java.net.URI

/**
 * The home-screen widgets and the quick-settings tile as Android drives them, for an account that has used the app
 * (its server list and chosen location are stored), on the tunnel stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetAndTileTest.LockScreenTile::class])
class WidgetAndTileTest {
    /** TileService.isSecure asks the system's quick-settings service, which Robolectric lacks: a device's lock screen. */
    @Implements(TileService::class)
    class LockScreenTile : ShadowTileService() {
        @Implementation
        protected fun isSecure(): Boolean = secure

        companion object {
            var secure = false
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private lateinit var api: ApiServer
    private lateinit var screen: MainActivity

    @Before
    fun usedTheApp() {
        signInAlice(app)
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // The app fetched the servers and protocol parameters, the first location was chosen and the VPN allowed.
        ShadowVpnService.setPrepareResult(null)
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        screen.viewModel.repository.saveDefaultServer(screen.viewModel.selectedServer.value!!)
    }

    @After
    fun stop() = api.stop()

    /** Runs the main looper while the widget executor and the tunnel's threads work. */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    private fun text(widget: Int, id: Int) = widgets.getViewFor(widget).findViewById<TextView>(id).text.toString()

    /** Taps a view of the widget and runs the action activity that its pending intent starts. */
    private fun tap(view: View) {
        view.performClick()
        Robolectric.buildActivity(WidgetActionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle()
    }

    /**
     * The widget as a launcher lays it out at a medium size: Robolectric shows a size-mapped widget at its smallest
     * size, so the views last sent for it are applied at the given one.
     */
    private fun shownAtMediumSize(widget: Int): View {
        val infos = widgets.javaClass.getDeclaredField("widgetInfos").apply { isAccessible = true }.get(widgets) as Map<*, *>
        val info = infos[widget]!!
        val sent = info.javaClass.getDeclaredField("lastRemoteViews").apply { isAccessible = true }.get(info) as RemoteViews
        return sent.apply(app, FrameLayout(app), null, SizeF(300f, 200f))
    }

    @Test
    fun theSmallWidgetConnectsAndDisconnectsAndFollowsTheState() {
        val widget = widgets.createWidgets(SmallWidgetProvider::class.java, R.layout.widget_small, 1)[0]
        settle()
        assertEquals("Not protected", text(widget, R.id.widget_status))
        assertEquals("Connect", text(widget, R.id.widget_action))
        tap(widgets.getViewFor(widget).findViewById(R.id.widget_action))
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
        assertEquals("Protected", text(widget, R.id.widget_status))
        assertEquals("Disconnect", text(widget, R.id.widget_action))
        tap(widgets.getViewFor(widget).findViewById(R.id.widget_action))
        assertEquals(VpnConnectionState.DISCONNECTED, VpnStateHub.stateFlow.value)
        assertEquals("Connect", text(widget, R.id.widget_action))
    }

    @Test
    fun theMediumWidgetConnectsToAFavourite() {
        val favourite = screen.viewModel.servers.value[2]
        screen.viewModel.toggleFavourite(favourite)
        val widget = widgets.createWidgets(MediumWidgetProvider::class.java, R.layout.widget_medium, 1)[0]
        settle()
        val shown = shownAtMediumSize(widget)
        assertEquals(favourite.country, shown.findViewById<TextView>(R.id.widget_fav1_name).text.toString())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.widget_fav2).visibility)
        tap(shown.findViewById(R.id.widget_fav1))
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
        assertEquals(favourite.hostname, AppPreferences(app).getCurrentServer()!!.hostname)
    }

    @Test
    fun theTileShowsTheStateAndToggles() {
        val tile = Robolectric.buildService(VpnTileService::class.java).create().get()
        tile.onStartListening()
        settle()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
        assertEquals(screen.viewModel.selectedServer.value!!.country, tile.qsTile.subtitle)
        tile.onClick()
        settle()
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        // On a secure lock screen the tap runs once the device is unlocked.
        LockScreenTile.secure = true
        shadowOf(tile).setLocked(true)
        tile.onClick()
        settle()
        LockScreenTile.secure = false
        assertEquals(VpnConnectionState.DISCONNECTED, VpnStateHub.stateFlow.value)
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }
}
