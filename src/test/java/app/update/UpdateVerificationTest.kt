/*
 * Runs the whole offer-and-install path once for each mismatch. ApiServer publishes a release,
 * Robolectric's package manager reports what the saved APK contains, UpdateViewModel's check opens
 * the offer, and pressing Install must end in the update-failed dialog. Each pass clears the feed,
 * replaces the archive info and closes the failure dialog, so the next pass starts from the same
 * screen. After a refusal no PackageInstaller session exists and the saved file is gone.
 */
package app.update

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.signInAlice

/**
 * The downloaded update is checked before it is installed: a wrong size, SHA-256, package name, version code or
 * signing certificate is refused with the update-failed message, and no install session is opened.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateVerificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun signedInWithFeed() {
        signInAlice(app)
        // ApiServer listens on the port of ApiServiceFactory's base URL, so the app's own network
        // calls reach it.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stopFeed() = api.stop()

    /**
     * Lets background network work finish: twenty rounds of running queued main-looper tasks, each
     * followed by a 100 ms sleep, about two seconds in all.
     */
    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /**
     * Finds views in the latest dialog whose text matches the string resource and clicks the
     * first; idling the looper then runs the click's handlers.
     */
    private fun press(label: Int) {
        val buttons = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(buttons, app.getString(label), View.FIND_VIEWS_WITH_TEXT)
        buttons.first().performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anUpdateThatDoesNotMatchIsRefused() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        // UpdateViewModel is reached through the AppComponent's lifecycleTracker; the cast fails
        // if the tracker holds another type.
        val viewModel = (AppUtils.getFromApplication(app, ComponentProvider::class.java) as AppComponent).lifecycleTracker.get() as UpdateViewModel
        val packages = shadowOf(app.packageManager)
        // The installed app's signer; cases that keep this signature pass the signer check and
        // must fail on another field.
        packages.getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a0b0c"))
        val apk = "a small update".toByteArray()
        // The path the download is expected at, named for version code 107; setPackageArchiveInfo
        // is keyed by this path, so the two must match.
        val saved = File(File(app.cacheDir, "updates"), "Exampleapp-107.apk").path
        // What Android reads from the saved file (Robolectric's package manager stands in for the APK parser).
        fun archive(name: String, versionCode: Long, signer: String) = PackageInfo().apply {
            packageName = name
            longVersionCode = versionCode
            signatures = arrayOf(Signature(signer))
        }
        // Each case pairs a change to the feed entry with what the file reads as: a wrong size, a
        // replaced sha256, another package, version code 108 against the feed's 107, and another
        // signer. Everything else matches, so each case fails on a single check.
        val cases = listOf(
            Pair({ it: JsonObject -> it.addProperty("size", 999) }, archive(app.packageName, 107, "0a0b0c")),
            Pair({ it: JsonObject -> it.addProperty("sha256", "00".repeat(32)) }, archive(app.packageName, 107, "0a0b0c")),
            Pair({ _: JsonObject -> }, archive("com.example.other", 107, "0a0b0c")),
            Pair({ _: JsonObject -> }, archive(app.packageName, 108, "0a0b0c")),
            Pair({ _: JsonObject -> }, archive(app.packageName, 107, "0d0e0f")),
        )
        for ((feedEntry, readFromFile) in cases) {
            api.clearReleases()
            api.publishRelease(JsonObject().apply {
                addProperty("version", "3.12.0")
                addProperty("versionCode", 107)
                addProperty("minSdk", 21)
                add("notes", JsonObject())
                feedEntry(this)
            }, apk)
            // Set before the check so that verification reads this case's archive info.
            packages.setPackageArchiveInfo(saved, readFromFile)
            viewModel.checkForUpdates(screen)
            awaitAnswers()
            assertEquals(app.getString(R.string.update_available_title), PopupPresenter.instances[screen]!!.current!!.title.resolve(screen))
            press(R.string.update_install)
            awaitAnswers()
            assertEquals(app.getString(R.string.direct_update_failed_title), PopupPresenter.instances[screen]!!.current!!.title.resolve(screen))
            assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
            assertTrue(!File(saved).exists())
            // Closing the failure dialog leaves the screen ready for the next case's offer.
            press(R.string.direct_update_close)
        }
    }
}
