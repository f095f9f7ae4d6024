/*
 * Drives the main VPN screen: it renders connection state, the chosen server and the theme icon
 * from view-model observers, and turns clicks into connect, disconnect, navigation or theme
 * changes. Connecting first asks the system for VPN permission through a result launcher and calls
 * the view model only once permission is held or granted. Each disconnect also runs a rate prompt
 * of up to two dialog steps, whose dialogs share one pair of click handlers routed by a
 * dialog-type string and whose timing is kept in PrefHelper. Account status updates can force a
 * sign-out that clears stored data and restarts at a login or welcome screen. Purchases from the
 * billing lifecycle set selectedSubscription, which the menu navigation passes on.
 */
package com.fenlano.app.ui.main

import A.a_2
import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.VpnService
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import base.BaseFragment
import billing.BillingClientLifecycle
import c0.r_2
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.fenlano.app.R
import com.fenlano.app.data.model.AccountStatus
import com.fenlano.app.ui.onboarding.OnboardingActivity
import core.IntentUtils
import core.KeyDownHandler
import core.navigate
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMainBinding
import f.c_2
import i0.x_2
import java.util.Calendar
import javax.inject.Inject
import utils.Analytics
import utils.DeviceUtils
import utils.DialogHelper
import utils.InsetsUtils
import utils.PrefHelper
import utils.SubscriptionUtils
import viewmodel.AccountViewModel
import viewmodel.VpnViewModel

/**
 * Main screen fragment.
 *
 * Shows the connect/disconnect controls, the selected server, the theme toggle,
 * reacts to account status changes (sign-out dialog for expired accounts) and
 * manages the rate prompt dialogs.
 */
@AndroidEntryPoint
class MainFragment : BaseFragment(), KeyDownHandler {

    /**
     * Holds the rate prompt time, the rate prompt enabled flag, the fresh sign-in flag and the
     * subscription; signOut clears all of it.
     */
    @Inject
    lateinit var prefHelper: PrefHelper
    private val vpnViewModel: VpnViewModel by r_2.b(
        this, VpnViewModel::class, ActivityViewModelStoreProvider(this),
        ActivityCreationExtrasProvider(null, this), ActivityViewModelFactoryProvider(this)
    )
    private val accountViewModel: AccountViewModel by r_2.b(
        this, AccountViewModel::class, ActivityStoreSupplier(this),
        ActivityExtrasSupplier(null, this), ActivityFactorySupplier(this)
    )
    @Inject
    lateinit var analytics: Analytics
    /**
     * Stays empty until handlePurchases finds one of the monthly or annual product ids. Later
     * purchase lists never reset it to empty, and openMenu passes its current value to the menu
     * screen.
     */
    private var selectedSubscription = ""
    /**
     * A value of -1 means no saved focus. Y0 stores the focused view's id here, and onViewCreated
     * uses it to put focus back when the view is rebuilt.
     */
    private var focusedViewId = -1

    private lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * Activity Result API launcher for VPN permission.
     * Handles the result of VpnService.prepare() call.
     */
    private val vpnLauncher = registerForActivityResult(c_2()) { result ->
        onVpnResult(this, result)
    }

    /**
     * Reads the base class's viewBinding, so it is only usable after onCreateView has assigned it.
     */
    internal val binding: FragmentMainBinding get() = viewBinding as FragmentMainBinding

    override fun A0(bundle: Bundle?) {
        super.A0(bundle)
        billingClientLifecycle = BillingClientLifecycle.getInstance(requireActivity().application)
        requireActivity().lifecycle.a(billingClientLifecycle)
        // The order matters: observePurchases reads the lateinit billingClientLifecycle, so it
        // must run after the assignment above.
        observePurchases()
    }

    /**
     * Inflates the main screen layout using ViewBinding.
     *
     * @param inflater LayoutInflater instance
     * @param container Parent ViewGroup
     * @param savedInstanceState Previous saved state bundle
     * @return Inflated root view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun X0() {
        super.X0()
        // Each call asks for a fresh account status. The result arrives through the accountStatus
        // observer set up in onViewCreated, which hands it to applyAccountStatus.
        accountViewModel.refreshAccountStatus()
    }

    /**
     * Saves the id of the view holding focus in the activity, or -1 when nothing has focus, before
     * calling super.
     */
    override fun Y0() {
        // Get the view that is currently focused in the activity
        val focusedView = requireActivity().currentFocus
        // Save the focused view's id
        focusedViewId = focusedView?.id ?: -1
        I5.a_2.a.a("onStop: focusedView = current focus view id ${requireActivity().currentFocus?.id }")
        I5.a_2.a.a("onStop: focusedView = $focusedViewId")
        super.Y0()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Computed once and reused by the insets callback and the state observer. The TV flag
        // switches off insets handling and switches on the focus hand-over between buttons.
        val isTV = DeviceUtils.isTv(requireContext())

        InsetsUtils.doOnApplyWindowInsets(this, false) { insets ->
            applyInsets(isTV, this, insets)
        }

        androidx.core.widget.h_2.h(
            binding.tvCountry, a_2.d(
                binding.tvCountry.context, R.color.colorMediumEmphasis
            )
        )


        observe(vpnViewModel.vpnState) { state ->
            I5.a_2.a.a("VPN state is ${state.name}")
            // CONNECTED and CONNECTING both show the disconnect button and lock the server picker.
            // DISCONNECTED shows the connect button and unlocks the picker.
            when (state) {
                VpnViewModel.VpnState.CONNECTED -> {
                    val icon = a_2.e(
                        requireContext(), R.drawable.ic_connected
                    )
                    binding?.ivConnectionState?.setImageDrawable(icon)
                    binding?.tvConnectionState?.text = e0(R.string.connected)
                    binding?.tvConnectionHint?.setText(R.string.tap_to_disconnect)

                    // A button set to GONE loses focus. If the connect button held focus, focus
                    // moves to the now visible disconnect button so D-pad users are not left
                    // without a focused view.
                    val keepButtonFocus = binding?.btnConnect?.hasFocus() ?: false
                    binding?.btnConnect?.visibility = View.GONE
                    binding?.btnDisconnect?.visibility = View.VISIBLE
                    binding?.tvCountry?.isEnabled = false

                    if (keepButtonFocus && isTV) {
                        binding?.btnDisconnect?.requestFocus()
                    }
                }

                VpnViewModel.VpnState.DISCONNECTED -> {
                    val icon = a_2.e(
                        requireContext(), R.drawable.ic_disconnected
                    )
                    binding?.ivConnectionState?.setImageDrawable(icon)
                    binding?.tvConnectionState?.text = e0(R.string.disconnected)
                    binding?.tvConnectionHint?.setText(R.string.tap_to_connect)
                    // Same hand-over in reverse: focus moves from the hidden disconnect button to
                    // the connect button, on TV only.
                    val keepButtonFocus = binding?.btnDisconnect?.hasFocus() ?: false
                    binding?.btnConnect?.visibility = View.VISIBLE
                    binding?.btnDisconnect?.visibility = View.GONE
                    binding?.tvCountry?.isEnabled = true
                    if (keepButtonFocus && isTV) {
                        binding?.btnConnect?.requestFocus()
                    }
                }

                VpnViewModel.VpnState.CONNECTING -> {
                    val icon = a_2.e(
                        requireContext(), R.drawable.ic_connecting
                    )
                    // The connecting icon is an animated vector, so it must be started after it is
                    // set or it stays on its first frame.
                    binding?.ivConnectionState?.setImageDrawable(icon)
                    (binding?.ivConnectionState?.drawable as AnimatedVectorDrawable).start()
                    // Appends three dots to the localized connecting text; for example,
                    // "Connecting" is shown as "Connecting...".
                    binding?.tvConnectionState?.text = String.format("%s...", e0(R.string.connecting))
                    binding?.tvConnectionHint?.setText(R.string.tap_to_cancel)

                    // Checks the connect button because that is the one being hidden; the
                    // disconnect button is already shown in this state.
                    val keepButtonFocus = binding?.btnConnect?.hasFocus() ?: false
                    binding?.btnConnect?.visibility = View.GONE
                    binding?.btnDisconnect?.visibility = View.VISIBLE
                    binding?.tvCountry?.isEnabled = false
                    if (keepButtonFocus && isTV) {
                        binding?.btnDisconnect?.requestFocus()
                    }
                }
            }
        }

        // Null servers are ignored, leaving the previous country text and flag on screen. Glide
        // loads the server's flag URL straight into ivFlag.
        observe(vpnViewModel.selectedServer) { server ->
            server?.let {
                binding.tvCountry.text = it.country
                val flag = binding.ivFlag
                Glide.with(flag).load(it.flagUrl).into(flag)
            }
        }

        observe(accountViewModel.accountStatus) { accountStatus ->
            accountStatus?.let { applyAccountStatus(it) }
        }


        binding?.ivMenuButton?.setOnClickListener { openMenu(it) }
        binding?.btnTestIp?.setOnClickListener { openTestIp(it) }

        binding?.btnConnect?.setOnClickListener { onConnectClick(it) }
        binding?.btnDisconnect?.setOnClickListener { onDisconnectClick(it) }
        binding?.btnConnectionToggle?.setOnClickListener { onToggleClick(it) }
        binding?.tvCountry?.setOnClickListener { openServerList(it) }

        // Shows the moon icon only when the current night bits say light mode, and the sun icon
        // otherwise, including when the mode is undefined. This matches toggleTheme, which
        // switches to dark in both of those other cases.
        binding?.ivTheme?.apply {
            setImageDrawable(
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    a_2.e(context, R.drawable.ic_moon)
                } else {
                    a_2.e(context, R.drawable.ic_sun)
                }
            )
            setOnClickListener {
                toggleTheme(this, this@MainFragment, it)
            }
        }

        // The saved id is tried first. requestInitialFocus runs when no id was saved, or when the
        // view exists but refuses focus. If the id no longer matches a view, the comparison with
        // false fails and no fallback runs.
        if (focusedViewId != -1) {
            // Re-focus the view after the state is restored
            val viewToFocus = binding.root.findViewById<View>(focusedViewId)
            if (viewToFocus?.requestFocus() == false) requestInitialFocus()
        } else requestInitialFocus()


        binding?.btnOnboarding?.setOnClickListener {
            openOnboarding(it)
        }
    }

    /**
     * On D-pad right, a focused view tagged "clickOnRight" is clicked and the key is consumed.
     * Every other key, and untagged views, fall through to the superclass.
     */
    override fun onKeyDown(
        keyCode: Int, event: KeyEvent?
    ): Boolean {
        // Handle D-pad right to trigger specific button that have clickOnRight tag
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            val currentViewFocus = requireActivity().currentFocus
            if (currentViewFocus?.tag == "clickOnRight") {
                currentViewFocus?.callOnClick()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Opens the app's Google Play Store page.
     */
    private fun openPlayStoreRating() {
        IntentUtils.openUrl(
            requireActivity(),
            "https://play.google.com/store/apps/details?id=com.example.app"
        )
    }


    /**
     * Applies account status to UI and analytics.
     *
     * @param accountStatus Current account status
     */
    internal fun applyAccountStatus(accountStatus: AccountStatus) {
        // Only expired accounts trigger the sign-out dialog. For example, isTrial true and
        // isExpired true picks the trial_expired message; isTrial false picks
        // subscription_expired.
        if (accountStatus.isExpired) {
            val messageId = if (accountStatus.isTrial) {
                R.string.trial_expired
            } else {
                R.string.subscription_expired
            }
            showSignOutDialog(messageId)
        }
        // Analytics user type and the stored subscription are updated for every status, expired or
        // not.
        analytics.setUserType(
            SubscriptionUtils.getUserType(
                accountStatus.isTrial, accountStatus.isExpired
            )
        )
        prefHelper.setSubscription(accountStatus.subscription)
    }

    /**
     * Manages the rating prompt workflow.
     *
     * Logic:
     * - If at least 3 days have passed since the stored rate prompt time AND the prompt
     *   is still enabled AND VPN is connected
     * - Show first rating dialog
     *
     * The dialog flow:
     * 1. First dialog: positive or negative answer
     * 2. If positive: show second dialog to rate on the store or ask later
     * 3. If negative: show second dialog offering the support page
     */
    private fun maybeShowRatePrompt() {
        // Reads the view model's isConnected value at the moment of the call, which follows the
        // disconnect request made in disconnectVpn.
        val isStateConnected = vpnViewModel.isConnected.value as Boolean

        // Reset rate prompt time if sign-in was performed
        if (prefHelper.isFreshSignIn()) {
            prefHelper.setRatePromptTime(Calendar.getInstance().timeInMillis)
            prefHelper.setFreshSignIn(false)
        }
        val ratePromptAvailable = prefHelper.isRatePromptEnabled()

        // Show rate prompt if it is still enabled
        if (daysSinceInstall() >= 3 && ratePromptAvailable && isStateConnected) {
            showDialog(
                DIALOG_TYPE_FIRST, R.string.rate_dialog_title_1,
                R.string.rate_dialog_message_1,
                R.string.rate_dialog_positive_1,
                R.string.rate_dialog_negative_1
            )
        }
        // Runs whether or not a dialog was shown, so dismissing or ignoring the prompt also
        // postpones the next one by at least three days.
        prefHelper.setRatePromptTime(Calendar.getInstance().timeInMillis)
    }

    /**
     * Step is 1 for the first dialog and 2 for either follow-up. The reply is one of yes, no,
     * rate, later, support or ignored.
     */
    private fun trackRateAnswer(step: Int, reply: String) {
        analytics.logEvent(
            "rate_prompt_answered", mapOf(
                "step" to step,
                "reply" to reply
            )
        )
    }

    private fun setDarkTheme(enabled: Boolean) {
        // Records the theme both as a text user property and as a boolean property, before the
        // mode is applied.
        analytics.setUserProperty("theme" to (if (enabled) "dark" else "light"))
        analytics.setBooleanProperty("dark_theme", enabled)
    }

    /**
     * Off TV, focus goes to the server picker. On TV, it goes to whichever of the connect and
     * disconnect buttons is visible, checking disconnect first.
     */
    private fun requestInitialFocus() {
        if (!DeviceUtils.isTv(requireContext())) {
            binding.tvCountry.requestFocus()
        } else {
            val viewToFocus =
                if (binding.btnDisconnect.visibility == View.VISIBLE) binding.btnDisconnect else binding.btnConnect
            viewToFocus.requestFocus()
        }
    }

    /**
     * Shows a confirmation dialog for sign out when account status is invalid.
     *
     * @param messageId String resource ID for the dialog message
     */
    private fun showSignOutDialog(messageId: Int) {
        DialogHelper.showConfirm(
            requireActivity(),
            a0(messageId),
            false
        ) { _, _ ->
            signOut()
        }
    }

    /**
     * Disconnects the VPN, signs out the user and navigates to appropriate screen.
     *
     * For TV: Navigates to Welcome screen
     * For Mobile: Navigates to Login screen
     */
    private fun signOut() {
        // The cleanup runs in the disconnect callback, so analytics and preferences are cleared
        // only after the view model finishes its SIGN_OUT disconnect. TV devices then go to the
        // welcome screen and others to the login screen, and finishAffinity closes the remaining
        // activities.
        vpnViewModel.disconnect(VpnViewModel.DisconnectReason.SIGN_OUT) {
            analytics.reset()
            prefHelper.clear()
            if (DeviceUtils.isTv(requireContext())) {
                IntentUtils.startWelcome(q())
            } else {
                IntentUtils.startLogin(q())
            }
            requireActivity().finishAffinity()
        }
    }

    private fun daysSinceInstall(): Long {
        // Whole days since the stored rate prompt time. 86400000 is the number of milliseconds in
        // a day, and integer division drops the remainder; for example, 3.5 days is 302400000 ms,
        // which gives 3.
        return (Calendar.getInstance().timeInMillis - prefHelper.getRatePromptTime()) / 86400000
    }

    private fun onPositiveDialogClick(
        type: String,
        fragment: MainFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // Positive buttons: on the first dialog it opens the happy follow-up. On that follow-up it
        // opens the store page. On the unhappy follow-up it opens the support page. Both store and
        // support turn the prompt off for good.
        when (type) {
            DIALOG_TYPE_FIRST -> {
                // Show follow-up dialog asking to rate the app
                fragment.showDialog(
                    DIALOG_TYPE_SECOND_POSITIVE, R.string.rate_dialog_title_3,
                    R.string.rate_dialog_message_3,
                    R.string.rate_dialog_positive_3,
                    R.string.rate_dialog_negative_3
                )
                // Track first dialog answer
                fragment.trackRateAnswer(1, "yes")
            }

            DIALOG_TYPE_SECOND_POSITIVE -> {
                fragment.openPlayStoreRating()
                fragment.prefHelper.setRatePromptEnabled(false)
                fragment.trackRateAnswer(2, "rate")
            }

            DIALOG_TYPE_SECOND_NEGATIVE -> {
                // Open support page
                IntentUtils.openUrl(
                    fragment.requireActivity(),
                    "https://www.provider.example/clients/submitticket.php"
                )
                fragment.prefHelper.setRatePromptEnabled(false)
                fragment.trackRateAnswer(2, "support")
            }
        }
    }

    private fun onNegativeDialogClick(
        type: String,
        fragment: MainFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // Negative buttons: on the first dialog it opens the unhappy follow-up. On the happy
        // follow-up it chooses later, and on the unhappy follow-up it declines and turns the
        // prompt off.
        when (type) {
            DIALOG_TYPE_FIRST -> {
                // Show follow-up dialog for users who are not happy
                fragment.showDialog(
                    DIALOG_TYPE_SECOND_NEGATIVE, R.string.rate_dialog_title_2,
                    R.string.rate_dialog_message_2,
                    R.string.rate_dialog_positive_2,
                    R.string.rate_dialog_negative_2
                )
                // Track first dialog answer
                fragment.trackRateAnswer(1, "no")
            }

            DIALOG_TYPE_SECOND_POSITIVE -> {
                // "Later" keeps the prompt enabled but resets its clock, so another three days
                // must pass.
                fragment.prefHelper.setRatePromptTime(Calendar.getInstance().timeInMillis)
                fragment.trackRateAnswer(2, "later")
            }

            DIALOG_TYPE_SECOND_NEGATIVE -> {
                fragment.prefHelper.setRatePromptEnabled(false)
                fragment.trackRateAnswer(2, "no")
            }
        }
    }

    private fun onRateDialogCancel(type: String, fragment: MainFragment, dialog: DialogInterface) {
        I5.a_2.a.a("Rate dialog of type ${type}cancelled")
        // Dismissing without a button only records "ignored"; no preference changes here. Any type
        // other than the first dialog counts as step 2.
        fragment.trackRateAnswer(
            if (type == DIALOG_TYPE_FIRST) 1 else 2, "ignored"
        )
    }

    /**
     * Opens the server list.
     */
    private fun openServerList(view: View) {
        // On TV the navigation uses explicit options built from the four default nav animation
        // resources. Elsewhere null options are passed.
        val options = if (DeviceUtils.isTv(requireContext())) x_2.a_2()
            .b(R.anim.nav_default_enter_anim).c(R.anim.nav_default_exit_anim)
            .e(R.anim.nav_default_pop_enter_anim).f(R.anim.nav_default_pop_exit_anim).a() else null

        val directions = MainFragmentDirections.actionMainFragmentToServerListFragment()
        navigate(directions, options)
    }

    /**
     * Toggles between light and dark theme.
     *
     * @param img The theme toggle ImageView
     * @param view The view that was clicked
     */
    private fun toggleTheme(img: ImageView, fragment: MainFragment, view: View) {

        I5.a_2.a.a("################# current mode is ${img.resources.configuration.uiMode}")

        // Only the night bits of uiMode are compared. Light switches to dark, dark switches to
        // light, and any other value switches to dark.
        val targetMode = when (img.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO   -> AppCompatDelegate.MODE_NIGHT_YES   // Light → Dark
            Configuration.UI_MODE_NIGHT_YES  -> AppCompatDelegate.MODE_NIGHT_NO    // Dark → Light
            else                             -> AppCompatDelegate.MODE_NIGHT_YES   // Unknown → Dark
        }

        I5.a_2.a.a("################# set mode to $targetMode")
        fragment.setDarkTheme(targetMode == AppCompatDelegate.MODE_NIGHT_YES)
        AppCompatDelegate.setDefaultNightMode(targetMode)
        // The default night mode is set before the activity is recreated, so the new activity
        // starts with the chosen mode and onViewCreated redraws the theme icon to match.
        fragment.requireActivity().recreate()
    }

    private fun openOnboarding(view: View) {
        val context = requireContext()
        val intent = OnboardingActivity.getIntent(context)
        startActivity(intent)
    }

    private fun applyInsets(isTV: Boolean, fragment: MainFragment, insets: D.b_2) {
        // On TV the margins are left untouched.
        if (isTV) {
            return
        }

        // The menu button and the test IP button both get the same top margin, taken from the
        // insets object.
        fragment.binding.ivMenuButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.b
        }
        fragment.binding.btnTestIp?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.b
        }
    }

    // Button click listeners
    private fun openMenu(view: View) {
        // The second argument is true for any state other than DISCONNECTED, so CONNECTING counts
        // as active.
        val action = MainFragmentDirections.actionMainFragmentToMenuMainFragment(
            selectedSubscription,
            vpnViewModel.vpnState.value != VpnViewModel.VpnState.DISCONNECTED
        )
        navigate(action)
    }

    private fun openTestIp(view: View) {
        analytics.trackClick("test_ip", "main")
        val action = MainFragmentDirections.actionMainFragmentToMenuTestIPFragment()
        navigate(action)
    }

    private fun onConnectClick(view: View) {
        vpnViewModel.setConnectionSource("button")
        connectVpn()
    }

    private fun onDisconnectClick(view: View) {
        disconnectVpn()
    }

    /**
     * Any state other than DISCONNECTED, including CONNECTING, disconnects, which matches the
     * tap-to-cancel hint. The rate prompt check therefore runs on cancel too.
     */
    private fun onToggleClick(view: View) {
        if (vpnViewModel.vpnState.value == VpnViewModel.VpnState.DISCONNECTED) {
            vpnViewModel.setConnectionSource("button")
            connectVpn()
        } else {
            disconnectVpn()
        }
    }

    private fun onVpnResult(
        fragment: MainFragment,
        result: e.a_2
    ) {
        I5.a_2.a.a("vpnLauncher ActivityResult is $result")
        I5.a_2.a.a("vpnLauncher ActivityResult code is ${result.c()}")

        // Only RESULT_OK connects. Any other code, including the user backing out of the system
        // dialog, is reported to the view model as a denial.
        if (result.c() == Activity.RESULT_OK) {
            // Permission granted - proceed with connection
            fragment.vpnViewModel.connect()
        } else {
            // Permission denied
            fragment.vpnViewModel.onPermissionDenied()
        }
    }

    private fun handlePurchases(fragment: MainFragment, purchases: List<Purchase>) {
        I5.a_2.a.a("checkPurchases:onChanged:purchases count = ${purchases.size}")
        // Later matches overwrite earlier ones. Within one purchase the annual id wins over the
        // monthly id, and across purchases the last match in the list wins. An empty list leaves
        // the previous value in place.
        for (purchase in purchases) {
            if (purchase.d()
                    .contains("fenlano_monthly_android")
            ) fragment.selectedSubscription = "fenlano_monthly_android"
            if (purchase.d()
                    .contains("fenlano_annual_android")
            ) fragment.selectedSubscription = "fenlano_annual_android"
        }
        // The subscription cycle property is sent only once some subscription is known.
        if (fragment.selectedSubscription.isNotEmpty()) {
            fragment.analytics.setUserProperty(
                "subscription_cycle" to SubscriptionUtils.getSubscriptionCycle(fragment.selectedSubscription)
            )
        }
    }

    /**
     * Connects to the VPN.
     * Launches the system permission dialog if VPN permission is needed.
     */
    private fun connectVpn() {
        // Check if we need VPN permission
        val intent = VpnService.prepare(requireActivity())
        I5.a_2.a.a("Intent is ${intent?.toString()}")
        // VpnService.prepare returns null when this app may already run a VPN. Otherwise the
        // returned intent opens the system consent dialog, and its outcome reaches onVpnResult.
        if (intent != null) {
            // Permission not granted - launch system dialog
            vpnLauncher.a(VpnService.prepare(requireActivity()))
        } else {
            // Permission already granted - proceed with connection
            vpnViewModel.connect()
        }
    }

    /**
     * Disconnects from the VPN and then checks whether to show the rate prompt.
     */
    private fun disconnectVpn() {
        // The rate prompt check runs straight after the disconnect request on every user-initiated
        // disconnect.
        vpnViewModel.disconnect()
        maybeShowRatePrompt()
    }

    // Observe purchases to track the subscription cycle.
    private fun observePurchases() {
        // Observe the live purchases data.
        billingClientLifecycle.purchases.observe(requireActivity()) { purchases: List<Purchase> ->
            handlePurchases(this, purchases)
        }
    }


    private fun showDialog(
        type: String,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveBtnTextRes: Int,
        @StringRes negativeBtnTextRes: Int
    ) {
        // The dialog type is captured in all three listeners, so the shared handlers know which
        // step the click or cancel came from.
        AlertDialog.Builder(requireContext())
            .o(titleRes)
            .g(messageRes)
            .m(positiveBtnTextRes) { dialog, which ->
                onPositiveDialogClick(type, this, dialog, which)
            }.i(negativeBtnTextRes) { dialog, which ->
                onNegativeDialogClick(type, this, dialog, which)
            }.k { dialog ->
                onRateDialogCancel(type, this, dialog)
            }
            .r()
    }

    /**
     * These strings route the shared dialog handlers and must stay distinct. onRateDialogCancel
     * also compares against DIALOG_TYPE_FIRST to pick step 1 or 2.
     */
    companion object {
        /**
         * Dialog type identifier for first rating prompt.
         */
        private const val DIALOG_TYPE_FIRST = "FirstDialog"
        /**
         * Dialog type identifier for second positive rating prompt.
         */
        private const val DIALOG_TYPE_SECOND_POSITIVE = "SecondPositiveDialog"
        /**
         * Dialog type identifier for second negative rating prompt.
         */
        private const val DIALOG_TYPE_SECOND_NEGATIVE = "SecondNegativeDialog"
    }

}
