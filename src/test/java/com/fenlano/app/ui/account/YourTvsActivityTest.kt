package com.fenlano.app.ui.account

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.api.ApiServiceFactory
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.signInAlice

/** Your TVs (menu item 22): alice's TVs from the API stand-in, one picked, confirmed and signed out. */
@RunWith(RobolectricTestRunner::class)
class YourTvsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        signInAlice(app)
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Each row is the adapter item's toString, so the assertions compare the label as the screen
     * built it: the name line, then the platform and date line.
     */
    private fun rows(): List<String> {
        val list = dialog().listView
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    @Test
    fun theListShowsNamePlatformAndDateAndAPickedTvIsSignedOut() {
        Robolectric.buildActivity(YourTvsActivity::class.java).setup()
        settle()
        // Bidi isolate and direction marks (U+2066 to U+2069, U+200E, U+200F) are stripped before
        // comparing, so the check holds however the formatted name and date are wrapped.
        assertEquals(listOf("Living Room\nAndroid TV · Last used Nov 30, 2026", "Bedroom Stick\nFire TV · Last used Jun 3, 2026"),
            rows().map { it.replace(Regex("[\u2066-\u2069\u200e\u200f]"), "") })

        // Position 0 is Living Room, the first row; the sign-out prompt it opens becomes the
        // latest dialog, which the next lines read.
        dialog().listView.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("Sign out Living Room?", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
            .replace(Regex("[\u2066-\u2069\u200e\u200f]"), ""))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The rows are read again from the latest dialog; a single row naming Bedroom Stick shows
        // that the picked TV is gone.
        assertEquals(1, rows().size)
        assertTrue(rows()[0].contains("Bedroom Stick"))
    }
}
