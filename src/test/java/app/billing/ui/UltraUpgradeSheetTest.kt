/*
 * Drives UltraUpgradeFlow.showUltraDialog on a running MainActivity, with the local ApiServer
 * answering the app's requests and StandInStore deciding what the store reports as bought. The
 * test reads the dialog's views to check the prices and then presses buy in three store states:
 * nothing paid, a standard plan held, and a purchase of an unknown product. Settled tokens are
 * read back from the app_config preferences to see whether the server was involved.
 */
package app.billing.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.billing2.BillingManager
import app.network.api.ApiServiceFactory
import checkout.CheckoutSession
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.signInAlice
import java.net.URI

/** The Ultra upgrade sheet, opened on the main screen as the menu's subscription card opens it (showUltraDialog). */
@RunWith(RobolectricTestRunner::class)
class UltraUpgradeSheetTest {
    /**
     * Robolectric's application, also cast to FenlaNoApplication to reach the account repository.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        // The account must be signed in before MainActivity is built.
        signInAlice(app)
        // A null prepare result tells Robolectric that VpnService needs no consent screen.
        ShadowVpnService.setPrepareResult(null)
        // The server listens on the port of ApiServiceFactory.baseUrl(), so the app's own requests
        // reach it.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() {
        // The store's purchases and the BillingManager singleton are reset, so the next test
        // starts without this test's purchases or billing connection.
        StandInStore.setPurchasesForTests(null)
        BillingManager.instance = null
        api.stop()
    }

    /**
     * Twenty rounds of idling the main looper with a 50 ms sleep, about a second, so that answers
     * from background threads can be posted back and handled.
     */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /**
     * Flattens a view tree depth-first, root included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Finds the first TextView in the latest dialog whose text matches, ignoring case; first()
     * throws when there is none, so a bare lookup works as an assertion.
     */
    private fun labelled(text: String) = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().first { it.text.toString().equals(text, ignoreCase = true) }

    /**
     * Gives an empty set while no token has been settled.
     */
    private fun settled() = app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getStringSet("settled_purchase_tokens", emptySet())!!

    @Test
    fun monthlyAndAnnualPricesFromTheStoreAndBuyEndsCancelledWhenUnpaidReplacesAPlanAndSettlesAFreshPurchase() {
        // The first child of the nav host is the fragment the flow opens the dialog over.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val fragment = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments[0]
        // The account repository is cast to UltraUpgradeFlow so the test can call showUltraDialog
        // and read dismissed.
        val flow = (app as FenlaNoApplication).appComponent.accountRepository.get() as UltraUpgradeFlow
        var completed = false
        // completed flips only when the flow calls its completion callback.
        flow.showUltraDialog(fragment, CheckoutSession()) { completed = true }
        settle()

        // The annual price is shown first; tapping the monthly cycle switches to the monthly
        // price.
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text.toString() == app.getString(R.string.ultra_price_annually, "$99.99") })
        labelled(app.getString(R.string.ultra_cycle_monthly)).performClick()
        // This lookup throws if the monthly price is missing, so it needs no assert.
        labelled(app.getString(R.string.ultra_price_monthly, "$14.99"))

        // With no purchase set in the store the flow ends cancelled: the sheet stays open, the
        // callback doesn't run and no token is settled.
        labelled(app.getString(R.string.ultra_upgrade_buy)).performClick()
        settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(flow.dismissed)
        assertFalse(completed)
        assertEquals(emptySet<String>(), settled())

        // Paid (a test sets the store so) while alice holds Play's standard annual plan: Ultra replaces it at once,
        // which Play itself settles, so the sheet closes and nothing is sent to the server.
        StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["fenlano_annual_android"],"purchaseToken":"play-alice-annual"}""", "")))
        // Once the store reports the standard annual plan, buying Ultra completes and closes the
        // sheet, yet the settled set stays empty.
        labelled(app.getString(R.string.ultra_upgrade_buy)).performClick()
        settle()
        assertTrue(completed)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptySet<String>(), settled())

        // A purchase of no known plan doesn't count: Ultra is bought anew and settled with the server.
        StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["fenlano_legacy_android"],"purchaseToken":"play-alice-legacy"}""", "")))
        // completed is reset and the dialog is opened again, because the previous purchase closed
        // it.
        completed = false
        flow.showUltraDialog(fragment, CheckoutSession()) { completed = true }
        settle()
        labelled(app.getString(R.string.ultra_upgrade_buy)).performClick()
        settle()
        assertTrue(completed)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A purchase of an unknown product doesn't count as a plan, so Ultra is bought anew and
        // exactly one token is settled with the server.
        assertEquals(1, settled().size)
    }
}
