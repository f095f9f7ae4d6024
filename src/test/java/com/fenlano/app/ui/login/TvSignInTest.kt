package com.fenlano.app.ui.login

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.ui.introTv.IntroTvActivity
import com.fenlano.app.ui.launcher.LauncherActivity
import com.fenlano.app.ui.main.MainActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.net.URI
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import testing.markOnline
import testing.pressKeys

/**
 * TV sign-in on a television (UI mode television, a TV's screen): the TV intro's sign-in button opens the sign-in
 * screen, which shows a device code, its QR image and the countdown; a phone account approves or denies it on the API
 * stand-in, and each way the poll ends shows on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvSignInTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private lateinit var api: ApiServer

    /** The stand-in's clock follows the emulated device's, plus a skew a test may set. */
    private var skew = 0L
    private val start = Instant.parse("2026-12-18T12:00:00Z").toEpochMilli()
    private val deviceClock = object : Clock() {
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId?) = this
        override fun instant(): Instant = Instant.ofEpochMilli(start + SystemClock.elapsedRealtime() + skew)
    }

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        api.setClock(deviceClock)
        markOnline(app)
        Settings.Global.putString(app.contentResolver, "device_name", "Den TV")
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /** Lets the emulated device's time pass, answering the requests sent meanwhile. */
    private fun pass(seconds: Long) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS)
        settle()
    }

    /** The sign-in screen as a TV user opens it: the launcher's TV intro, then its sign-in button with the remote. */
    private fun screen(): LoginActivity {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intro = Robolectric.buildActivity(IntroTvActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        pressKeys(intro, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { settle() }
    }

    /** Whether the whole view shows within the screen. */
    private fun inView(view: View) = Rect().let { view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height }

    /** A phone signed in as username shows, approves or denies a TV code on the stand-in. */
    private fun phone(username: String, password: String, code: String, action: String): String {
        val body = """{"username":"$username","password":"$password","code":"$code","action":"$action"}"""
        val request = Request.Builder().url(ApiServiceFactory.baseUrl() + "device/approve/v1/")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    private fun startOtherTv(name: String): String {
        val request = Request.Builder().url(ApiServiceFactory.baseUrl() + "device/start/v1/")
            .post("""{"client_id":"$name","platform":"androidtv"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
        return api.tvCode(name)
    }

    private fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.window?.decorView?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun theCodeItsQrAndCountdownShowAndAPhoneApprovalSignsIn() {
        val screen = screen()
        val code = api.tvCode("Den TV")
        assertEquals(View.VISIBLE, screen.binding.codeLayout!!.visibility)
        assertEquals(code, screen.binding.codeText!!.text.toString())
        // The code and its QR show within the screen, beside the form (layout-television).
        assertTrue(inView(screen.binding.codeText!!) && inView(screen.binding.codeImage!!) && inView(screen.binding.loginButton))
        assertEquals("On your phone, open provider.example/tv and enter this code", screen.binding.statusText!!.text)
        // Ten minutes, less the second a busy machine may take to get here.
        val started = screen.binding.timerText!!.text.toString()
        assertTrue(started, started.matches(Regex("The code expires in (10:00|9:59)")))
        // The QR image reads back as the link that opens the approval on a phone.
        val bitmap = (screen.binding.codeImage!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("https://provider.example/tv/$code", read.text)

        pass(5)
        // Each tick is posted a second after the last one drew, so the label may lag the clock by a second.
        fun left(label: CharSequence) = Regex("(\\d+):(\\d\\d)$").find(label)!!.destructured.let { (m, s) -> m.toInt() * 60 + s.toInt() }
        assertTrue(left(screen.binding.timerText!!.text) in left(started) - 5..left(started) - 4)
        assertTrue(phone("alice", "Lantern-Quay-52", code, "show").contains("\"device_name\":\"Den TV\""))
        assertTrue(phone("alice", "Lantern-Quay-52", code, "approve").contains("\"result\":\"approved\""))
        pass(5)
        assertEquals(MainActivity::class.java.name, nextScreen())
        // The TV keeps its own credentials, its device entry and the account it belongs to.
        assertTrue(prefs.getString("PREF_KEY_USER_NAME", null)!!.startsWith("tv"))
        assertTrue(prefs.getString("device_login_id", null)!!.startsWith("tv-"))
        assertEquals("alice", prefs.getString("device_login_account", null))
        assertTrue(prefs.getBoolean("signed_in_by_qr", false))
    }

    @Test
    fun eachEndOfThePollShowsItsMessageAndANewCodeCanBeAskedFor() {
        val screen = screen()
        fun ended(message: Int) {
            assertEquals(app.getString(message), dialogText())
            assertEquals(app.getString(message), screen.binding.statusText!!.text)
            assertEquals("", screen.binding.codeText!!.text.toString())
            ShadowDialog.getLatestDialog().dismiss()
        }
        fun newCode(): String {
            val before = screen.binding.codeText!!.text.toString()
            screen.binding.requestCodeButton!!.performClick()
            settle()
            return api.tvCode("Den TV").also { assertEquals(it, screen.binding.codeText!!.text.toString()); assertNotEquals(before, it) }
        }

        phone("alice", "Lantern-Quay-52", api.tvCode("Den TV"), "deny")
        pass(5)
        ended(R.string.login_qr_error_denied)

        // dmitri has his 4 TVs already.
        phone("dmitri", "Granite-Wren-64", newCode(), "approve")
        pass(5)
        ended(R.string.login_qr_error_limit)

        // chiara approves two other TVs first: two a day is her most.
        repeat(2) { phone("chiara", "Maple-Orbit-31", startOtherTv("Other TV $it"), "approve") }
        phone("chiara", "Maple-Orbit-31", newCode(), "approve")
        pass(5)
        ended(R.string.login_qr_error_daily)

        newCode()
        pass(600)
        pass(5)
        ended(R.string.login_qr_expired)
        assertNull(nextScreen())
    }

    @Test
    fun aPollThatCameTooSoonSlowsThePollingDown() {
        val screen = screen()
        val code = api.tvCode("Den TV")
        pass(5)
        // The next poll reaches the stand-in a second early: it answers slow_down and a 10 s interval.
        skew = -1000
        pass(5)
        skew = 0
        phone("alice", "Lantern-Quay-52", code, "approve")
        pass(5)
        assertNull(nextScreen())
        assertEquals(code, screen.binding.codeText!!.text.toString())
        pass(5)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
