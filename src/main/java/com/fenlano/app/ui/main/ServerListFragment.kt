/*
 * Drives the server list screen by turning a stored ServerListState into adapter rows. An in-app
 * message card can be added to the top of those rows, and the result goes to ServerListAdapter.
 * onCreateView must set viewBinding before anything reads binding. onViewCreated then wires
 * scrolling, clicks, touch, search input and focus handling, and starts collecting the view model
 * and message flows. Whether a_2.m returns true decides which listeners are attached, whether a
 * GridLayoutManager replaces the linear one, and whether message flows are collected at all.
 * updateListPadding derives the list padding from topInset, bottomInset and the visible search
 * bar. startConnection gets VPN consent through vpnPermissionLauncher before it asks the view
 * model to connect.
 */
package com.fenlano.app.ui.main

import callbacks.InsetsListener as ActivityResultHandler
import I5.InsetsHelper
import M0.UiCompat
import app.auth.remote.InAppMessageRepository
import N3.ViewCallback
import app.tasks.ActionDispatcher as ActionCallback
import app.scroll.ScrollTarget
import app.ui.KeyHandler
import V3.LifecycleFlows
import V3.ScrollButtonToggle
import V3.ScrollListener
import app.ui.adapter.RowItem
import app.ui.adapter.ServerListAdapter
import app.ui.adapter.ServerListItemDedicatedHeader
import app.ui.adapter.ServerListItemDivider
import app.ui.adapter.ServerListItemFreeMonth
import app.ui.adapter.ServerListItemMessage
import app.icons.LayoutChangeListener
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.NavigationUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as EmailFragment
import com.fenlano.app.data.model.InAppMessage
import com.fenlano.app.data.model.InAppMessages
import com.fenlano.app.databinding.FragmentServerListBinding
import d1.FragmentResults
import app.billing.offers.ListEventsCollector
import app.billing.offers.MessageStateCollector
import app.billing.offers.MessagesCollector
import app.billing.offers.SearchTextWatcher
import app.billing.offers.SelectedServerCollector
import app.billing.offers.GlideClearClickListener
import app.billing.offers.ServerListStateCollector as ServerListCollector
import app.billing.offers.ServerListDecoration
import app.billing.offers.ServerListEvents
import app.billing.offers.ServerListFragmentHiltBase
import app.billing.offers.ServerListPresenterCallbacks
import app.billing.offers.ServerListResultListener
import app.billing.offers.ServerListSpanLookup
import app.billing.offers.ServerListTouchListener
import app.billing.offers.ServerSearchRunnable
import app.billing.offers.StatusCollector
import timber.log.Timber
import app.inapp.InAppMessageHelper
import javax.inject.Inject
import app.billing.ui.UltraUpgradeFlow as ConnectionHelper
import app.connection2.MainViewModel
import app.connection2.ServerListState
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences

class ServerListFragment : ServerListFragmentHiltBase(), KeyHandler {

    // Extra padding applied around the list, see updateListPadding().
    @JvmField
    var topInset = 0
    @JvmField
    var bottomInset = 0

    // The list's scroll offset below the header of the layout variant that has one (SwitchLambda kind 3
    // sets it to the status inset plus 28dp).
    @JvmField val scrollState = ScrollState()

    class ScrollState {
        @JvmField var topOffset = 0
    }

    @Inject
    lateinit var messages: InAppMessageRepository

    @Inject
    lateinit var prefHelper: AppPreferences

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var ultraCheckout: ConnectionHelper

    /**
     * Latest list state. updateList returns without touching the adapter while this is null.
     */
    var serverListState: ServerListState? = null

    // Id of the last in-app message reported to analytics.
    var shownMessageId: String? = null

    /**
     * Reset to false in onDestroyView, so the flag never outlives the view it describes.
     */
    var listFocused = false

    /** Set by a long press that toggles a favourite: the row that had focus before the list is rebuilt. */
    @JvmField var pendingScrollTarget: ScrollTarget? = null

    var emailFragment: EmailFragment? = null

    val viewModel: MainViewModel by activityViewModels()

    /** The activity hosting this screen, or null while detached. */
    val hostActivity: FragmentActivity?
        get() = activity

    /** The activity hosting this screen; throws while detached. */
    fun requireHostActivity(): FragmentActivity = requireActivity()

    /** The shared main view model, under the name the Java helpers read it by. */
    fun getMainViewModel(): MainViewModel = viewModel

    /** The bound views; fails unless onCreateView has stored them. */
    fun requireBinding(): FragmentServerListBinding = binding

    /** The update a posted ServerSearchRunnable of any kind but 0 runs: rebuilds the rows. */
    fun onDeferredUpdate() {
        updateList()
    }

    /** Leaves the list once a connection to the picked server has been started. */
    fun closeAfterConnect() {
        findNavController().navigateUp()
    }

    @JvmField val callbacks = ServerListPresenterCallbacks(this)

    val serverAdapter = ServerListAdapter(callbacks)

    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the fragment is created. ActivityResultHandler receives the result together with this
     * fragment.
     */
    val vpnPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(23, this))

    /**
     * Added to the RecyclerView only in the branch where a_2.m returns false.
     */
    val itemDecoration = ServerListDecoration()

    /**
     * Example of the row rules. With loading false, no search, and a card message whose
     * offersTrial is true, the rows become a dedicated header, a free-month row, a divider, then
     * buildItems(true): the list is built as for premium, and the normal items are discarded. A
     * message without a trial offer is only prepended to the items built with the real premium
     * flag.
     */
    fun updateList() {
        val state = serverListState ?: return
        val searchActive = state.searchActive
        val premium = state.isPremium()
        // A message is picked only when the state is neither loading nor searching. It is the
        // first CARD message that InAppMessages.forAccount keeps for the account's premium flag,
        // or null if none remains.
        val message: InAppMessage? = if (!state.loading && !searchActive) {
            InAppMessages.forAccount(
                messages.visibleMessages(InAppMessage.Kind.CARD),
                premium,
            ).firstOrNull()
        } else {
            null
        }
        // Reports a message at most once in a row. Repeated updates with the same id are not
        // tracked again, but a different id replaces shownMessageId and is tracked.
        if (message != null && message.id != shownMessageId) {
            shownMessageId = message.id
            InAppMessageHelper.trackActionViewed(analytics, message, "countries_top")
        }
        var items: List<RowItem> = state.buildItems(state.isPremium())
        val adapter = serverAdapter
        // Set before submitItems so the adapter knows the mode when it receives the new rows.
        adapter.searchMode = searchActive
        if (message != null) {
            items = if (InAppMessages.offersTrial(message)) {
                listOf<RowItem>(
                    ServerListItemDedicatedHeader(1, false),
                    ServerListItemFreeMonth(message),
                    ServerListItemDivider.instance,
                ) + state.buildItems(true)
            } else {
                listOf<RowItem>(ServerListItemMessage(message)) + items
            }
        }
        adapter.submitItems(items)
    }

    /**
     * Only the search input and the RecyclerView are required; the search bar, action button and
     * title are stored as possibly null. missingId is updated before each required lookup, so the
     * exception names the resource id that was not found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558466, container, false)
        val layout = view as ConstraintLayout
        var missingId = 2131362035
        run bind@{
            val searchInput = NavigationUtils.findChildViewById(view, 2131362035) as EditText? ?: return@bind
            val searchBar = NavigationUtils.findChildViewById(view, 2131362054) as FrameLayout?
            val actionButton = NavigationUtils.findChildViewById(view, 2131362103) as ImageView?
            missingId = 2131362341
            val recyclerView = NavigationUtils.findChildViewById(view, 2131362341) as RecyclerView? ?: return@bind
            val titleText = NavigationUtils.findChildViewById(view, 2131362560) as TextView?
            viewBinding = FragmentServerListBinding(
                layout, layout, searchInput, searchBar, actionButton, recyclerView, titleText,
            )
            // Reads back through the binding getter, which casts the viewBinding just assigned.
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        listFocused = false
        super.onDestroyView()
    }

    /**
     * Requests a server load before any flow is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadServers()
        val args = arguments
        // The focus_search argument is removed once it is used, and it is ignored when restoring
        // from saved state. This keeps recreation or a second view creation from focusing the
        // search again.
        if (args != null && args.getBoolean("focus_search") && savedInstanceState == null) {
            arguments?.remove("focus_search")
            binding.searchInput.post(ServerSearchRunnable(this, 0))
        }
        FragmentResults.listen(childFragmentManager, viewLifecycleOwner, ServerListResultListener(this, 0))
        // When a_2.m returns true, only the inset callback is applied. The decoration, the scroll
        // and layout-change listeners and the ServerListEvents collection are set up only in the
        // other branch.
        if (android.support.v4.media.session.a_2.m(requireContext())) {
            InsetsHelper.applyInsets(this, ActionCallback(6, view), 3)
        } else {
            InsetsHelper.applyInsets(this, ViewCallback(3, view, this), 1)
            binding.recyclerView.addItemDecoration(itemDecoration)
            val actionButton = binding.actionButton
            if (actionButton != null) {
                // The scroll-driven button toggle is attached only when the layout includes the
                // action button.
                binding.recyclerView.addOnScrollListener(ScrollListener(0, ScrollButtonToggle(actionButton)))
            }
            binding.recyclerView.addOnScrollListener(ScrollListener(1, this))
            binding.searchBar?.addOnLayoutChangeListener(LayoutChangeListener(2, this))
            LifecycleFlows.launchCollect(this, ServerListEvents.events, ListEventsCollector(this, null))
        }
        val actionButton = binding.actionButton
        if (actionButton != null && !android.support.v4.media.session.a_2.m(requireContext())) {
            UiCompat.setImage(actionButton, 2131231225)
        }
        binding.actionButton?.setOnClickListener(GlideClearClickListener(this, 0))
        // Click and touch listeners on the container and list are skipped when a_2.m returns true
        // for the activity.
        if (!android.support.v4.media.session.a_2.m(requireActivity())) {
            binding.container.setOnClickListener(GlideClearClickListener(this, 1))
            binding.recyclerView.setOnClickListener(GlideClearClickListener(this, 2))
            binding.recyclerView.setOnTouchListener(ServerListTouchListener(this))
        }
        binding.recyclerView.adapter = serverAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        binding.recyclerView.itemAnimator?.changeDuration = 0L
        // Assumes that changes to the adapter contents never change the RecyclerView's own size.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setPreserveFocusAfterLayout(true)
        // The k0 override only logs the focused view and direction under the FOCUS tag. It throws
        // if Q() returns null.
        var layoutManager: LinearLayoutManager = object : LinearLayoutManager(requireContext()) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val child = focusedChild!!
                getPosition(child)
                val log = Timber.Forest
                log.tag("FOCUS")
                log.d("layoutManager::onInterceptFocusSearch($focused, $direction  ")
                return null
            }
        }
        // When true, the linear manager is replaced by a GridLayoutManager whose span sizes come
        // from ServerListSpanLookup.
        val gridLayout = android.support.v4.media.session.a_2.m(requireContext())
        val recyclerView = binding.recyclerView
        if (gridLayout) {
            requireContext()
            val gridManager = GridLayoutManager(requireContext(), 3)
            layoutManager = gridManager
            gridManager.spanSizeLookup = ServerListSpanLookup(this)
        }
        recyclerView.layoutManager = layoutManager
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        // The activity's view model keeps the filter of a list opened before; the rows start from what this field
        // says (empty on opening; a text restored with the view's state comes back through the watcher).
        viewModel.applyQueryFilter(binding.searchInput.text.toString())
        if (android.support.v4.media.session.a_2.m(requireContext())) {
            // Search text is forced to upper case only in the a_2.m mode.
            binding.searchInput.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        }
        LifecycleFlows.launchCollect(this, viewModel.serverListFlow, ServerListCollector(this, null))
        LifecycleFlows.launchCollect(this, viewModel.selectedServerFlow, SelectedServerCollector(this, gridLayout, null))
        // In the grid mode the message flows are not collected.
        if (!gridLayout) {
            LifecycleFlows.launchCollect(this, messages.messages, MessagesCollector(this, null))
            LifecycleFlows.launchCollect(this, messages.doneIds, MessageStateCollector(this, null))
        }
        LifecycleFlows.launchCollect(this, viewModel.statusFlow, StatusCollector(this, null))
    }

    /**
     * Key code 22 is KEYCODE_DPAD_RIGHT: a focused view tagged "clickOnRight" is clicked and the
     * key is consumed. Key code 21 is KEYCODE_DPAD_LEFT: outside the a_2.m mode it triggers
     * e_2.n(this).k(), but it still returns false, so the event keeps propagating.
     */
    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 22) {
            val currentFocus = requireActivity().currentFocus
            if (currentFocus != null && currentFocus.tag == "clickOnRight") {
                currentFocus.callOnClick()
                return true
            }
        }
        if (keyCode == 21 && !android.support.v4.media.session.a_2.m(requireContext())) {
            findNavController().navigateUp()
        }
        return false
    }

    /**
     * Fails unless onCreateView has already stored a FragmentServerListBinding in viewBinding.
     */
    val binding: FragmentServerListBinding
        get() = viewBinding as FragmentServerListBinding

    /**
     * The safe cast makes this a no-op when no view is bound. Example: a visible 48 px search bar
     * at density 2.0 adds 48 + 32 = 80, so with topInset 24 the top padding is 104 and the bottom
     * padding is bottomInset. A hidden or absent bar adds 0.
     */
    fun updateListPadding() {
        val listBinding = viewBinding as? FragmentServerListBinding ?: return
        val searchBar = listBinding.searchBar
        val visibleBar = if (searchBar != null && searchBar.visibility == View.VISIBLE) searchBar else null
        val extra = if (visibleBar != null) {
            visibleBar.height + (16 * resources.displayMetrics.density).toInt()
        } else {
            0
        }
        // A list still at its top stays there, so the room made for the bar does not scroll the first rows (and
        // with them the bar, see ScrollListener) out of view.
        val atTop = !listBinding.recyclerView.canScrollVertically(-1)
        listBinding.recyclerView.setPadding(0, topInset + extra, 0, bottomInset)
        if (atTop) {
            listBinding.recyclerView.scrollToPosition(0)
        }
    }

    /** Closes the bottom sheet the list shows for an in-app message, if one is open. */
    fun dismissBottomSheet() {
        emailFragment?.dismiss()
        emailFragment = null
    }

    /**
     * VpnService.prepare returns an intent while user consent is still needed and null once it is
     * granted. Only in the null case does the method connect and then call e_2.n(this).k();
     * otherwise it launches the consent intent and returns.
     */
    fun startConnection() {
        // A non-null intent means the VPN permission still has to be granted.
        if (VpnService.prepare(requireActivity()) != null) {
            val intent = VpnService.prepare(requireActivity())
            vpnPermissionLauncher.launch(intent)
            return
        }
        viewModel.connect(true)
        findNavController().navigateUp()
    }
}
