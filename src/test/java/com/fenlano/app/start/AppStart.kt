package com.fenlano.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.net.NetworkCapabilities
import android.view.KeyEvent
import com.fenlano.app.ui.introTv.IntroTvActivity
import com.fenlano.app.ui.launcher.LauncherActivity
import com.fenlano.app.ui.login.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import app.network.api.ApiServiceFactory
import java.net.URI
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import java.io.File
import testing.markOnline
import testing.pressKeys

/**
 * Starts the app under Robolectric as Android would: the Application named in the manifest, then LauncherActivity and
 * each activity it (and every following screen) starts, against the API stand-in. For each screen it writes the visible
 * text and a PNG to app/target/start/. With -Dstart.user and -Dstart.password it signs in on the sign-in screen; with
 * -Dstart.tv it runs as a TV, and presses the TV intro's sign-in button with the remote.
 * Not a test: run it with `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // On the port of the build's setting (app.api.baseUrl), which the app's clients were built with.
        val api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // What a device has and Robolectric lacks: the keystore the password cipher uses, and a network with internet.
        FakeAndroidKeyStore.install()
        markOnline(RuntimeEnvironment.getApplication())
        // -Dstart.tv: a TV run, the device in television UI mode on a 960x540 dp landscape screen.
        if (System.getProperty("start.tv") != null) RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television")
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        try {
            var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), LauncherActivity::class.java)
            var n = 1
            while (intent != null && n <= 10) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val name = "%02d-%s".format(n++, type.simpleName)
                val activity = try {
                    Robolectric.buildActivity(type, intent).setup().get().also { ShadowLooper.idleMainLooper() }
                } catch (e: RuntimeException) {
                    // A screen whose parts are still missing ends the run; what stopped it is written down.
                    File(out, "$name.txt").writeText(type.name + " (failed to start)\n" + e)
                    println("screen $name failed to start: $e")
                    break
                }
                val user = System.getProperty("start.user")
                // What the sign-in screen asks the stand-in at once (a TV's device code) is answered first.
                if (activity is LoginActivity) repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
                if (activity is LoginActivity && user != null) {
                    // Signs in as -Dstart.user with -Dstart.password, as a user would type them.
                    activity.binding.usernameInput.setText(user)
                    activity.binding.passwordInput.setText(System.getProperty("start.password", ""))
                    activity.binding.loginButton.performClick()
                    repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
                }
                if (activity is IntroTvActivity) {
                    // The TV intro opens on its back button; up reaches the sign-in button, the centre key presses it.
                    pressKeys(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
                }
                val root = activity.window.decorView
                File(out, "$name.txt").writeText(type.name + (if (activity.isFinishing) " (finished)" else "") + "\n" + text(root).joinToString("\n"))
                if (root.width > 0 && root.height > 0) {
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("screen $name: ${File(out, "$name.txt").readText()}")
                intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            }
        } finally {
            api.stop()
        }
    }

    /** The text a user sees: each shown TextView's text, or an empty field's hint in brackets. */
    private fun text(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) {
            val shown = view.text?.toString().orEmpty()
            return when {
                shown.isNotBlank() -> listOf(shown)
                view is EditText && !view.hint.isNullOrBlank() -> listOf("[${view.hint}]")
                else -> emptyList()
            }
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { text(view.getChildAt(it)) } else emptyList()
    }
}
