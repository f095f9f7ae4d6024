/*
 * One click listener class covers many screens: the action code picks a branch, and target and
 * argument are cast to the types that branch expects, so the creator must pair them correctly or
 * onClick throws ClassCastException. Most branches forward to a holder's listener, a fragment, a
 * view or a view model. Codes 0 to 17 each have their own case, and every other code dismisses a
 * dialog and confirms an update.
 */
package app.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics2.AnalyticsTracker;
import app.analytics2.PortConfig;
import app.auth.DeviceLoginTask;
import app.auth.VpnSettingsView;
import app.auth2.SignupViewModel;
import app.billing.offers.OnboardingSheetLauncher;
import app.billing.offers.OnboardingSource;
import app.billing.offers.ServerListCallback;
import app.billing.offers.ServerListPresenterCallbacks;
import app.billing.offers.PromptItem;
import app.billing.ui.UltraUpgradeFlow;
import app.blocks.BlockItem;
import app.breach.ui.SwipeRevealLayout;
import app.auth.remote.ServerRepository;
import app.inapp.SheetBuilder;
import app.login.SwitchAction;
import app.map.ActionDispatcher;
import app.panel.PanelViews;
import app.server.rpc.ServerCallbackAdapter;
import app.connection2.MainViewModel;
import app.update.UpdateChecker;
import app.update.UpdateFactory;
import app.update.UpdateViewModel;
import app.util.NavigationUtils;

import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.ProtocolChoice;
import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.GlassTabBar;
import com.fenlano.app.ui.main.MainFragment;
import com.fenlano.app.ui.main.ServerListFragment;
import com.fenlano.app.ui.main.breach.BreachScannerFragment;
import com.fenlano.app.ui.main.menu.MenuMainFragment;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import serverlist.ServerListListener;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values above 17, and negative values, all reach the default
     * update-dialog case.
     */
    public final int action;
    /**
     * Cast per action; for example, action 0 expects a ServerViewHolder here and a ServerConfig as
     * argument.
     */
    public final Object target;
    public final Object argument;

    public OptionClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0:
                ServerViewHolder serverViewHolder = (ServerViewHolder) target;
                ServerConfig serverConfig = (ServerConfig) argument;
                ServerListListener listener = serverViewHolder.listener;
                // Outside selection mode a tap selects the server; in selection mode it opens the
                // order page instead, and with no listener nothing happens in either mode.
                if (!serverViewHolder.selectionMode) {
                    if (listener != null) {
                        ((ServerListPresenterCallbacks) listener).selectServer(serverConfig);
                    }
                } else if (listener != null) {
                    ServerListPresenterCallbacks serverListPresenterCallbacks = (ServerListPresenterCallbacks) listener;
                    Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
                    ServerListFragment serverListFragment = serverListPresenterCallbacks.fragment;
                    UltraUpgradeFlow ultraUpgradeFlow = serverListFragment.ultraCheckout;
                    // ultraCheckout is a late-initialized property, so reaching here before it is
                    // set throws instead of opening the page.
                    if (ultraUpgradeFlow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ultraCheckout");
                        throw null;
                    }
                    ultraUpgradeFlow.openOrderPage(serverListFragment, serverListFragment.getViewModel().serverMonitor, new ServerListCallback(serverListFragment, 0));
                }
                return;
            case 1:
                DedicatedIp dedicatedIp = (DedicatedIp) argument;
                ServerListListener listener2 = ((DedicatedIpViewHolder) target).listener;
                // Nothing happens when the holder was built without a listener.
                if (listener2 != null) {
                    ServerListPresenterCallbacks serverListPresenterCallbacks2 = (ServerListPresenterCallbacks) listener2;
                    Intrinsics.checkNotNullParameter(dedicatedIp, "ip");
                    ServerListFragment serverListFragment2 = serverListPresenterCallbacks2.fragment;
                    // Shows a sheet fed by the view model's lookup for this IP's id, tied to the
                    // fragment's view lifecycle.
                    SheetBuilder.show(serverListFragment2.requireContext(), serverListFragment2.getViewLifecycleOwner(), serverListFragment2.getViewModel().getDedicatedIpInfo(dedicatedIp.id));
                }
                return;
            case 2:
                InAppMessage inAppMessage = (InAppMessage) argument;
                ServerListListener listener3 = ((MessageViewHolder) target).listener;
                if (listener3 != null) {
                    ((ServerListPresenterCallbacks) listener3).showMessage(inAppMessage);
                }
                return;
            case 3:
                GlassTabBar tabBar = (GlassTabBar) target;
                PromptItem tabItem = (PromptItem) argument;
                // The tapped item's count field serves as the tab index.
                int index = tabItem.count;
                // Tapping the tab that is already selected only fires onReselect; e.g. with
                // selectedId 2, tapping item 2 calls onReselect(2), while item 3 sets selectedId
                // to 3, redraws and calls onSelect(3). Either callback may be null.
                if (index == tabBar.selectedId) {
                    kotlin.jvm.functions.Function1 onTabReselected = tabBar.onReselect;
                    if (onTabReselected != null) {
                        onTabReselected.invoke(Integer.valueOf(index));
                    }
                } else {
                    tabBar.selectedId = index;
                    tabBar.invalidate();
                    kotlin.jvm.functions.Function1 onTabSelected = tabBar.onSelect;
                    if (onTabSelected != null) {
                        onTabSelected.invoke(Integer.valueOf(index));
                    }
                }
                return;
            case 4:
                MainFragment mainFragment = (MainFragment) target;
                OnboardingSource onboardingSource = (OnboardingSource) argument;
                // Opens the onboarding sheet on the fragment's host activity with its settings and
                // analytics; the null, false and 48 arguments are passed as they stand.
                OnboardingSheetLauncher.showOnboardingSheet(mainFragment.requireActivity(), onboardingSource, mainFragment.getSettings(), mainFragment.getAnalytics(), null, false, 48);
                return;
            case 5:
                ImageView themeToggle = (ImageView) target;
                MainFragment mainFragment2 = (MainFragment) argument;
                // Bit 0x30 of uiMode is the night mask, 32 means night mode is on.
                boolean nightModeOff = (themeToggle.getResources().getConfiguration().uiMode & 0x30) != 32;
                // nightModeOff is true when the current configuration is not night, and recreating
                // the activity afterwards makes the new setting take effect on freshly loaded
                // resources.
                NavigationUtils.setNightMode(nightModeOff, mainFragment2.getSettings(), mainFragment2.getAnalytics());
                mainFragment2.requireActivity().recreate();
                return;
            case 6:
                ((BreachScannerFragment) target).showBreachDetails((BreachReport.Breach) argument);
                return;
            case 7:
                ((BreachScannerFragment) target).onSectionClicked((String) argument);
                return;
            // The swipe row is closed first, then the action runs.
            case 8:
                ((SwipeRevealLayout) target).close();
                ((SwitchAction) argument).invoke();
                return;
            case 9:
                MenuMainFragment menuMainFragment = (MenuMainFragment) target;
                UpdateChecker updateChecker = (UpdateChecker) argument;
                AnalyticsTracker analyticsTracker = menuMainFragment.analytics;
                // analytics must be set before this click; if it is not, this throws rather than
                // skipping tracking.
                if (analyticsTracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                    throw null;
                }
                analyticsTracker.trackEvent("check_updates", "menu");
                // The update check runs on the hosting activity, after the event is tracked.
                androidx.fragment.app.FragmentActivity activity = menuMainFragment.requireActivity();
                ((UpdateViewModel) updateChecker).checkForUpdates(activity);
                return;
            case 10:
                androidx.appcompat.app.AlertDialog loginDialog = (androidx.appcompat.app.AlertDialog) target;
                MenuMainFragment menuMainFragment2 = (MenuMainFragment) argument;
                loginDialog.dismiss();
                // Device login runs only when a device_login_id is stored and both the saved
                // username and password are non-empty; e.g. a stored id with an empty password
                // falls through to the disconnect path below.
                if (((SharedPreferences) menuMainFragment2.getPrefsHelper().preferences).getString("device_login_id", null) != null) {
                    String loginId = menuMainFragment2.getPrefsHelper().getUserName();
                    String loginToken = menuMainFragment2.getPrefsHelper().getUserPassword();
                    if (loginId != null && loginId.length() != 0 && loginToken != null && loginToken.length() != 0) {
                        // The task runs in the view lifecycle scope, so it is cancelled when the
                        // fragment's view is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(menuMainFragment2.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeviceLoginTask(menuMainFragment2, loginId, loginToken, null));
                        return;
                    }
                }
                ((MainViewModel) menuMainFragment2.getViewModel()).runAfterDisconnect(new ActionDispatcher(7, menuMainFragment2));
                return;
            case 11:
                VpnSettingsView vpnSettingsView = (VpnSettingsView) target;
                ProtocolChoice protocolChoice = (ProtocolChoice) argument;
                // Choices are compared by identity, and both the protocol switch and the re-render
                // happen only when the tapped choice differs from the current one.
                if (protocolChoice != vpnSettingsView.getProtocolChoice()) {
                    vpnSettingsView.getProtocolMove().switchProtocol(protocolChoice.getProtocol(), protocolChoice.getLevel(), null);
                    vpnSettingsView.render(false);
                }
                return;
            case 12:
                PortConfig portConfig = (PortConfig) target;
                VpnSettingsView vpnSettingsView2 = (VpnSettingsView) argument;
                ServerRepository portRepository = vpnSettingsView2.repository;
                // The port is saved only when it differs from the stored value, but the view is
                // re-rendered in every case.
                if (!portConfig.equals(portRepository.openVpnPort.getValue())) {
                    portRepository.saveOpenVpnPort(portConfig);
                }
                vpnSettingsView2.render(false);
                return;
            case 13:
                MenuBlocksFragment menuBlocksFragment = (MenuBlocksFragment) target;
                ServerConfig serverConfig2 = (ServerConfig) argument;
                Object match = null;
                // Finds the view model's own server with the same hostname and selects that object
                // rather than the clicked one; the first match wins, and no match means nothing is
                // selected.
                for (Object next : (Iterable) menuBlocksFragment.getViewModel().servers.getValue()) {
                    if (Intrinsics.areEqual(((ServerConfig) next).getHostname(), serverConfig2.getHostname())) {
                        match = next;
                        break;
                    }
                }
                ServerConfig serverConfig3 = (ServerConfig) match;
                if (serverConfig3 != null) {
                    menuBlocksFragment.selectServer(serverConfig3);
                }
                return;
            case 14:
                ((MenuBlocksFragment) target).onBlockClicked((BlockItem) argument);
                return;
            case 15:
                MenuBlocksFragment menuBlocksFragment2 = (MenuBlocksFragment) target;
                String str = (String) argument;
                // A missing clipboard service skips the copy but not the toast.
                ClipboardManager clipboardManager = menuBlocksFragment2.requireContext().getSystemService(ClipboardManager.class);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(menuBlocksFragment2.getString(2131952698), str));
                }
                // From API 33 the system shows its own confirmation when content is copied, so
                // this short toast appears only on API 32 and below.
                if (Build.VERSION.SDK_INT <= 32) {
                    Toast.makeText(menuBlocksFragment2.requireContext(), 2131952621, 0).show();
                }
                return;
            // The callback receives TRUE before the signup view model proceeds.
            case 16:
                ((ServerCallbackAdapter) target).invoke(Boolean.TRUE);
                ((SignupViewModel) argument).proceed();
                return;
            case 17:
                PanelViews panel = (PanelViews) target;
                Function0 onClosed = (Function0) argument;
                LinearLayout overlay = (LinearLayout) panel.detailView;
                // The overlay is removed from its container only if one is showing; the reference
                // is then cleared so later calls see no overlay, and onClosed runs last.
                if (overlay != null) {
                    ((ViewGroup) panel.container).removeView(overlay);
                }
                panel.detailView = null;
                onClosed.invoke();
                return;
            default:
                // Reached by any action not matched above: the dialog is dismissed, then the
                // update is confirmed.
                androidx.appcompat.app.AlertDialog updateDialog = (androidx.appcompat.app.AlertDialog) target;
                UpdateFactory updateFactory = (UpdateFactory) argument;
                updateDialog.dismiss();
                updateFactory.confirm();
                return;
        }
    }
}
