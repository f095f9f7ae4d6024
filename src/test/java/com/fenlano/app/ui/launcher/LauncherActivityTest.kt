/*
 * Checks which screen LauncherActivity starts, based on what is stored in the app_config
 * preferences. Each test builds the launcher, asserts that it is finishing, and reads the class
 * name of the activity it started. Sessions are written through AppPreferences after the fake
 * keystore is installed, because the password is stored through a keystore-backed cipher.
 */
package com.fenlano.app.ui.launcher

import android.content.Context
import app.analytics2.AppPreferences
import com.fenlano.app.ui.login.LoginActivity
import com.fenlano.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.FakeAndroidKeyStore

/** The start: the Application from the manifest, then LauncherActivity picks the first screen and finishes. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing was started, so a missing start fails as a comparison of class
     * names rather than as a crash.
     */
    private fun launch(): String? {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun withNoSessionStartsSignIn() {
        assertEquals(LoginActivity::class.java.name, launch())
    }

    @Test
    fun aSessionWithoutIdsIsClearedFirst() {
        // A name and password alone, with neither ID list stored, send the user to sign in; the
        // stored name is cleared as well.
        saveSession("alice", "secret")
        assertEquals(LoginActivity::class.java.name, launch())
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun aCompleteSessionStartsTheMainScreen() {
        saveSession("alice", "secret")
        // Both ID lists are set, each an array holding one empty object; with them the launcher
        // goes to MainActivity.
        prefs.edit().putString("PREF_KEY_CRYPTOIDS", "[{}]").putString("PREF_KEY_OBFSIDS", "[{}]").commit()
        assertEquals(MainActivity::class.java.name, launch())
    }

    private fun saveSession(name: String, password: String) {
        FakeAndroidKeyStore.install()
        val session = AppPreferences(RuntimeEnvironment.getApplication())
        session.setUserName(name)
        session.setUserPassword(password)
    }
}
