package com.fenlano.app.ui.main.menu.blocks;

import app.blocks.BlockItem;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.auth.remote.ApiContext;
import app.auth.remote.AuthState;
import app.auth.remote.RestApiHolder;
import app.auth.remote.ServerRepository;
import app.connection2.MainViewModel;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.menu.MenuSwitchHandler;
import app.menu.VpnSettingsViewModel;
import app.ui.BaseFragment;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.R;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.databinding.FragmentMenuBlocksBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The menu blocks screen (nav_servers): the VPN settings of the tab it was opened for (argument
 * "tab_section"), each a switch whose change goes through MenuSwitchHandler. Changes that need a
 * new tunnel wait until the running one is down (requireConnectionFirst).
 */
public final class MenuBlocksFragment extends BaseFragment {
    public AnalyticsTracker analytics;
    public AppPreferences prefs;
    public ServerRepository serverRepository;
    public AuthState protocolMove;
    public RestApiHolder ipInfo;
    // The breach store, cleared on sign-out.
    public ApiContext breachScanner;
    /** The column the blocks are built into; set once the view exists. */
    public View column;
    /** The card that is open, if any. */
    public Object expandedSection;
    /** The Ultra subscription the store reported, and whether it renews. */
    public Purchase currentPurchase;
    public boolean autoRenewing;
    public boolean injected;
    public final Lazy mainViewModel = LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(MainViewModel.class));
    public final Lazy blockerViewModel = LazyKt.lazy(() -> new ViewModelProvider(this, new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return modelClass.cast(new VpnSettingsViewModel(prefs, serverRepository, ipInfo, analytics, protocolMove));
        }
    }).get(VpnSettingsViewModel.class));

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
        prefs = appComponent.createAppContext();
        analytics = (AnalyticsTracker) appComponent.networkInfo.get();
        serverRepository = (ServerRepository) appComponent.apiRepository.get();
        protocolMove = (AuthState) appComponent.serverRepository.get();
        ipInfo = (RestApiHolder) appComponent.apiService.get();
        breachScanner = (ApiContext) appComponent.userService.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMenuBlocksBinding menuBinding = FragmentMenuBlocksBinding.inflate(inflater, container, false);
        binding = menuBinding;
        column = menuBinding.container;
        menuBinding.backButton.setOnClickListener(v -> closeMenu());
        SharedPreferences shared = (SharedPreferences) getPrefs().preferences;
        addSwitch(menuBinding, R.string.menu_blocks_quantum_safe, getPrefs().isPostQuantum(), 0);
        addSwitch(menuBinding, R.string.menu_blocks_allow_lan, shared.getBoolean("PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", false), 1);
        addSwitch(menuBinding, R.string.menu_blocks_block_threats, shared.getBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", false), 2);
        addSwitch(menuBinding, R.string.menu_blocks_block_ads, shared.getBoolean("PREF_KEY_WIREGUARD_BLOCK_ADS", false), 3);
        addSwitch(menuBinding, R.string.menu_blocks_show_globe, shared.getBoolean("PREF_KEY_SHOWS_GLOBE", true), 5);
        return menuBinding.getRoot();
    }

    private void addSwitch(FragmentMenuBlocksBinding menuBinding, int label, boolean checked, int action) {
        Switch row = new Switch(menuBinding.container.getContext());
        row.setText(label);
        row.setChecked(checked);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        MenuSwitchHandler handler = new MenuSwitchHandler(this, action);
        row.setOnCheckedChangeListener((button, isChecked) -> handler.invoke(isChecked));
        menuBinding.container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDestroyView() {
        column = null;
        super.onDestroyView();
    }

    public final AppPreferences getPrefs() {
        return prefs;
    }

    public final AppPreferences getPreferences() {
        return prefs;
    }

    public final AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public final MainViewModel getMainViewModel() {
        return (MainViewModel) mainViewModel.getValue();
    }

    public final MainViewModel getViewModel() {
        return getMainViewModel();
    }

    public final FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    /** Connects to a server picked from the menu, after any running tunnel is down. */
    public final void selectServer(ServerConfig server) {
        getMainViewModel().switchServer(server);
    }

    public final VpnSettingsViewModel getBlockerViewModel() {
        return (VpnSettingsViewModel) blockerViewModel.getValue();
    }

    public final int getThemeColor(int colorId) {
        return ContextCompat.getColor(requireContext(), colorId);
    }

    /** Runs action once no tunnel is up: at once when disconnected, else after the disconnect. */
    public final void requireConnectionFirst(Function0 action) {
        getMainViewModel().runAfterDisconnect(action);
    }

    /** The subscription card follows currentPurchase and autoRenewing; the rows are rebuilt. */
    public final void updateSubscriptionCard() {
        refreshBlocks();
    }

    /** The protocol card follows the saved settings; the rows are rebuilt. */
    public final void updateProtocolCard() {
        refreshBlocks();
    }

    private void refreshBlocks() {
        if (binding == null || !isAdded()) {
            return;
        }
        FragmentMenuBlocksBinding menuBinding = (FragmentMenuBlocksBinding) binding;
        menuBinding.container.removeAllViews();
        SharedPreferences shared = (SharedPreferences) getPrefs().preferences;
        addSwitch(menuBinding, R.string.menu_blocks_quantum_safe, getPrefs().isPostQuantum(), 0);
        addSwitch(menuBinding, R.string.menu_blocks_allow_lan, shared.getBoolean("PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", false), 1);
        addSwitch(menuBinding, R.string.menu_blocks_block_threats, shared.getBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", false), 2);
        addSwitch(menuBinding, R.string.menu_blocks_block_ads, shared.getBoolean("PREF_KEY_WIREGUARD_BLOCK_ADS", false), 3);
        addSwitch(menuBinding, R.string.menu_blocks_show_globe, shared.getBoolean("PREF_KEY_SHOWS_GLOBE", true), 5);
    }

    /** Leaves the menu for the screen below it. */
    /** A tap on a block runs that block's action. */
    public final void onBlockClicked(BlockItem block) {
        block.action.invoke();
    }

    public final void closeMenu() {
        NavHostFragment.findNavController(this).navigateUp();
    }
}
