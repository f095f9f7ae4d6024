/*
 * Tests InAppMessage's own rules without a feed: runsAt against the end instant, closable by kind
 * and show mode, and Screen.of lookup by wire value. Each message is built directly through the
 * message helper.
 */
package com.fenlano.app.data.model

import android.app.Application
import com.fenlano.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Instant

/** The rules the in-app messages rest on: the activation window, who may close a message, open_screen targets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppMessageTest {
    private val end = Instant.parse("2026-12-31T00:00:00Z")

    /**
     * The first test expects isIpChanged to be true for this id; every argument other than kind,
     * show and end stays fixed.
     */
    private fun message(kind: InAppMessage.Kind, show: InAppMessage.Show, ends: Instant?) =
        InAppMessage("pvpn-ip-changed-1", kind, show, null, ends, "t", "b", false, null)

    @Test
    fun windowIncludesItsEndAndAnOpenEndNeverExpires() {
        val card = message(InAppMessage.Kind.CARD, InAppMessage.Show.ONCE, end)
        // The end is inclusive: runsAt is true at the end itself and false one second later.
        assertTrue(card.runsAt(end))
        assertFalse(card.runsAt(end.plusSeconds(1)))
        // A null end still runs at Instant.MAX.
        assertTrue(message(InAppMessage.Kind.CARD, InAppMessage.Show.ONCE, null).runsAt(Instant.MAX))
        assertTrue(card.isIpChanged)
    }

    @Test
    fun onlyCelebrationsStayClosableWhenShownAlways() {
        assertTrue(message(InAppMessage.Kind.CELEBRATION, InAppMessage.Show.ALWAYS, null).closable)
        // A menu shown always cannot be closed, while one shown until closed can.
        assertFalse(message(InAppMessage.Kind.MENU, InAppMessage.Show.ALWAYS, null).closable)
        assertTrue(message(InAppMessage.Kind.MENU, InAppMessage.Show.UNTIL_CLOSED, null).closable)
    }

    @Test
    fun screensResolveByExactWireValue() {
        assertEquals(InAppMessage.Screen.MY_SERVER, InAppMessage.Screen.of("my_server"))
        // Matching is case-sensitive, and null gives null.
        assertNull(InAppMessage.Screen.of("My_Server"))
        assertNull(InAppMessage.Screen.of(null))
        assertEquals("FenlaNo", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
