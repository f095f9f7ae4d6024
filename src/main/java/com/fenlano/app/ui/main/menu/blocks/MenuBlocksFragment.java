package com.fenlano.app.ui.main.menu.blocks;

import app.blocks.BlockItem;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.transition.TransitionManager;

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
import app.account.AccountService;
import app.billing.ui.PortForwardViewModel;
import app.billing.ui.UltraUpgradeFlow;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.ResourceText;
import app.menu.DisplayFormats;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.fenlano.app.ui.signup.SignupActivity;
import com.fenlano.app.widget.SmallWidgetProvider;
import java.util.Collections;
import timber.log.Timber;
import app.email.ChangeEmailFlow;
import app.analytics2.PortConfig;
import app.login.SwitchAction;
import app.analytics2.VpnConnectionState;
import app.billing.offers.MenuFilter;
import app.billing.offers.TabSectionMapper;
import app.menu.CryptoIdChangeHandler;
import app.menu.IpInfoState;
import app.menu.MenuActionHandler;
import app.menu.MenuClickAction;
import app.menu.Setting;
import app.menu.SettingsUpdateJob;
import app.menu.TrafficUpdateCollector;
import databinding.TrafficBinding;
import app.menu.MenuSection;
import app.menu.MenuSwitchHandler;
import app.menu.MenuToggleAction;
import app.menu.PortChangeHandler;
import app.menu.ProtocolChangeHandler;
import app.menu.SubscriptionUrls;
import app.menu.VpnSettingsState;
import app.util.AppUtils;
import app.util.NavigationUtils;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import app.openvpn.OpenVpnConnector;
import app.menu.VpnSettingsViewModel;
import app.ui.BaseFragment;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.R;
import com.fenlano.app.data.model.ProtocolChoice;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.TestIPResponseModel;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.databinding.FragmentMenuBlocksBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
    /** Whether the devices card shows what unlimited devices give (MenuActionHandler's last case flips it). */
    public boolean isUnlimitedDevices;
    /** The switch of each setting a tap on its row flips (toggleSetting); made anew with the rows. */
    public final Map<Setting, Switch> settingSwitches = new EnumMap<>(Setting.class);
    /** The account actions (change e-mail, delete account), made per activity. */
    public AccountService changeEmail;
    public AccountService deleteAccount;
    /** The Ultra sheet the upgrade rows open (UltraUpgradeFlow.showUltraDialog). */
    public UltraUpgradeFlow ultraCheckout;
    /** The traffic card: its rate and total rows and its chart, shown while a tunnel is up. */
    public View trafficCard;
    public TrafficBinding trafficBinding;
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
        ultraCheckout = (UltraUpgradeFlow) appComponent.ultraUpgradeFlowProvider.get();
        deleteAccount = activityComponent.createService();
        changeEmail = deleteAccount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMenuBlocksBinding menuBinding = FragmentMenuBlocksBinding.inflate(inflater, container, false);
        binding = menuBinding;
        column = menuBinding.container;
        menuBinding.backButton.setOnClickListener(v -> closeMenu());
        refreshBlocks();
        return menuBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cards follow the saved settings as the handlers change them.
        MenuBlocksFlows.collectWhileShown(this, getBlockerViewModel().settings, settings -> {
            refreshBlocks();
            return Unit.INSTANCE;
        });
        MenuBlocksFlows.collectWhileShown(this, getBlockerViewModel().ipInfoFlow, ipInfo -> {
            refreshBlocks();
            return Unit.INSTANCE;
        });
        // The connection card follows the tunnel's state (the traffic card each reading of it, below).
        MenuBlocksFlows.collectWhileShown(this, getMainViewModel().connectionState, state -> {
            refreshBlocks();
            return Unit.INSTANCE;
        });
        // The Ultra card follows the memberships and the owner's overview (StatusCheckJob, SettingsUpdateJob).
        MenuBlocksFlows.collectWhileShown(this, getMainViewModel().ultraManager.memberships, memberships -> {
            updateUltraCard();
            return Unit.INSTANCE;
        });
        collectWhenStarted(this, getAccountViewModel().result, new SettingsUpdateJob(this, null));
        MenuFilter filter = getAccountType();
        if (filter == MenuFilter.ALL || filter == MenuFilter.VPN) {
            collectWhenStarted(this, getMainViewModel().ping, new TrafficUpdateCollector(this, null));
            MenuBlocksFlows.loadIpInfo(this, getBlockerViewModel());
        }
        if (filter == MenuFilter.ALL || filter == MenuFilter.PERSONAL) {
            UltraCard.loadUltraPage(this);
        }
    }

    private void addSwitch(FragmentMenuBlocksBinding menuBinding, int label, boolean checked, int action) {
        addSwitch(menuBinding, label, checked, new MenuSwitchHandler(this, action));
    }

    void addSwitch(FragmentMenuBlocksBinding menuBinding, int label, boolean checked, Function1 handler) {
        menuBinding.container.addView(newSwitch(menuBinding, label, checked, handler), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private Switch newSwitch(FragmentMenuBlocksBinding menuBinding, int label, boolean checked, Function1 handler) {
        Switch row = new Switch(menuBinding.container.getContext());
        row.setText(label);
        row.setChecked(checked);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setOnCheckedChangeListener((button, isChecked) -> handler.invoke(isChecked));
        return row;
    }

    /** A switch whose row runs MenuActionHandler's case action (toggleSetting flips the switch, whose handler saves it). */
    private void addSettingSwitch(FragmentMenuBlocksBinding menuBinding, Setting setting, int label, boolean checked, Function1 handler, int action) {
        Switch row = newSwitch(menuBinding, label, checked, handler);
        row.setClickable(false);
        row.setFocusable(false);
        FrameLayout frame = new FrameLayout(row.getContext());
        frame.addView(row);
        frame.setOnClickListener(v -> new MenuActionHandler(this, action).invoke());
        menuBinding.container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        settingSwitches.put(setting, row);
    }

    /** A row that runs MenuActionHandler's case action. */
    private void addAction(FragmentMenuBlocksBinding menuBinding, int label, int action) {
        addRow(menuBinding, getString(label), v -> new MenuActionHandler(this, action).invoke());
    }

    /** Flips the switch of setting, as a tap on its row asks (MenuActionHandler 1, 4, 8, 9). */
    public final void toggleSetting(Setting setting) {
        Switch row = settingSwitches.get(setting);
        if (row != null) {
            row.toggle();
        }
    }

    /** Opens section's choices, or closes them when they are open (MenuActionHandler 2, 3, 18). */
    public final void toggleSection(MenuSection section) {
        expandSection(expandedSection == section ? null : section);
    }

    /** The devices card follows isUnlimitedDevices; the rows are rebuilt. */
    public final void updateDevicesCard() {
        refreshBlocks();
    }

    /** The tab the menu was opened for (MenuActionHandler 0 reads it from the arguments). */
    public final MenuFilter getAccountType() {
        return (MenuFilter) new MenuActionHandler(this, 0).invoke();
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
        if (action instanceof MenuToggleAction && ((MenuToggleAction) action).kind == 1) {
            // A confirmed quantum-safe change takes effect in a recreated activity (MenuSwitchHandler 4).
            MenuToggleAction change = (MenuToggleAction) action;
            getMainViewModel().runAfterDisconnect(() -> {
                change.invoke();
                new MenuSwitchHandler(this, 4).invoke(change.enabled);
                return Unit.INSTANCE;
            });
            return;
        }
        getMainViewModel().runAfterDisconnect(action);
    }

    /** The subscription card follows currentPurchase and autoRenewing; the rows are rebuilt. */
    public final void updateSubscriptionCard() {
        refreshBlocks();
    }

    /** The Ultra card follows the memberships and the owner's overview; the rows are rebuilt. */
    public final void updateUltraCard() {
        refreshBlocks();
    }

    /** The view model of the Ultra owner's actions (PortForwardViewModel), shared with the Ultra user page. */
    public final PortForwardViewModel getAccountViewModel() {
        return new ViewModelProvider(requireActivity()).get(PortForwardViewModel.class);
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
        settingSwitches.clear();
        MenuFilter filter = getAccountType();
        if (filter == MenuFilter.ALL || filter == MenuFilter.VPN) {
            addConnectionCard(menuBinding);
            addTrafficCard(menuBinding);
            addIpInfoCard(menuBinding);
            addProtocolCard(menuBinding);
            SharedPreferences shared = (SharedPreferences) getPrefs().preferences;
            // Quantum-safe asks first (MenuToggleAction 0); the other toggles write at once.
            addSettingSwitch(menuBinding, Setting.QUANTUM_SAFE, R.string.menu_blocks_quantum_safe, getPrefs().isPostQuantum(), checked -> new MenuToggleAction(this, (Boolean) checked, 0).invoke(), 4);
            addSettingSwitch(menuBinding, Setting.LOCAL_CONNECTIONS, R.string.menu_blocks_allow_lan, shared.getBoolean("PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", false), new MenuSwitchHandler(this, 1), 1);
            addSettingSwitch(menuBinding, Setting.THREAT_PROTECTION, R.string.menu_blocks_block_threats, shared.getBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", false), new MenuSwitchHandler(this, 2), 8);
            addSettingSwitch(menuBinding, Setting.AD_BLOCKER, R.string.menu_blocks_block_ads, shared.getBoolean("PREF_KEY_WIREGUARD_BLOCK_ADS", false), new MenuSwitchHandler(this, 3), 9);
            addSwitch(menuBinding, R.string.menu_blocks_show_globe, shared.getBoolean("PREF_KEY_SHOWS_GLOBE", true), 5);
            addSwitch(menuBinding, R.string.menu_blocks_connect_sound, shared.getBoolean("connect_sound", false), 6);
        }
        if (filter == MenuFilter.ALL || filter == MenuFilter.PERSONAL) {
            UltraCard.addUltraCard(this, menuBinding);
            addAction(menuBinding, R.string.menu_blocks_upgrade, 28);
            addAction(menuBinding, R.string.menu_blocks_refresh, 16);
        }
        if (filter == MenuFilter.ALL || filter == MenuFilter.ACCOUNT) {
            app.inapp.MenuMessageCard.addTo(this, menuBinding.container, getAnalytics());
            addHeader(menuBinding, R.string.menu_blocks_subscription);
            addAction(menuBinding, R.string.menu_blocks_manage_subscription, 5);
            addAction(menuBinding, R.string.menu_blocks_plans, 6);
            addAction(menuBinding, R.string.menu_blocks_upgrade, 10);
            addAction(menuBinding, R.string.menu_blocks_add_widget, 15);
            addDevicesCard(menuBinding);
            addHeader(menuBinding, R.string.menu_blocks_account);
            addAction(menuBinding, R.string.menu_blocks_breach_scanner, 7);
            addAction(menuBinding, R.string.menu_blocks_profile, 19);
            addAction(menuBinding, R.string.menu_blocks_chat, 12);
            addAction(menuBinding, R.string.menu_blocks_support, 13);
            addAction(menuBinding, R.string.menu_blocks_change_email, 20);
            addAction(menuBinding, R.string.menu_blocks_delete_account, 24);
            // Sign-out (SwitchAction 12) waits for the tunnel to be down.
            addAction(menuBinding, R.string.menu_blocks_sign_out, 25);
            addAction(menuBinding, R.string.menu_blocks_finish_setup, 11);
            addAction(menuBinding, R.string.menu_blocks_about, 26);
        }
    }

    /**
     * The devices card: signing in a TV (or the upgrade for an account that needs one), the account's TVs, more
     * devices, and what unlimited devices give, shown while isUnlimitedDevices.
     */
    private void addDevicesCard(FragmentMenuBlocksBinding menuBinding) {
        addHeader(menuBinding, R.string.menu_blocks_devices);
        addAction(menuBinding, R.string.menu_blocks_approve_tv, 21);
        addAction(menuBinding, R.string.menu_blocks_your_tvs, 22);
        addAction(menuBinding, R.string.menu_blocks_more_devices, 23);
        addAction(menuBinding, R.string.menu_blocks_unlimited_devices, 29);
        if (isUnlimitedDevices) {
            addRow(menuBinding, getString(R.string.menu_blocks_unlimited_devices_detail), null);
        }
    }

    /**
     * The connection card: the server and the tunnel's state, whose tap returns to the connection screen
     * (MenuClickAction 0 pops to it: nav_home in nav_main), the protocol choices and a refresh of the account and
     * its locations.
     */
    private void addConnectionCard(FragmentMenuBlocksBinding menuBinding) {
        VpnConnectionState state = getMainViewModel().connectionState.getValue();
        ServerConfig server = getMainViewModel().selectedServerFlow.getValue();
        String status = getString(state == VpnConnectionState.CONNECTED ? R.string.home_status_connected
                : state == VpnConnectionState.CONNECTING ? R.string.home_status_connecting : R.string.home_status_disconnected);
        addHeader(menuBinding, R.string.menu_blocks_connection);
        addRow(menuBinding, server != null ? server.getCountry() + " \u00b7 " + status : status, new MenuClickAction(this, 0));
        addAction(menuBinding, R.string.menu_blocks_change_protocol, 27);
        addAction(menuBinding, R.string.menu_blocks_refresh, 14);
    }

    /** The traffic card, which TrafficUpdateCollector fills with each reading of the tunnel (no reading hides it). */
    private void addTrafficCard(FragmentMenuBlocksBinding menuBinding) {
        trafficBinding = TrafficBinding.inflate(getLayoutInflater(), menuBinding.container);
        trafficCard = trafficBinding.getRoot();
        menuBinding.container.addView(trafficCard);
        new TrafficUpdateCollector(this, null).invoke(getMainViewModel().ping.getValue(), null);
    }

    /** The plans: the sign-up and plan screen (SignupActivity). */
    public final void openPlans() {
        startActivity(new Intent(requireContext(), SignupActivity.class));
    }

    /** The Ultra sheet; when it ends the subscription card is drawn again. */
    public final void showUpgrade() {
        ultraCheckout.showUltraDialog(this, getMainViewModel().checkoutSource, () -> {
            updateSubscriptionCard();
            return Unit.INSTANCE;
        });
    }

    /**
     * The IP info rows (ip, location, provider, status of the last check; "n/a" when it failed), a
     * row that checks again and one that opens the Test IP screen.
     */
    private void addIpInfoCard(FragmentMenuBlocksBinding menuBinding) {
        IpInfoState ipInfo = (IpInfoState) getBlockerViewModel().ipInfoFlow.getValue();
        addHeader(menuBinding, R.string.menu_blocks_ip_info);
        TestIPResponseModel reply = ipInfo.reply;
        String[] values = reply != null ? new String[] {reply.ip, reply.location, reply.isp, reply.status}
                : new String[] {null, null, null, null};
        int[] labels = {R.string.menu_blocks_ip, R.string.menu_blocks_location, R.string.menu_blocks_isp, R.string.menu_blocks_status};
        for (int i = 0; i < labels.length; i++) {
            String value = values[i] != null ? values[i] : getString(ipInfo.loading ? R.string.menu_blocks_ip_loading : R.string.menu_blocks_ip_not_available);
            addRow(menuBinding, getString(labels[i], value), null);
        }
        addRow(menuBinding, getString(R.string.menu_blocks_ip_retry), v -> MenuBlocksFlows.loadIpInfo(this, getBlockerViewModel()));
        addRow(menuBinding, getString(R.string.menu_blocks_test_ip), v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("calledFromMenu", true);
            NavHostFragment.findNavController(this).navigate(R.id.action_mainFragment_to_menuTestIPFragment, arguments);
        });
    }

    void addRow(FragmentMenuBlocksBinding menuBinding, String text, View.OnClickListener onClick) {
        TextView row = new TextView(menuBinding.container.getContext());
        row.setText(text);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding / 2, padding, padding / 2);
        if (onClick != null) {
            row.setOnClickListener(onClick);
        }
        menuBinding.container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The protocol card: the protocol choices (ProtocolChangeHandler), then for OpenVPN its ports
     * (PortChangeHandler) and for WireGuard the crypto ids of its stealth level (CryptoIdChangeHandler);
     * each list shows while its section is open (MenuActionHandler 17, 2, and 3 or 18 open them).
     */
    private void addProtocolCard(FragmentMenuBlocksBinding menuBinding) {
        VpnSettingsState state = (VpnSettingsState) getBlockerViewModel().settingsState.getValue();
        addAction(menuBinding, R.string.menu_blocks_protocol, 17);
        if (expandedSection == MenuSection.PROTOCOL) {
            for (ProtocolChoice choice : ProtocolChoice.values()) {
                addChoice(menuBinding, getString(choice.getTvTitle()), choice == state.choice, () -> new ProtocolChangeHandler(this, choice, 0).invoke());
            }
        }
        if (state.choice == ProtocolChoice.OPENVPN) {
            addAction(menuBinding, R.string.openvpn_port, 2);
            if (expandedSection == MenuSection.PORT) {
                for (PortConfig port : OpenVpnConnector.supportedPorts()) {
                    addChoice(menuBinding, port.toString(), port.equals(state.port), () -> new PortChangeHandler(this, port, 0).invoke());
                }
            }
        } else {
            // Stealth lists its obfuscation ids, plain WireGuard its crypto ids.
            boolean stealth = state.choice == ProtocolChoice.WIREGUARD_STEALTH;
            addAction(menuBinding, stealth ? R.string.menu_blocks_obfs_id : R.string.wireruard_crypto_id, stealth ? 18 : 3);
            if (expandedSection == MenuSection.CRYPTO_ID) {
                for (Object id : state.ids) {
                    CryptoIdModel cryptoId = (CryptoIdModel) id;
                    addChoice(menuBinding, String.valueOf(cryptoId.id), cryptoId.equals(state.currentId), () -> new CryptoIdChangeHandler(this, cryptoId, 0).invoke());
                }
            }
        }
    }

    void addHeader(FragmentMenuBlocksBinding menuBinding, int label) {
        TextView header = new TextView(menuBinding.container.getContext());
        header.setText(label);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        header.setPadding(padding, padding, padding, 0);
        menuBinding.container.addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addChoice(FragmentMenuBlocksBinding menuBinding, String label, boolean checked, Function0 action) {
        RadioButton row = new RadioButton(menuBinding.container.getContext());
        row.setText(label);
        row.setChecked(checked);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setOnClickListener(v -> action.invoke());
        menuBinding.container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The main view model, as the rows ask it whether a connect is under way and whether the account needs an upgrade. */
    public final MainViewModel getVpnViewModel() {
        MainViewModel viewModel = getMainViewModel();
        viewModel.isBusy = viewModel.connectionState.getValue() == VpnConnectionState.CONNECTING;
        viewModel.needsUpgrade.setValue(((SharedPreferences) prefs.preferences).getBoolean("PREF_KEY_USER_IS_TRIAL", false));
        return viewModel;
    }

    /** Opens the protocol card's choices again (a change could not be taken yet). */
    public final void openSection() {
        expandSection(MenuSection.PROTOCOL);
    }

    public final void expandSection(MenuSection section) {
        expandedSection = section;
        updateProtocolCard();
    }

    /** The column's rows move to their new places instead of jumping. */
    public final void animateColumn() {
        if (column instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) column);
        }
    }

    /** A tap on a block runs that block's action. */
    public final void onBlockClicked(BlockItem block) {
        block.action.invoke();
    }

    public final void closeMenu() {
        NavHostFragment.findNavController(this).navigateUp();
    }
}
