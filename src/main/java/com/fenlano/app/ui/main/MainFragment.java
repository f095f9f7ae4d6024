package com.fenlano.app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import com.fenlano.app.databinding.FragmentHomeBinding;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.VpnConnectionState;
import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.InAppMessageRepository;
import app.billing.offers.ServerSelectionHandler;
import app.billing.ui.UltraUpgradeFlow;
import app.connection2.MainViewModel;
import app.connection2.MainViewModel2;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.map.ServerMapView;
import app.ui.BaseFragment;

import com.fenlano.app.R;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.response.ServerConfig;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The home screen (nav_home): the chosen location, the connection state and the connect button,
 * with the globe map when the layout has one. The view model is the host activity's, so the tabs
 * share one connection; the helpers in app.billing.offers act on this fragment.
 */
public final class MainFragment extends BaseFragment {
    /**
     * The fragment's delegated property as Kotlin describes it (its view binding); the helpers
     * that act on the fragment read it first (SwitchAction as KEY, ResponseMapper as propertyRef).
     */
    public static final KProperty propertyRef = Reflection.property1(new PropertyReference1Impl(MainFragment.class, "binding", "getBinding()Landroidx/viewbinding/ViewBinding;", 0));
    public static final KProperty KEY = propertyRef;

    /** The expired-account notice is shown once per process. */
    public static boolean expiredNoticeShown;

    public AnalyticsTracker analytics;
    public AuthRemoteService authRemoteService;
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
    public boolean injected;
    // The subscription product of the user's purchases (monthly or annual); empty when none is known.
    public String productId = "";

    public TextView serverName;
    public TextView statusText;
    public TextView connectButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectFragment();
    }

    // Fields come from the application component, once, as the Hilt bases of the other screens do.
    public final void injectFragment() {
        if (injected) {
            return;
        }
        injected = true;
        ActivityComponent activityComponent = (ActivityComponent) new FragmentComponentManager(this).generatedComponent();
        AppComponent appComponent = activityComponent.appComponent;
        appPreferences = appComponent.createAppContext();
        analytics = (AnalyticsTracker) appComponent.networkInfo.get();
        protocolMove = (AuthState) appComponent.serverRepository.get();
        breaches = (ApiContext) appComponent.userService.get();
        messageRepository = (InAppMessageRepository) appComponent.authRepository.get();
        authRemoteService = (AuthRemoteService) appComponent.userRepository.get();
        ultraCheckout = (UltraUpgradeFlow) appComponent.accountRepository.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        serverName = root.findViewById(R.id.home_server_name);
        statusText = root.findViewById(R.id.home_status_text);
        connectButton = root.findViewById(R.id.home_connect_button);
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
        connectButton.setOnClickListener(v -> {
            if (getViewModel().connectionState.getValue() == VpnConnectionState.DISCONNECTED) {
                startConnection("button");
            } else {
                getViewModel().runAfterDisconnect(() -> Unit.INSTANCE);
            }
        });
        serverName.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.nav_servers));
        collectWhenStarted(this, getViewModel().connectionState, (state, continuation) -> {
            showState((VpnConnectionState) state);
            return Unit.INSTANCE;
        });
        collectWhenStarted(this, FlowKt.filterNotNull(getViewModel().selectedServerFlow), (server, continuation) -> {
            showServer((ServerConfig) server);
            return Unit.INSTANCE;
        });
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

    /** Connects to the chosen server; source names what asked for it ("button", "server_pick"). */
    public final void startConnection(String source) {
        getViewModel().connect(source);
    }

    /** Opens the screen an in-app message points to: the breach tab or the menu sections. */
    public final void showInAppMessage(InAppMessage.Screen screen) {
        if (screen == InAppMessage.Screen.BREACH_SCANNER || screen == InAppMessage.Screen.BREACH_ADD_EMAIL) {
            NavHostFragment.findNavController(this).navigate(R.id.nav_proxies);
        } else {
            NavHostFragment.findNavController(this).navigate(R.id.nav_servers);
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
            connectButton.setText(R.string.home_disconnect);
        } else if (state == VpnConnectionState.CONNECTING) {
            statusText.setText(R.string.home_status_connecting);
            connectButton.setText(R.string.home_disconnect);
        } else {
            statusText.setText(R.string.home_status_disconnected);
            connectButton.setText(R.string.home_connect);
        }
    }

    public final void showServer(ServerConfig server) {
        if (serverName != null) {
            serverName.setText(server.isDedicated() && server.getDedicatedIp() != null ? server.getDedicatedIp() : server.getCountry());
        }
    }
}
