package app.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.Signature
import android.view.View
import app.analytics2.VpnConnectionState
import app.analytics2.VpnStateHub
import app.di2.AppComponent
import app.dialog.PopupPresenter
import app.network.api.ApiServiceFactory
import app.util.AppUtils
import app.util.ComponentProvider
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import com.google.gson.JsonObject
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.signInAlice

/**
 * An update that matches is handed to a PackageInstaller session, with a connected tunnel taken down and noted for
 * the reconnect; UpdateInstallReceiver opens the installer's
 * confirmation, leaves a success alone and ends a failed install with the update-failed message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InstallerSessionShadow::class])
class UpdateInstallTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun signedInWithFeed() {
        signInAlice(app)
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stopFeed() {
        api.stop()
        VpnStateHub.state.value = VpnConnectionState.DISCONNECTED
    }

    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /** Android's answer to the committed session, through the receiver the app gave it. */
    private fun installResult(status: Int, extra: Intent? = null) {
        InstallerSessionShadow.committed.sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status)
            .putExtra(Intent.EXTRA_INTENT, extra), null, null)
        ShadowLooper.idleMainLooper()
    }

    /** Publishes an update that matches the app and its signer, checks for it on [screen] and gives the offer's Install button. */
    private fun offerMatchingUpdate(screen: MainActivity, saved: File): List<View> {
        val viewModel = (AppUtils.getFromApplication(app, ComponentProvider::class.java) as AppComponent).lifecycleTracker.get() as UpdateViewModel
        val packages = shadowOf(app.packageManager)
        packages.getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a0b0c"))
        packages.setPackageArchiveInfo(saved.path, PackageInfo().apply {
            packageName = app.packageName
            longVersionCode = 107
            signatures = arrayOf(Signature("0a0b0c"))
        })
        api.publishRelease(JsonObject().apply {
            addProperty("version", "3.12.0")
            addProperty("versionCode", 107)
            addProperty("minSdk", 21)
            add("notes", JsonObject())
        }, "a small update".toByteArray())
        viewModel.checkForUpdates(screen)
        awaitAnswers()
        val buttons = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(buttons, app.getString(R.string.update_install), View.FIND_VIEWS_WITH_TEXT)
        return buttons
    }

    /** On a TV the download's progress dialog is the TV layout's; it closes once the update is handed to the installer. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun onATvTheProgressDialogClosesOnceTheUpdateIsInstalled() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        offerMatchingUpdate(screen, File(File(app.cacheDir, "updates"), "Exampleapp-107.apk")).first().performClick()
        awaitAnswers()
        assertEquals(1, app.packageManager.packageInstaller.allSessions.size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aMatchingUpdateIsInstalledThroughASessionAndItsResultsAreHandled() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        val prefs = app.getSharedPreferences("direct_updates", Context.MODE_PRIVATE)
        val saved = File(File(app.cacheDir, "updates"), "Exampleapp-107.apk")
        val buttons = offerMatchingUpdate(screen, saved)
        // The tunnel is up when the install starts: it goes down, and the reconnect after the update is noted.
        VpnStateHub.state.value = VpnConnectionState.CONNECTED
        buttons.first().performClick()
        awaitAnswers()
        assertTrue(prefs.getBoolean("reconnect_after_update", false))

        val session = app.packageManager.packageInstaller.allSessions.single()
        assertEquals(app.packageName, session.appPackageName)
        assertEquals(107L, prefs.getLong("installing_version_code", 0))
        assertFalse(saved.exists())
        assertNull(PopupPresenter.instances[screen]!!.current)

        // The installer asks the user: its confirmation screen opens over the app.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        installResult(PackageInstaller.STATUS_PENDING_USER_ACTION, confirm)
        assertEquals(confirm.action, shadowOf(screen).nextStartedActivity.action)
        // A success changes nothing in the app (Android replaces the package next).
        installResult(PackageInstaller.STATUS_SUCCESS)
        assertNull(PopupPresenter.instances[screen]!!.current)
        assertEquals(107L, prefs.getLong("installing_version_code", 0))

        // The install fails: the update-failed message, and the install is no longer recorded.
        installResult(PackageInstaller.STATUS_FAILURE)
        assertEquals(app.getString(R.string.direct_update_failed_title), PopupPresenter.instances[screen]!!.current!!.title.resolve(screen))
        assertEquals(0L, prefs.getLong("installing_version_code", -1))
    }
}
