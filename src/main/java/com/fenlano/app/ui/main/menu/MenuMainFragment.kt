/*
 * Drives the main menu screen. onCreate takes the VPN-running flag from the fragment's argument
 * Bundle, falling back to navigation args. onCreateView binds the menu layout, including the
 * nested traffic block. onViewCreated wires the two buttons, fills the account and version text,
 * and lets MenuBlocksPresenter bind the menu blocks. isVpnRunning, set earlier, is passed to the
 * presenter and also decides the initial focus. onPause saves the focused view's id and onResume
 * restores focus from it; onDPadKeyDown turns a right key press into a click on views tagged
 * "clickOnRight".
 */
package com.fenlano.app.ui.main.menu

import app.account.AccountService
import I5.InsetsHelper
import app.auth.remote.DeviceUtils
import app.auth.remote.AuthState
import app.auth.remote.ServerRepository
import app.auth.remote.AuthRemoteService
import app.update.UpdateChecker
import app.tasks.ActionDispatcher as ActionCallback
import app.ui.KeyHandler
import V3.LifecycleFlows
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.BidiFormatter
import app.util.NavigationUtils
import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.databinding.FragmentMainMenuBinding
import app.viewbinding.TrafficBlockBinding
import com.fenlano.app.ui.main.menu.blocks.TrafficChartView
import app.billing.offers.OptionalConsumer
import timber.log.Timber
import app.auth.AccountStateCollector
import app.auth.HiltMenuFragment
import app.auth.VpnSettingsView as MenuBlocksPresenter
import app.auth.MenuClickListener
import app.auth.MenuMainFragmentArgs
import java.util.Optional
import javax.inject.Inject
import app.connection2.MainViewModel
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences

class MenuMainFragment : HiltMenuFragment(), KeyHandler {

    /**
     * Written only in onCreate and read in onViewCreated, so onCreate must run first.
     */
    var isVpnRunning = false

    // Id of the view focused when the fragment was paused, -1 if none.
    var focusedViewId = -1

    private val menuArgs: MenuMainFragmentArgs by navArgs()

    val viewModel: MainViewModel by activityViewModels()

    @Inject
    lateinit var appContext: AppPreferences

    val prefsHelper: AppPreferences get() = appContext

    @Inject
    lateinit var serverRepository: ServerRepository

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var authState: AuthState

    @Inject
    lateinit var deleteAccount: AccountService

    @Inject
    lateinit var authRemoteService: AuthRemoteService

    /**
     * When a value is present, onViewCreated hands it to an OptionalConsumer that wraps
     * ActionCallback(8, this). When empty, nothing happens.
     */
    @Inject
    lateinit var updateChecker: Optional<UpdateChecker>

    /**
     * A non-null argument Bundle is read directly and the method returns, so navArgs is touched
     * only when arguments is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = Timber.Forest
        log.tag("Main menu")
        log.d("onCreate")
        val args = arguments
        if (args != null) {
            args.getString("BUNDLE_SKU")
            // A missing key reads as false.
            isVpnRunning = args.getBoolean("BUNDLE_IS_VPN_RUNNING")
            log.tag("Main menu")
            log.d("arguments = $args")
            return
        }
        log.tag("Main menu")
        log.d("No arguments. try navargs")
        val sku: String = menuArgs.getSku()
        isVpnRunning = menuArgs.isVpnRunning()
    }

    /**
     * Inflated with no parent, so layout params from the container are not applied. Every view
     * looked up is required, including four containers that are checked but not stored. missingId
     * is set before each lookup so the exception names the id that failed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558460, null, false)
        var missingId = 2131361917
        run bind@{
            val signInButton = NavigationUtils.findChildViewById(view, 2131361917) as TextView? ?: return@bind
            missingId = 2131361925
            val mainButton = NavigationUtils.findChildViewById(view, 2131361925) as Button? ?: return@bind
            missingId = 2131361932
            val titleText = NavigationUtils.findChildViewById(view, 2131361932) as TextView? ?: return@bind
            missingId = 2131362152
            NavigationUtils.findChildViewById(view, 2131362152) as LinearLayout? ?: return@bind
            missingId = 2131362153
            val block1 = NavigationUtils.findChildViewById(view, 2131362153) as LinearLayout? ?: return@bind
            missingId = 2131362154
            val block2 = NavigationUtils.findChildViewById(view, 2131362154) as LinearLayout? ?: return@bind
            missingId = 2131362155
            val block3 = NavigationUtils.findChildViewById(view, 2131362155) as LinearLayout? ?: return@bind
            missingId = 2131362156
            NavigationUtils.findChildViewById(view, 2131362156) as LinearLayout? ?: return@bind
            missingId = 2131362157
            val block4 = NavigationUtils.findChildViewById(view, 2131362157) as LinearLayout? ?: return@bind
            missingId = 2131362159
            NavigationUtils.findChildViewById(view, 2131362159) as LinearLayout? ?: return@bind
            missingId = 2131362160
            val block5 = NavigationUtils.findChildViewById(view, 2131362160) as LinearLayout? ?: return@bind
            missingId = 2131362161
            val block6 = NavigationUtils.findChildViewById(view, 2131362161) as LinearLayout? ?: return@bind
            missingId = 2131362162
            NavigationUtils.findChildViewById(view, 2131362162) as LinearLayout? ?: return@bind
            missingId = 2131362426
            val scrollView = NavigationUtils.findChildViewById(view, 2131362426) as ScrollView? ?: return@bind
            missingId = 2131362557
            val trafficView = NavigationUtils.findChildViewById(view, 2131362557) ?: return@bind
            // Views of the included traffic block are reported against the included layout.
            var trafficMissingId = 2131362506
            // The included traffic views are looked up inside trafficView. The first missing one
            // yields null, which is turned into an exception naming trafficMissingId, resolved
            // through trafficView's resources.
            val trafficBlock = run traffic@{
                val trafficText1 = NavigationUtils.findChildViewById(trafficView, 2131362506) as TextView? ?: return@traffic null
                trafficMissingId = 2131362507
                val trafficText2 = NavigationUtils.findChildViewById(trafficView, 2131362507) as TextView? ?: return@traffic null
                trafficMissingId = 2131362567
                val trafficText3 = NavigationUtils.findChildViewById(trafficView, 2131362567) as TextView? ?: return@traffic null
                trafficMissingId = 2131362568
                val trafficText4 = NavigationUtils.findChildViewById(trafficView, 2131362568) as TextView? ?: return@traffic null
                trafficMissingId = 2131362587
                val chart = NavigationUtils.findChildViewById(trafficView, 2131362587) as TrafficChartView? ?: return@traffic null
                TrafficBlockBinding(
                    trafficView as LinearLayout, trafficText1, trafficText2, trafficText3, trafficText4, chart, 1,
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + trafficView.resources.getResourceName(trafficMissingId)
            )
            missingId = 2131362558
            val text1 = NavigationUtils.findChildViewById(view, 2131362558) as TextView? ?: return@bind
            missingId = 2131362564
            val text2 = NavigationUtils.findChildViewById(view, 2131362564) as TextView? ?: return@bind
            missingId = 2131362565
            val accountText = NavigationUtils.findChildViewById(view, 2131362565) as TextView? ?: return@bind
            missingId = 2131362566
            val versionText = NavigationUtils.findChildViewById(view, 2131362566) as TextView? ?: return@bind
            viewBinding = FragmentMainMenuBinding(
                view as ConstraintLayout, signInButton, mainButton, titleText, block1, block2, block3,
                block4, block5, block6, scrollView, trafficBlock, text1, text2, accountText, versionText,
            )
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Restores the focus saved in onPause by searching the whole activity for that id. If no view
     * with that id is found, the focus is left unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (focusedViewId != -1) {
            val view = requireActivity().findViewById<View>(focusedViewId)
            view?.requestFocus()
        }
    }

    /**
     * Stores -1 when nothing has focus, which onResume treats as nothing to restore.
     */
    override fun onPause() {
        val currentFocus = requireActivity().currentFocus
        focusedViewId = currentFocus?.id ?: -1
        super.onPause()
    }

    /**
     * Applies insets with no callback, using mode 6.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InsetsHelper.applyInsets(this, null, 6)
        val updater = updateChecker
        updater.ifPresent(OptionalConsumer(ActionCallback(8, this), 1))
        binding.mainButton.setOnClickListener(MenuClickListener(this, 0))
        binding.signInButton.setOnClickListener(MenuClickListener(this, 1))
        // The sign-in button is hidden whenever a device_login_id preference is stored.
        if ((prefsHelper.preferences as SharedPreferences).getString("device_login_id", null) != null) {
            binding.signInButton.visibility = View.GONE
        }
        val tint = AppCompatResources.getColorStateList(requireContext(), 2131099712)
        binding.mainButton.compoundDrawableTintList = tint
        val menuBinding = binding
        // Receives the current serverConfig value, which may be null, rather than collecting its
        // flow.
        val presenter = MenuBlocksPresenter(
            menuBinding,
            serverRepository,
            prefsHelper,
            analytics,
            isVpnRunning,
            viewModel.serverConfig.value as ServerConfig?,
            authState,
        )
        val context = menuBinding.root.context
        val bidi = BidiFormatter.getInstance()
        // The formatted account, built from the stored account value (possibly null) and the
        // account label, passes through bidi.e before it fills the string resource.
        menuBinding.accountText.text = context.getString(
            2131952555,
            bidi.unicodeWrap(
                DeviceUtils.firstNonBlank(
                    (prefsHelper.preferences as SharedPreferences).getString("device_login_account", null),
                    prefsHelper.userName,
                )
            ),
        )
        menuBinding.versionText.text = context.getString(2131952558, bidi.unicodeWrap("3.11.1"))
        // Read before bind(true), so the check reflects the state from before binding. The main
        // button gets focus only when the VPN is running and no block was active.
        val blockOpen = MenuBlocksPresenter.pendingFocusTag != null
        presenter.render(true)
        if (isVpnRunning && !blockOpen) {
            binding.mainButton.requestFocus()
        }
        LifecycleFlows.launchCollect(this, viewModel.accountFlow, AccountStateCollector(this, null))
    }

    /**
     * Only a right key (22) on a view tagged "clickOnRight" is consumed. The left key (21) and
     * every other key return false.
     */
    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        Timber.d("MenuMainFragment::onDPadKeyDown($keyCode, $event)")
        if (keyCode != 21) {
            if (keyCode == 22) {
                val currentFocus = requireActivity().currentFocus
                if (currentFocus != null && currentFocus.tag == "clickOnRight") {
                    currentFocus.callOnClick()
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Valid only after onCreateView has stored a FragmentMainMenuBinding in viewBinding.
     */
    val binding: FragmentMainMenuBinding
        get() = viewBinding as FragmentMainMenuBinding
}
