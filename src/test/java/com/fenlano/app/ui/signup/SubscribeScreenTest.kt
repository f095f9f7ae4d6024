/*
 * Covers the subscribe screen by building SignupActivity and then navigating its NavHostFragment
 * straight to signupPurchaseFragment, so no e-mail step runs first. Setup and teardown match the
 * sign-up tests: a local ApiServer, FakeAndroidKeyStore, an online device, and cleared
 * StandInStore purchases and BillingManager afterwards. The first test checks prices, a cancelled
 * monthly purchase, the terms link, and a restore that needs an e-mail before the owned purchase
 * can register. The second shows that a purchase whose JSON carries purchaseState 4 raises the
 * subscription-exists dialog on opening, and that accepting it leaves for LoginActivity.
 */
package com.fenlano.app.ui.signup

import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.billing2.BillingManager
import app.network.api.ApiServiceFactory
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.fenlano.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import testing.FakeAndroidKeyStore
import java.net.URI
import testing.markOnline

/** The subscribe screen of the sign-up flow (signupPurchaseFragment): its plans, buy, restore and terms. */
@RunWith(RobolectricTestRunner::class)
class SubscribeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        markOnline(app)
    }

    @After
    fun stop() {
        StandInStore.setPurchasesForTests(null)
        BillingManager.instance = null
        api.stop()
    }

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /** The sign-up flow with its subscribe screen open, as the flow's navigation opens it. */
    private fun subscribeScreen(): SignupActivity {
        val screen = Robolectric.buildActivity(SignupActivity::class.java, Intent(app, SignupActivity::class.java)).setup().get()
        // The start destination settles first, so the NavHostFragment and its controller exist
        // before navigating.
        settle()
        (screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController.navigate(R.id.signupPurchaseFragment)
        settle()
        return screen
    }

    private fun text(screen: SignupActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun plansPricesCancelledBuyTermsAndRestoreOfAnOwnedPurchase() {
        var screen = subscribeScreen()
        // Each price reads as the price followed by its period, and the buy button starts with the
        // free-trial label.
        assertEquals("$9.99 per month", text(screen, R.id.monthlyPriceText))
        assertEquals("$59.99 per year", text(screen, R.id.annualPriceText))
        assertEquals(app.getString(R.string.start_free_trial_btn), text(screen, R.id.subscribeButton))

        screen.findViewById<View>(R.id.monthlyOption).performClick()
        // No purchases are set, so this monthly purchase ends cancelled.
        screen.findViewById<View>(R.id.subscribeButton).performClick()
        settle()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments[0] as SubscribeFragment
        val events = fragment.analytics.amplitude.events
        // The attempt records the monthly product id, which shows that the chosen option decides
        // the product bought.
        assertEquals("fenlano_monthly_android", events.last { it.first == "subscription_attempted" }.second["product_id"])
        assertEquals("cancelled", events.last { it.first == "purchase_failed" }.second["reason"])
        // After the failure the progress overlay is hidden again.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressLayout).visibility)

        screen.findViewById<View>(R.id.termsButton).performClick()
        // Terms open as an ACTION_VIEW intent. Only the URL's start is compared, so any query the
        // app appends doesn't matter.
        val terms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertTrue(terms.dataString!!.startsWith("https://service.example/links/tos.php"))

        // An owned purchase no account was made from: restore asks for the account's e-mail first; given on the
        // sign-up screen, the same purchase registers.
        StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["fenlano_annual_android"],"purchaseToken":"play-owned-7"}""", "")))
        // The purchase is set before a fresh screen is built, so that screen sees it. The earlier
        // screen stays open but is no longer used.
        screen = subscribeScreen()
        screen.findViewById<View>(R.id.restoreButton).performClick()
        settle()
        val asked = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.signup_error_needs_email), asked.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Cancelling the e-mail prompt and pressing back returns to the sign-up form, which has
        // the e-mail and password fields.
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        screen.findViewById<View>(R.id.backButton).performClick()
        settle()
        screen.findViewById<EditText>(R.id.emailInput).setText("pia@mail.example")
        screen.findViewById<EditText>(R.id.passwordInput).setText("Silver-Heron-19")
        // With the owned purchase still in StandInStore, subscribing from the form registers with
        // it, stores a user name and finishes.
        screen.findViewById<View>(R.id.subscribeButton).performClick()
        settle()
        assertNotNull(app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("PREF_KEY_USER_NAME", null))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPendingPlanPurchaseSaysASubscriptionExistsAndLeavesForSignIn() {
        StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["fenlano_monthly_android"],"purchaseToken":"play-pending-3","purchaseState":4}""", "")))
        // The dialog already shows once subscribeScreen returns, since the screen checks purchases
        // while it settles; no click is needed to bring it up.
        val screen = subscribeScreen()
        val exists = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.subscription_exist), exists.findViewById<TextView>(android.R.id.message)!!.text.toString())
        exists.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(com.fenlano.app.ui.login.LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
