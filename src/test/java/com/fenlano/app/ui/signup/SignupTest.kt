/*
 * Runs SignupActivity under Robolectric with the billing client's StandInStore and a local
 * ApiServer. Setup installs FakeAndroidKeyStore, starts the server on the base URL's port and
 * marks the device online. Teardown clears the purchases set on StandInStore and the
 * BillingManager instance, so one test's purchases and billing state don't reach the next. The
 * current form is always read as the first child fragment of fragment_container's child manager.
 * With no purchases set, a checkout ends as cancelled; once a purchase is set, the next subscribe
 * click registers and signs in.
 */
package com.fenlano.app.ui.signup

import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.billing2.BillingManager
import app.dialog.PopupPresenter
import app.network.api.ApiServiceFactory
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import java.net.URI
import testing.markOnline

/**
 * Sign-up and subscribe as the onboarding sheet and the intro stories start it (SignupActivity, its first screen
 * SignupAndSubscribeFragment), on the Play Billing stand-in and the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        markOnline(app)
    }

    @After
    fun stop() {
        // Both are shared across tests: a purchase left here would make a later checkout succeed,
        // and a kept BillingManager would carry its state over.
        StandInStore.setPurchasesForTests(null)
        BillingManager.instance = null
        api.stop()
    }

    /**
     * Twenty rounds of idling plus 50 ms sleeps, about one second, so billing and server callbacks
     * posted later are handled.
     */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    @Test
    fun unpaidCheckoutIsCancelledWithNoAccountAndAPaidOneRegistersAndSignsIn() {
        val screen = Robolectric.buildActivity(SignupActivity::class.java,
            Intent(app, SignupActivity::class.java).putExtra("onboarding_sheet", true)).setup().get()
        settle()
        val root = screen.window.decorView
        // The trial the screen offers ("Free for 2 weeks") is the one the plan's offer gives: its summary's trial ends
        // two weeks on.
        val form = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments[0] as SignupAndSubscribeFragment
        // The trial line is the two strings joined by one space.
        assertEquals(app.getString(R.string.signup_free_for_2_weeks) + " " + app.getString(R.string.signup_cancel_anytime), form.signupBinding.trialText.text.toString())
        // 14 × 24 × 3600 × 1000 = 1,209,600,000 ms, or two weeks from now. The expected suffix is
        // built with the fragment's own formatDate, so it matches the screen's date format.
        val twoWeeksOn = java.util.Date(System.currentTimeMillis() + 14 * 24 * 3600 * 1000L)
        assertTrue(form.signupBinding.planDescription.text.endsWith(app.getString(R.string.shop_duration_trial, form.formatDate(twoWeeksOn))))
        // The summary follows the chosen plan: monthly, then annual again.
        root.findViewById<View>(R.id.monthlyOption).performClick()
        assertTrue(form.signupBinding.monthlyOption.isSelected)
        // Choosing monthly changes the start of the summary to the monthly duration with its
        // price. Choosing annual after that brings back the annual price.
        assertTrue(form.signupBinding.planDescription.text.startsWith(app.getString(R.string.shop_duration_monthly, "$9.99")))
        root.findViewById<View>(R.id.annualOption).performClick()
        assertTrue(form.signupBinding.planDescription.text.startsWith(app.getString(R.string.shop_duration_annually, "$59.99")))
        root.findViewById<EditText>(R.id.emailInput).setText("nora@mail.example")
        root.findViewById<EditText>(R.id.passwordInput).setText("Copper-Wren-88")
        // No purchases are set yet, so this checkout ends cancelled.
        root.findViewById<View>(R.id.subscribeButton).performClick()
        settle()

        // A cancelled checkout shows the cancelled popup, logs purchase_failed with reason
        // "cancelled", stores no user name and leaves the screen open.
        assertEquals(app.getString(R.string.purchase_cancelled_title), PopupPresenter.instances[screen]!!.current!!.title.resolve(screen))
        val tracker = (screen.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments[0] as SignupAndSubscribeFragment).analytics
        assertEquals("cancelled", tracker.amplitude.events.last { it.first == "purchase_failed" }.second["reason"])
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
        assertFalse(screen.isFinishing)

        // A purchase of the annual product with its token and an empty signature. The next
        // subscribe click completes with it.
        StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["fenlano_annual_android"],"purchaseToken":"play-nora-1"}""", "")))
        root.findViewById<View>(R.id.subscribeButton).performClick()
        settle()

        // Registration stores a user name and a CRYPTOIDS entry, logs subscription_created,
        // finishes the screen and starts MainActivity.
        val name = prefs.getString("PREF_KEY_USER_NAME", null)
        assertNotNull(name)
        assertNotNull(prefs.getString("PREF_KEY_CRYPTOIDS", null))
        assertTrue(tracker.amplitude.events.any { it.first == "subscription_created" })
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A sign-up screen opened later stays on its form: the earlier purchase does not move it on.
        val again = Robolectric.buildActivity(SignupActivity::class.java, Intent(app, SignupActivity::class.java)).setup().get()
        settle()
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments[0] is SignupAndSubscribeFragment)
    }

    @Test
    fun aBadEmailShowsItsMessageInTheErrorText() {
        val screen = Robolectric.buildActivity(SignupActivity::class.java, Intent(app, SignupActivity::class.java)).setup().get()
        settle()
        // The address has no domain part. Only the e-mail error is asserted, and no account is
        // stored.
        screen.findViewById<EditText>(R.id.emailInput).setText("nora")
        screen.findViewById<EditText>(R.id.passwordInput).setText("abc")
        screen.findViewById<View>(R.id.subscribeButton).performClick()
        settle()
        assertEquals(app.getString(R.string.signup_error_email_invalid), screen.findViewById<TextView>(R.id.errorText).text.toString())
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun theOnboardingButtonShowsTheRegistrationHintWhoseButtonOpensTheEmailStepThatGoesOnToTheSubscribeScreen() {
        val screen = Robolectric.buildActivity(SignupActivity::class.java,
            Intent(app, SignupActivity::class.java).putExtra("onboarding_sheet", true)).setup().get()
        settle()
        // The onboarding button swaps in RegistrationHintFragment, whose button leads to
        // SignupFragment. Next on that form leads to SubscribeFragment.
        screen.findViewById<View>(R.id.onboardingButton).performClick()
        settle()
        val host = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager
        assertTrue(host.fragments[0] is RegistrationHintFragment)
        screen.findViewById<View>(R.id.button).performClick()
        settle()
        assertTrue(host.fragments[0] is SignupFragment)
        // The e-mail step keeps the account's e-mail and password for the purchase and goes on to the subscribe screen.
        screen.findViewById<EditText>(R.id.emailInput).setText("ola@mail.example")
        screen.findViewById<EditText>(R.id.passwordInput).setText("Amber-Finch-41")
        screen.findViewById<View>(R.id.nextButton).performClick()
        settle()
        assertTrue(host.fragments[0] is SubscribeFragment)
        // The e-mail reaches the subscribe screen through its view model's saved state under
        // "signup_email".
        assertEquals("ola@mail.example", (host.fragments[0] as SubscribeFragment).viewModel.savedState.get<String>("signup_email"))
    }
}
