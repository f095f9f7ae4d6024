/*
 * Hosts the main screen: it inflates the layout, wires a custom tab bar to a NavController and
 * keeps the nav host's padding in step with the tab bar and an optional server status row. Tab
 * taps go through the companion's navigate. Destination changes come back through tabIdFor, so the
 * highlighted tab also follows back-stack moves. updateInsets measures the bars into lastTopInset
 * and lastBottomInset and requests an insets pass, which the nav host's listener turns into
 * padding. The server row is refreshed from MainViewModel flows and a one-second ticker, and a
 * logout event sends the user to login and finishes the activity.
 */
package com.fenlano.app.ui.main

import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.BidiFormatter
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.AppState
import auth.AuthInProgress
import app.ui.BaseActivity
import app.ui.FlagUtils
import app.ui.KeyHandler
import com.bumptech.glide.Glide
import com.google.android.gms.internal.play_billing.ThemeColors
import com.fenlano.app.R
import com.fenlano.app.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint
import app.menu.DisplayFormats
import app.billing.offers.ConnectionState
import app.billing.offers.GlassRowView
import app.billing.offers.MenuFilter
import app.billing.offers.OnboardingSheetLauncher
import app.billing.offers.PromptItem
import app.billing.offers.TabIcon
import app.billing.offers.ServerConnectionSheet
import app.billing.offers.TabSectionMapper
import app.inapp.InAppOverlay
import app.inapp.WhatsNewDialog
import app.ultra.JoinLink
import invite.JoinLinkHandler
import java.util.Locale
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import app.device.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import app.analytics2.AppPreferences
import common.Helpers as PrefsUtils
import ui.WindowUtils
import app.util.AppUtils
import app.util.NavigationUtils
import app.connection2.MainViewModel
import app.analytics2.VpnConnectionState as VpnStatus
import app.auth.remote.ApiContext
import app.auth.remote.DedicatedServers

/**
 * Implements GeneratedComponentManager itself and builds its component lazily through
 * componentManager(), so generatedComponent() and any other caller share one manager.
 */
@AndroidEntryPoint
class MainActivity : BaseActivity(), GeneratedComponentManager<Any> {

    /**
     * Comes from viewModels() with the factory from defaultViewModelProviderFactory, so it
     * outlives configuration changes; its flows drive the tab bar and the server row.
     */
    val viewModel: MainViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding
    /**
     * Read from the saved state or the launch intent's login_confetti extra, cleared once the
     * overlay plays in onEnterAnimationComplete, and saved in onSaveInstanceState, so a rotation
     * before the animation ends keeps it.
     */
    private var showConfetti = false

    /**
     * True while the login confetti still waits to play (until the enter animation completes);
     * the globe tour waits for it before it starts.
     */
    fun isReady(): Boolean = showConfetti

    /**
     * Holds the globe-tour and showcase flags and the account name shown in the join-link dialog.
     */
    @Inject
    lateinit var prefHelper: AppPreferences

    /**
     * Reset in checkBreach on logout, and asked for a scan when onResume routes to the breach tab.
     */
    @Inject
    lateinit var breachScanner: ApiContext

    /**
     * The last insets computed by updateInsets. The nav host listener applies them as padding, and
     * comparing against them lets updateInsets skip repeated insets passes.
     */
    private var lastBottomInset = 0
    private var lastTopInset = 0
    /**
     * Set once in onCreate, and true only when both screen dimensions are at least 600dp: a
     * 600x960dp tablet qualifies, a 411x891dp phone does not.
     */
    private var isWideLayout = false
    /**
     * The system bar bottom inset plus 8dp, recomputed by the root insets listener; a 48px bar at
     * density 2.0 gives 48 + 16 = 64px.
     */
    private var bottomMarginPx = 0

    /**
     * Stays null when onboarding is showing or the tab setup block in onCreate is skipped, so
     * every user checks it for null first.
     */
    private var serverRow: GlassRowView? = null

    /**
     * While it is set and its sheet is showing, updateRow rebinds it with each fresh
     * ConnectionState.
     */
    var connectionSheet: ServerConnectionSheet? = null

    /** Height in px of the ticker shown at the top; 0 while none is shown. */
    var tickerHeight = 0

    /**
     * True while the current destination is anything but nav_home; the row can only be visible
     * then.
     */
    private var serverSelected = false

    /**
     * Whether the tab bar shows on the current destination, as a destination listener last
     * recorded it (TabNavigationListener).
     */
    @JvmField var tabBarVisible = false

    /** The activity's component (built on first use) and whether its fields were injected (app.device.ActivityInjector, kind 7). */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    /**
     * Guards the one-time creation in componentManager().
     */
    private val componentLock = Any()
    var injected = false

    /**
     * The listener fires while super.onCreate runs, so it has run before the rest of onCreate
     * reads the injected fields.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 7))
    }

    /**
     * Double-checked lazy creation: the volatile read skips the lock once the manager exists, and
     * the second read inside the lock stops two threads from each creating one.
     */
    fun componentManager(): ActivityComponentManager = componentManager ?: synchronized(componentLock) {
        componentManager ?: ActivityComponentManager(this).also { componentManager = it }
    }

    /**
     * The first call here builds the manager through componentManager().
     */
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Passes this activity and the default factory to DefaultViewModelFactories; viewModels() then
     * uses the factory it returns.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so the system bar sizes arrive only through the insets listeners
        // below, which must apply them by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The Play client that the Ultra sheet and its checkout read lives as long as this screen (BillingManager's
        // ON_CREATE and ON_DESTROY).
        lifecycle.addObserver(app.billing2.BillingManager.getInstance(application))
        // Saved state takes precedence over the intent, so after recreation the flag reflects
        // whether the confetti has already played.
        val confetti = if (savedInstanceState != null) {
            savedInstanceState.getBoolean("login_confetti")
        } else {
            intent.getBooleanExtra("login_confetti", false)
        }
        showConfetti = confetti
        // Only a first creation with confetti marks the globe tour as pending; recreation does not
        // set it again.
        if (savedInstanceState == null && confetti) {
            PrefsUtils.putBoolean(prefHelper.preferences as SharedPreferences, "PREF_KEY_GLOBE_TOUR_PENDING", true)
        }
        WindowUtils.bindSession(this, this, viewModel.session)
        // Both triggers re-run checkBreach. It bails out while the session is in AuthInProgress,
        // so it needs another try once the session state changes.
        viewModel.logoutEvent.observe(this) { checkBreach() }
        viewModel.session.state.observe(this) { checkBreach() }
        // The tab bar and server row are set up only when a_2.m(this) is false; the same test
        // makes selectTab do nothing.
        if (!android.support.v4.media.session.a_2.m(this)) {
            val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            val tabBar = binding.tabBar
            val density = resources.displayMetrics.density
            AppState.get(application).statusEvents.observe(this) { updateInsets() }
            // Carried across emissions so that only a change into CONNECTED from another known
            // state jumps to home. The first emission only seeds it, so opening the screen while
            // already connected stays put.
            var lastStatus: VpnStatus? = null
            lifecycleScope.launch {
                viewModel.connectionState.collect { status ->
                    if (lastStatus != null && status != lastStatus && status == VpnStatus.CONNECTED) {
                        tabBar.selectedId = R.id.tab_home
                        navigate(navController, R.id.tab_home)
                    }
                    lastStatus = status
                }
            }
            tabBar.setBackdrop(binding.navHostFragment)
            // The five tabs in TabSectionMapper.mainTabs' order, each with its caption and glyph.
            tabBar.setTabs(listOf(
                PromptItem(R.id.tab_home, getString(R.string.tab_caption_home), TabIcon.HOME),
                PromptItem(R.id.tab_vpn, getString(R.string.tab_caption_vpn), TabIcon.VPN),
                PromptItem(R.id.tab_servers, getString(R.string.tab_caption_personal), TabIcon.PERSONAL),
                PromptItem(R.id.tab_proxies, getString(R.string.tab_caption_breach), TabIcon.BREACH),
                PromptItem(R.id.tab_account, getString(R.string.tab_caption_account), TabIcon.ACCOUNT),
            ))
            val configuration = resources.configuration
            isWideLayout = configuration.screenWidthDp >= 600 && configuration.screenHeightDp >= 600
            if (isWideLayout) {
                // Wide screens show a compact tab bar pinned to the top.
                tabBar.setCompact(true)
                // Drops the bottom constraint and pins the bar to the parent's top; with
                // wrap-content width and constrainedWidth it sizes to its tabs without overflowing
                // its constraints.
                val params = tabBar.layoutParams as ConstraintLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.constrainedWidth = true
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                tabBar.layoutParams = params
            }
            // Lifts the tab bar by the system bar bottom and, on wide layouts, moves the server
            // row by bottomMarginPx, then recomputes padding. The insets are returned unconsumed,
            // so the nav host's listener still receives them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                bottomMarginPx = bars.bottom + (8 * density).toInt()
                val params = tabBar.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bars.bottom
                tabBar.layoutParams = params
                val row = serverRow
                if (isWideLayout && row != null) {
                    val rowParams = row.layoutParams as ViewGroup.MarginLayoutParams
                    rowParams.bottomMargin = bottomMarginPx
                    row.layoutParams = rowParams
                }
                updateInsets()
                insets
            }
            // Ignores the incoming values and pads the nav host with the last computed insets;
            // updateInsets triggers this through requestApplyInsets.
            ViewCompat.setOnApplyWindowInsetsListener(binding.navHostFragment) { view, insets ->
                view.setPadding(0, lastTopInset, 0, lastBottomInset)
                insets
            }
            // The bar's height feeds the bottom inset, so any change to its bounds re-measures.
            tabBar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateInsets() }
            tabBar.onSelect = { tabId ->
                tabBar.selectedId = tabId
                navigate(navController, tabId)
            }
            // A reselect only navigates. For most tabs this repeats the navigation with the stack
            // popped to nav_home, and for home it pops back to nav_home.
            tabBar.onReselect = { tabId -> navigate(navController, tabId) }
            // The breach tab's badge counts the breaches still to review.
            lifecycleScope.launch(block = app.billing.offers.BreachScanCollector(this@MainActivity, tabBar))
            // Keeps the highlighted tab in step with back presses and other in-app navigation.
            // Destinations that map to 0 leave the selection as it is.
            navController.addOnDestinationChangedListener { _, destination, arguments ->
                val tabId = tabIdFor(destination.id, arguments)
                if (tabId != 0) {
                    tabBar.selectedId = tabId
                }
            }
            lifecycleScope.launch {
                viewModel.connectionState.collect { tabBar.invalidate() }
            }
            // The row and its collectors exist only when onboarding is not showing; otherwise
            // serverRow stays null and updateInsets ignores it.
            if (!viewModel.showOnboarding) {
                // Compact row above the tab bar showing the current server and connection status.
                val row = GlassRowView(this)
                serverRow = row
                // Starts hidden; updateRow shows it once a non-home destination and a server are
                // both present.
                row.visibility = View.GONE
                val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (isWideLayout) {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // bottomMarginPx may still be 0 here; the root insets listener updates this
                    // margin whenever it runs.
                    params.bottomMargin = bottomMarginPx
                } else {
                    // On narrow layouts the row sits directly above the tab bar.
                    params.bottomToTop = tabBar.id
                }
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.constrainedWidth = true
                // Caps the row's width at 320dp, which is 960px at density 3.0.
                params.matchConstraintMaxWidth = (320 * density).toInt()
                binding.root.addView(row, params)
                row.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateInsets() }
                if (!isWideLayout) {
                    // Moves the row down over the tab bar's shadow area, less 8dp: with shadowRoom
                    // 24px at density 2.0 it moves 24 - 16 = 8px down.
                    row.translationY = tabBar.shadowRoom - density * 8f
                }
                row.setOnClickListener {
                    tabBar.selectedId = R.id.tab_home
                    navigate(navController, R.id.tab_home)
                }
                // Each flow triggers updateRow, which reads all four current values together, so
                // one change redraws the whole row.
                lifecycleScope.launch { viewModel.serverState.collect { updateRow(row) } }
                lifecycleScope.launch { viewModel.connectionState.collect { updateRow(row) } }
                lifecycleScope.launch { viewModel.ping.collect { updateRow(row) } }
                lifecycleScope.launch { viewModel.loadingState.collect { updateRow(row) } }
                // Ticks every second so the connected-duration text stays current. The loop stops
                // when lifecycleScope is cancelled on destroy.
                lifecycleScope.launch {
                    while (true) {
                        delay(1000)
                        updateRow(row)
                    }
                }
                // A server change can change the row's height, so insets are measured again.
                lifecycleScope.launch { viewModel.serverState.collect { updateInsets() } }
                // Hides the row on nav_home and lets it show on every other destination once a
                // server is set.
                navController.addOnDestinationChangedListener { _, destination, _ ->
                    serverSelected = destination.id != R.id.nav_home
                    updateRow(row)
                }
            }
        }
        // Runs only on first creation with a pending join link. The cached link is taken and
        // cleared, so the dialog is offered once.
        if (savedInstanceState == null && JoinLinkHandler.hasPending()) {
            val link = JoinLink.cachedInstance
            JoinLink.cachedInstance = null
            if (link != null) {
                // Wraps the account name for bidirectional text so a name in another script does
                // not reorder the message around it; a null name becomes empty.
                val formatter = BidiFormatter.getInstance()
                val accountName = prefHelper.userName
                AlertDialog.Builder(this)
                    .setMessage(getString(2131952648, formatter.unicodeWrap(accountName ?: "")))
                    .setNegativeButton(2131952616, null)
                    .setPositiveButton(2131952706) { _, _ -> JoinLinkHandler.accept(this, link) }
                    .show()
            }
        }
    }

    /**
     * Selects and navigates to a tab from outside the tab bar, as onResume does for the breach
     * tab. It returns early under the same a_2.m(this) test that skips setup in onCreate.
     */
    fun selectTab(tabId: Int) {
        if (android.support.v4.media.session.a_2.m(this)) {
            return
        }
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        binding.tabBar.selectedId = tabId
        navigate(navController, tabId)
    }

    /** The state the connection sheet binds before it is shown. */
    fun serverState() = connectionState()

    /**
     * Snapshots the current values of the four view model flows into one ConnectionState, so the
     * row and the sheet render a consistent set.
     */
    private fun connectionState() = ConnectionState(
                viewModel.serverState.value,
                viewModel.connectionState.value,
                viewModel.ping.value,
                viewModel.loadingState.value,
            )

    /**
     * Maps a destination back to its tab. nav_servers serves three tabs, so the filter in its
     * arguments picks which one. Unknown destinations or filters give 0, which callers treat as no
     * change.
     */
    private fun tabIdFor(id: Int, args: Bundle?): Int = when (id) {
        R.id.nav_proxies -> R.id.tab_proxies
        R.id.nav_home -> R.id.tab_home
        R.id.nav_servers -> {
            when (TabSectionMapper.fromBundle(args)) {
                MenuFilter.VPN -> R.id.tab_vpn
                MenuFilter.PERSONAL -> R.id.tab_servers
                MenuFilter.ACCOUNT -> R.id.tab_account
                else -> 0
            }
        }
        2131362571 -> R.id.tab_servers
        else -> 0
    }

    private fun updateRow(row: GlassRowView) {
        val state = connectionState()
        val state2 = state.server
        val visible = serverSelected && state2 != null
        // Acts only on a real toggle. updateInsets is posted so the new visibility is laid out
        // before heights are measured.
        if (row.visibility == View.VISIBLE != visible) {
            row.visibility = if (visible) View.VISIBLE else View.GONE
            row.post { updateInsets() }
        }
        val titleView = row.title
        val subtitleView = row.subtitle
        val serverFlagView = row.icon
        val statusCircle = row.dot
        // The flag key is cached on the row, so Glide reloads only when the server's flag changes,
        // not on every one-second tick.
        val key = state2?.let { FlagUtils.getFlagUrl(it.flagUrl, it.dedicatedCountryCode) }
        if (key != row.selectedKey) {
            row.selectedKey = key
            if (key != null) {
                val resId = FlagUtils.getFlagResource(row.context, key)
                Glide.with(serverFlagView).load(resId).circleCrop().into(serverFlagView)
            } else {
                serverFlagView.setImageDrawable(null)
            }
        }
        // Dedicated servers use their connection label when it is non-null. Otherwise the country
        // is cut at the first " - ": "Germany - Frankfurt" gives "Germany", and a missing country
        // gives an empty title.
        val appLabel = state2?.let { s ->
            val label = (if (s.isDedicated) DedicatedServers.connectionLabel(s) else null)
                ?: s.country.orEmpty().let { country -> country.substringBefore(" - ", country) }.trim()
            BidiFormatter.getInstance().unicodeWrap(label)
        } ?: ""
        titleView.text = appLabel
        // Builds a fresh oval on each call, tinted by the connection state.
        statusCircle.background = GradientDrawable().also {
            it.shape = GradientDrawable.OVAL
            it.setColor(row.context.getColor(ThemeColors.statusColor(state.connection)))
        }
        val context = row.context
        // When connected, traffic wins, then elapsed time, then a fallback string. inBytes 3000
        // plus outBytes 2000 formats 5000 bytes; with no traffic, connectedSince 90000 ms ago
        // passes 90 seconds to formatDuration.
        val label = when (state.connection) {
            VpnStatus.DISCONNECTED -> context.getString(2131952032)
            VpnStatus.CONNECTING -> context.getString(2131952756)
            VpnStatus.CONNECTED -> {
                state.traffic?.let { h ->
                    BidiFormatter.getInstance().unicodeWrap(DisplayFormats.formatBytes(h.inBytes + h.outBytes, Locale.getDefault()))
                }
                    ?: state.connectedSince?.let { since ->
                        val total = (System.currentTimeMillis() - since) / 1000
                        DisplayFormats.formatDuration(total)
                    }
                    ?: context.getString(2131952030)
            }
        }
        subtitleView.text = label
        // The spoken label joins the title and subtitle with a comma.
        row.contentDescription = listOf(titleView.text, subtitleView.text).joinToString(", ")
        // Keeps an open connection sheet live with the same snapshot.
        val sheet = connectionSheet
        if (sheet != null && sheet.sheet.isShowing) {
            sheet.bind(state)
        }
    }

    /**
     * Acts only when logoutEvent holds true, the activity is not finishing and no auth is in
     * progress. The isFinishing check stops a second run after finishAffinity.
     */
    private fun checkBreach() {
        if (viewModel.logoutEvent.value != true || isFinishing || viewModel.session.state.value is AuthInProgress) {
            return
        }
        breachScanner.reset()
        val messageRes = viewModel.logoutMessage
        if (messageRes != null) {
            Toast.makeText(applicationContext, messageRes, Toast.LENGTH_LONG).show()
        }
        if (android.support.v4.media.session.a_2.m(this)) {
            NavigationUtils.startLoginTv(this)
        } else {
            NavigationUtils.openLogin(this)
        }
        // Finishes this activity and those below it with the same affinity, so back does not
        // return to the signed-out screen.
        finishAffinity()
    }

    /**
     * Plays the confetti once, after the enter transition. The flag is cleared first, so a second
     * callback does not replay it and isReady then reports false.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (showConfetti) {
            showConfetti = false
            AppUtils.addOverlay(this, null)
        }
    }

    /**
     * D-pad left or right with a focus target in that direction gets default handling. Otherwise
     * the nav host's first child fragment, if it is a KeyHandler, may consume the key by returning
     * true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val view = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> currentFocus?.focusSearch(View.FOCUS_LEFT)
            KeyEvent.KEYCODE_DPAD_RIGHT -> currentFocus?.focusSearch(View.FOCUS_RIGHT)
            else -> null
        }
        if (view != null) {
            return super.onKeyDown(keyCode, event)
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull()
        Timber.d("activity onKeyDown: f = $fragment")
        if (fragment is KeyHandler && fragment.onKey(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // While onboarding is showing, clears the showcase flag and the pending onboarding source.
        if (viewModel.showOnboarding) {
            PrefsUtils.putString(prefHelper.preferences as SharedPreferences, "PREF_KEY_SHOWCASE_PENDING", null)
            OnboardingSheetLauncher.pendingSource = null
        }
        // a_2.b is read and reset on every resume, so the jump happens at most once. While
        // onboarding is showing, the flag is still cleared but nothing happens.
        val navToFreeTab = android.support.v4.media.session.a_2.b
        android.support.v4.media.session.a_2.b = false
        if (navToFreeTab && !viewModel.showOnboarding) {
            breachScanner.scanRequested.value = true
            selectTab(R.id.tab_proxies)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current value; if the enter animation has already played it is false, so
        // recreation skips the confetti.
        outState.putBoolean("login_confetti", showConfetti)
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop switch VPN checking on and off with visibility; the server list
        // reloads on every start.
        viewModel.keepCheckingVpn = true
        viewModel.updateVpnCheck()
        viewModel.reloadServers()
    }

    override fun onStop() {
        viewModel.keepCheckingVpn = false
        viewModel.updateVpnCheck()
        // A configuration change keeps the overlay list and the what's-new flag; only a real stop
        // resets them so they can show again.
        if (!isChangingConfigurations) {
            InAppOverlay.activeOverlays.clear()
            WhatsNewDialog.shown = false
        }
        super.onStop()
    }

    /** Re-measures the content insets from the tab bar and the server row (the same as updateInsets). */
    fun refreshLayout() {
        updateInsets()
    }

    /**
     * Narrow: bottom is the tab bar height minus shadowRoom plus its bottom margin, plus the row
     * height and 8dp when the row shows. A 200px bar, 24px shadowRoom, 48px margin and 100px row
     * at density 2.0 give 176 + 48 + 100 + 16 = 340. Wide: top is 56dp, and bottom is the row
     * height plus bottomMarginPx.
     */
    private fun updateInsets() {
        val tabBar = binding.tabBar
        val density = resources.displayMetrics.density
        val topInset = if (isWideLayout && tabBar.visibility == View.VISIBLE) (56 * density).toInt() else 0
        var bottomInset = 0
        if (!isWideLayout && tabBar.visibility == View.VISIBLE) {
            val height = tabBar.height - tabBar.shadowRoom
            val layoutParams = tabBar.layoutParams as ViewGroup.MarginLayoutParams
            bottomInset = height + layoutParams.bottomMargin
        }
        val row = serverRow
        if (row != null && row.visibility == View.VISIBLE) {
            bottomInset += row.height + (if (isWideLayout) bottomMarginPx else (8 * density).toInt())
        }
        // Returns early when nothing changed. Without this, the root listener's own updateInsets
        // call would request insets again and again.
        if (bottomInset == lastBottomInset && topInset == lastTopInset) {
            return
        }
        lastTopInset = topInset
        lastBottomInset = bottomInset
        // Re-runs both insets listeners; the nav host's listener applies the new padding.
        ViewCompat.requestApplyInsets(binding.root)
    }

    companion object {
        /** The request code of results sent back to this activity. */
        const val REQUEST_CODE = 1

        /** The same request code, under the name the Java callbacks read it by. */
        @JvmField
        val requestId: Int = REQUEST_CODE

        /**
         * Every destination is reached with a pop back to nav_home, kept on the stack, so tabs
         * never pile up; home just pops to nav_home. The breach tab passes as_tab=true, and
         * unknown ids do nothing.
         */
        @JvmStatic
        fun navigate(navController: NavController, tabId: Int) {
            val options = NavOptions.Builder().setPopUpTo(R.id.nav_home, false).build()
            when (tabId) {
                R.id.tab_account -> navController.navigate(R.id.nav_servers, TabSectionMapper.toBundle(MenuFilter.ACCOUNT), options)
                R.id.tab_proxies -> {
                    val bundle = Bundle()
                    bundle.putBoolean("as_tab", true)
                    navController.navigate(R.id.nav_proxies, bundle, options)
                }
                R.id.tab_home -> navController.popBackStack(R.id.nav_home, false)
                R.id.tab_servers -> navController.navigate(R.id.nav_servers, TabSectionMapper.toBundle(MenuFilter.PERSONAL), options)
                R.id.tab_vpn -> navController.navigate(R.id.nav_servers, TabSectionMapper.toBundle(MenuFilter.VPN), options)
            }
        }
    }
}
