package com.fenlano.app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import com.fenlano.app.databinding.FragmentHomeBinding;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.VpnConnectionState;
import app.auth.remote.PingStats;
import app.menu.DisplayFormats;
import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.InAppMessageRepository;
import app.billing.offers.MainButtonClickListener;
import app.billing.offers.MainFragmentHandler;
import app.billing.offers.MainFragmentHiltBase;
import app.billing.offers.MainFragmentTask;
import app.billing.offers.MenuMainNavArgs;
import app.billing.offers.PurchaseOfferManager;
import app.billing.offers.ServerSelectionHandler;
import app.billing.offers.VpnPromptDialog;
import app.billing.ui.UltraUpgradeFlow;
import app.connection2.MainViewModel;
import app.connection2.MainViewModel2;
import app.dialog.DialogFactory;
import app.dialog.Message;
import app.map.ServerMapView;
import app.util.AppUtils;

import com.fenlano.app.R;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.response.ServerConfig;

import d1.FragmentResults;

import java.util.Locale;
import java.util.Optional;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The home screen (nav_home): the chosen location, the connection state and the connect button,
 * with the globe map when the layout has one. The view model is the host activity's, so the tabs
 * share one connection; the helpers in app.billing.offers act on this fragment. The fields are
 * injected by MainFragmentHiltBase when the fragment attaches.
 */
public final class MainFragment extends MainFragmentHiltBase {
    /**
     * The fragment's delegated property as Kotlin describes it (its view binding); the helpers
     * that act on the fragment read it first (SwitchAction as KEY, ResponseMapper as propertyRef).
     */
    public static final KProperty propertyRef = Reflection.property1(new PropertyReference1Impl(MainFragment.class, "binding", "getBinding()Landroidx/viewbinding/ViewBinding;", 0));
    public static final KProperty KEY = propertyRef;
    public static final KProperty SCREEN_KEY = propertyRef;

    /** The expired-account notice is shown once per process. */
    public static boolean expiredNoticeShown;

    public AnalyticsTracker analytics;
    public AuthRemoteService authRemoteService;
    // Injected by MainFragmentHiltBase under these names; onCreate copies them to the names the
    // helpers read (appPreferences, protocolMove, breaches, ultraCheckout).
    public AppPreferences appContext;
    public AuthState authState;
    public ApiContext apiContext;
    public UltraUpgradeFlow ultraUpgradeFlow;
    public Optional optionalState;
    public AppPreferences appPreferences;
    /** The protocol-move state the "what's new" rows read. */
    public AuthState protocolMove;
    /** The breach reports, cleared on sign-out. */
    public ApiContext breaches;
    public InAppMessageRepository messageRepository;
    public UltraUpgradeFlow ultraCheckout;
    /** The globe, when the layout has one; the tour job runs on it. */
    public ServerMapView mapView;
    public Job tourJob;
    /** The panel shown while the globe looks for the chosen server. */
    public View lookingPanel;
    /** The root view, null once the view is destroyed. */
    public View viewBinding;
    public final Lazy mainViewModel2 = LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(MainViewModel2.class));
    public final Lazy mainViewModel = LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(MainViewModel.class));
    // The subscription product of the user's purchases (monthly or annual); empty when none is known.
    public String productId = "";

    public TextView serverName;
    public TextView statusText;
    public TextView trafficText;
    public TextView connectButton;
    public TextView disconnectButton;

    /** The source of the connection waiting for the system's VPN consent ("button", "server_pick"). */
    public String consentSource = "button";

    /** The purchase offers (win-back, expired trial); none while billing is not set up. */
    public PurchaseOfferManager purchaseOfferManager;

    /**
     * The system's VPN consent screen, registered before the fragment is created; once the user
     * grants it, the connection asked for starts.
     */
    public final ActivityResultLauncher<Intent> vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            new MainFragmentHandler(this, 0).invoke(consentSource);
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferences = appContext;
        protocolMove = authState;
        breaches = apiContext;
        ultraCheckout = ultraUpgradeFlow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        serverName = root.findViewById(R.id.home_server_name);
        statusText = root.findViewById(R.id.home_status_text);
        trafficText = root.findViewById(R.id.home_traffic_text);
        connectButton = root.findViewById(R.id.home_connect_button);
        disconnectButton = root.findViewById(R.id.home_disconnect_button);
        lookingPanel = root.findViewById(R.id.home_looking_panel);
        // The globe has no XML constructor, so it is added to its container here.
        ViewGroup mapContainer = root.findViewById(R.id.home_map);
        mapView = new ServerMapView(inflater.getContext());
        mapView.listener = new ServerSelectionHandler(this);
        mapContainer.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewBinding = root;
        binding = FragmentHomeBinding.bind(root);
        super.binding = binding;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Connect, disconnect (after a confirmation), the status toggles, the server opens the list.
        connectButton.setOnClickListener(new MainButtonClickListener(this, 0));
        disconnectButton.setOnClickListener(new MainButtonClickListener(this, 1));
        statusText.setOnClickListener(new MainButtonClickListener(this, 2));
        serverName.setOnClickListener(new MainButtonClickListener(this, 3));
        // A TV has no tab bar: its menu button opens the TV menu (action_mainFragment_to_menuMainFragment), with the
        // plan and whether the VPN runs, which the menu reads to put focus on its main button.
        if (android.support.v4.media.session.a_2.m(requireContext())) {
            View menuButton = view.findViewById(R.id.home_menu_button);
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(v -> AppUtils.navigateSafely(this, new MenuMainNavArgs(productId,
                    getViewModel().connectionState.getValue() != VpnConnectionState.DISCONNECTED), null));
        }
        // The consent prompt answers once the user agreed to go on to the system's consent.
        FragmentResults.listen(getChildFragmentManager(), getViewLifecycleOwner(), (key, result) -> requestVpnConsent(result.getString("source", "button")));
        collectWhenStarted(this, getViewModel().errorMessages, (message, continuation) -> {
            showMessage((String) message);
            return Unit.INSTANCE;
        });
        collectWhenStarted(this, getViewModel().connectionState, (state, continuation) -> {
            showState((VpnConnectionState) state);
            return Unit.INSTANCE;
        });
        collectWhenStarted(this, FlowKt.filterNotNull(getViewModel().selectedServerFlow), (server, continuation) -> {
            showServer((ServerConfig) server);
            return Unit.INSTANCE;
        });
        collectWhenStarted(this, getViewModel().ping, (stats, continuation) -> {
            showTraffic((PingStats) stats);
            return Unit.INSTANCE;
        });
        showBreachCard((ViewGroup) view);
        // The in-app messages: the feed is fetched, then a launch message plays (LaunchMessages).
        app.inapp.LaunchMessages.fetchAndShow(this);
    }

    /** While connected: the time since the tunnel came up and the bytes it carried (refreshed with each reading). */
    public final void showTraffic(PingStats stats) {
        Long since = getViewModel().loadingState.getValue();
        if (trafficText == null || since == null || stats == null) {
            if (trafficText != null) {
                trafficText.setVisibility(View.GONE);
            }
            return;
        }
        String duration = DisplayFormats.formatDuration((System.currentTimeMillis() - since) / 1000);
        trafficText.setText(duration + " \u00b7 " + DisplayFormats.formatBytes(stats.inBytes + stats.outBytes, Locale.getDefault()));
        trafficText.setVisibility(View.VISIBLE);
    }

    /** The breach sign-up card over the home screen; it follows the breach report (BreachCardVisibilityCollector). */
    public app.breach.ui.BreachCardView breachCard;

    /** Lays a layer for the card over the home screen and shows or hides the card with every report. */
    public final void showBreachCard(ViewGroup root) {
        androidx.constraintlayout.widget.ConstraintLayout layer = new androidx.constraintlayout.widget.ConstraintLayout(requireContext());
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        breachCard = new app.breach.ui.BreachCardView(this, layer, serverName, breaches, getPreferences());
        app.breach.ui.BreachCardVisibilityCollector collector = new app.breach.ui.BreachCardVisibilityCollector(breachCard);
        collectWhenStarted(this, breaches.report, (report, continuation) -> collector.emit(report, (kotlin.coroutines.Continuation) continuation));
    }

    /** Each start of the home screen refreshes the account's status (MainFragmentTask 1: expiry, Ultra memberships). */
    @Override
    public void onStart() {
        super.onStart();
        new MainFragmentTask(this, 1).invoke();
    }

    @Override
    public void onDestroyView() {
        viewBinding = null;
        binding = null;
        mapView = null;
        lookingPanel = null;
        super.onDestroyView();
    }

    /** The window insets last applied; ThreatsToggleListener stores them before applyInsets. */
    public int topInset;
    public int bottomInset;

    /**
     * The views the inset handler moves, typed (the base class keeps the untyped binding); null
     * while there is no view.
     */
    public FragmentHomeBinding binding;

    /** Pads the root view by the stored top and bottom insets. */
    public final void applyInsets() {
        if (viewBinding != null) {
            viewBinding.setPadding(viewBinding.getPaddingLeft(), topInset, viewBinding.getPaddingRight(), bottomInset);
        }
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel) mainViewModel.getValue();
    }

    public final MainViewModel getMainViewModel() {
        return getViewModel();
    }

    public final AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public final AppPreferences getAppPreferences() {
        return appPreferences;
    }

    public final AppPreferences getPreferences() {
        return appPreferences;
    }

    /** The stored settings; the menu's night-mode and onboarding actions read them. */
    public final AppPreferences getSettings() {
        return appPreferences;
    }

    public final boolean isAttachedToHost() {
        return isAdded() && getActivity() != null;
    }

    /**
     * Connects to the chosen server; source names what asked for it ("button", "server_pick").
     * While the VPN consent is missing, the prompt explaining it comes first (not on TV, which
     * goes to the system's consent at once).
     */
    public final void startConnection(String source) {
        Context context = requireContext();
        if (android.support.v4.media.session.a_2.m(context) || VpnService.prepare(context) == null) {
            requestVpnConsent(source);
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        // Showing a dialog after state save would throw; the tag check keeps one prompt at a time.
        if (manager.isStateSaved() || manager.findFragmentByTag("VpnPromptDialog") != null) {
            return;
        }
        VpnPromptDialog dialog = new VpnPromptDialog();
        dialog.setArguments(BundleKt.bundleOf(new Pair("source", source)));
        dialog.show(manager, "VpnPromptDialog");
    }

    /**
     * Connects at once when the VPN consent is given (VpnService.prepare gives null); else opens
     * the system's consent screen, and the connection starts once it is granted.
     */
    public final void requestVpnConsent(String source) {
        Intent intent = VpnService.prepare(requireActivity());
        if (intent == null) {
            new MainFragmentHandler(this, 0).invoke(source);
            return;
        }
        consentSource = source;
        vpnPermissionLauncher.launch(intent);
    }

    /** Asks before disconnecting; cancel shows the state as it was. */
    public final void showDisconnectDialog() {
        showDialog(DialogFactory.confirmDialog(() -> {
            getViewModel().runAfterDisconnect(() -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }, new MainFragmentTask(this, 3)));
    }

    /**
     * Opens the screen an in-app message points to: the breach tab (with the add-address sheet for
     * breach_add_email), the location list, the VPN settings, the account or the personal tab of
     * the menu. An unknown screen opens nothing.
     */
    public final void showInAppMessage(InAppMessage.Screen screen) {
        if (screen == null) {
            return;
        }
        MainActivity activity = (MainActivity) requireActivity();
        switch (screen) {
            case BREACH_SCANNER:
                activity.selectTab(R.id.tab_proxies);
                break;
            case BREACH_ADD_EMAIL: {
                activity.selectTab(R.id.tab_proxies);
                NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                host.getChildFragmentManager().executePendingTransactions();
                if (host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof com.fenlano.app.ui.main.breach.BreachScannerFragment) {
                    ((com.fenlano.app.ui.main.breach.BreachScannerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).showAddAddress();
                }
                break;
            }
            case SERVERS:
                NavHostFragment.findNavController(this).navigate(R.id.action_show_offers);
                break;
            case SETTINGS:
                activity.selectTab(R.id.tab_vpn);
                break;
            case ACCOUNT:
                activity.selectTab(R.id.tab_account);
                break;
            default:
                activity.selectTab(R.id.tab_servers);
                break;
        }
    }

    /** A closed in-app message leaves the screen as it was; the state is shown again. */
    public final void onInAppMessageClosed() {
        refreshState(this);
    }

    /** Shows the current connection state and server again (after a dialog or a message). */
    public static void refreshState(MainFragment fragment) {
        if (fragment.viewBinding == null) {
            return;
        }
        fragment.showState(fragment.getViewModel().connectionState.getValue());
        ServerConfig server = fragment.getViewModel().selectedServerFlow.getValue();
        if (server != null) {
            fragment.showServer(server);
        }
    }

    public final void showState(VpnConnectionState state) {
        if (statusText == null) {
            return;
        }
        if (state == VpnConnectionState.CONNECTED) {
            statusText.setText(R.string.home_status_connected);
        } else if (state == VpnConnectionState.CONNECTING) {
            statusText.setText(R.string.home_status_connecting);
        } else {
            statusText.setText(R.string.home_status_disconnected);
        }
        // Connect while disconnected; disconnect (or cancel a connection coming up) otherwise.
        boolean disconnected = state == VpnConnectionState.DISCONNECTED;
        connectButton.setVisibility(disconnected ? View.VISIBLE : View.GONE);
        disconnectButton.setVisibility(disconnected ? View.GONE : View.VISIBLE);
    }

    /** Shows a message over the home screen (the server banner of ServerTitleCollector). */
    public final void showBanner(Message message) {
        showDialog(message);
    }

    public final void showServer(ServerConfig server) {
        if (serverName != null) {
            serverName.setText(server.isDedicated() && server.getDedicatedIp() != null ? server.getDedicatedIp() : server.getCountry());
        }
    }
}
