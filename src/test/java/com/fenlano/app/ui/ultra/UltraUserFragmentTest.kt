package com.fenlano.app.ui.ultra

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.billing.ui.LoadPageRequest
import app.dialog.PopupPresenter
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.data.model.response.UltraMembership
import com.fenlano.app.data.model.response.UltraServerEntry
import com.fenlano.app.ui.main.MainActivity
import java.net.URI
import kotlinx.coroutines.launch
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
import testing.FakeAndroidKeyStore

/** The page of one user of olga's Ultra server (stand-in seed), opened on the main screen as the menu's Ultra card does. */
@RunWith(RobolectricTestRunner::class)
class UltraUserFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Harbor-Lynx-27")
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "olga").commit()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row that shows [text]. */
    private fun click(view: View, text: String) {
        val label = generateSequence(listOf(view)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) } }
            .takeWhile { it.isNotEmpty() }.flatten().first { it is TextView && it.text.toString() == text }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theUserPageShowsTheUserReportsAFailedRemovalAndClosesOnceTheUserIsGone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        nav.navigate(R.id.ultraUserFragment, bundleOf("ultra_user" to "usr-pavel"))
        settle()
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as UltraUserFragment
        // olga's own membership, as her sign-in answer gives it; her overview loads as the owner page loads it.
        val own = UltraMembership().apply { role = "owner"; server = UltraServerEntry().apply { id = "ultra-olga-1"; status = "active" } }
        val store = page.ultraViewModel.value.ultraManager
        store.handleStatus("success", own, null, true)
        val owner = page.userViewModel.value
        fun load() = owner.viewModelScope.launch { LoadPageRequest(owner, store.memberships.value)() }.also { settle() }
        load()
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), shown.contains("Pavel"))

        api.stop()
        click(page.requireView(), app.getString(2131952689))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The server could not be reached: the page's error popup says so.
        assertEquals(app.getString(2131952660), PopupPresenter.instances[main]!!.current!!.body.resolve(main))

        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        click(page.requireView(), app.getString(2131952689))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        load()
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
    }
}
