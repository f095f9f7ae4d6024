package app.update

import android.content.Context
import android.view.View
import app.di2.AppComponent
import app.dialog.PopupPresenter
import app.network.api.ApiServiceFactory
import app.util.AppUtils
import app.util.ComponentProvider
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import com.google.gson.JsonObject
import java.net.URI
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.signInAlice

/**
 * The update check against the stand-in's feed: the automatic check at start-up offers the newest release this SDK can
 * install; the manual check falls back to the mirror and says when nothing is newer, and says when both hosts fail.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    companion object {
        lateinit var api: ApiServer

        /** The feed is up before the app starts, as the automatic check runs at start-up. */
        @BeforeClass
        @JvmStatic
        fun feedBeforeStart() {
            api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
            api.publishRelease(release("3.12.0", 107, 21), byteArrayOf(1, 2, 3))
            // Newer, but for an SDK above the device's: the filter drops it.
            api.publishRelease(release("4.0.0", 120, 99), byteArrayOf(4, 5, 6))
        }

        @AfterClass
        @JvmStatic
        fun stopFeed() = api.stop()

        fun release(version: String, versionCode: Long, minSdk: Int) = JsonObject().apply {
            addProperty("version", version)
            addProperty("versionCode", versionCode)
            addProperty("minSdk", minSdk)
            add("notes", JsonObject().apply { addProperty("en", "Faster start.") })
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        signInAlice(app)
    }

    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    private fun shownTitle(screen: MainActivity) = PopupPresenter.instances[screen]!!.current!!.title.resolve(screen)

    private fun shownBody(screen: MainActivity) = PopupPresenter.instances[screen]!!.current!!.body.resolve(screen)

    private fun press(label: Int) {
        val buttons = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(buttons, app.getString(label), View.FIND_VIEWS_WITH_TEXT)
        buttons.first().performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theStartCheckOffersTheNewerReleaseAndTheManualCheckFallsBackThenFails() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        assertEquals(app.getString(R.string.update_available_title), shownTitle(screen))
        assertTrue(shownBody(screen).contains("3.12.0"))
        assertTrue(shownBody(screen).contains("Faster start."))
        assertFalse(shownBody(screen).contains("4.0.0"))
        press(R.string.update_later)

        // The manual check: the feed host is down and the mirror has nothing newer.
        val viewModel = (AppUtils.getFromApplication(app, ComponentProvider::class.java) as AppComponent).lifecycleTracker.get() as UpdateViewModel
        api.clearReleases()
        api.setUpdateHostDown(ApiServer.UPDATE_HOSTS[0], true)
        viewModel.checkForUpdates(screen)
        awaitAnswers()
        assertEquals(app.getString(R.string.app_updated), shownTitle(screen))
        assertTrue(shownBody(screen).contains("3.11.1"))
        press(R.string.ok)

        // Both hosts down: the check-failed message.
        api.setUpdateHostDown(ApiServer.UPDATE_HOSTS[1], true)
        viewModel.checkForUpdates(screen)
        awaitAnswers()
        assertEquals(app.getString(R.string.update_check_failed), shownTitle(screen))
    }
}
