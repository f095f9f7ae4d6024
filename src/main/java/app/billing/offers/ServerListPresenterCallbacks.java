/*
 * Handles server taps and in-app message taps from the server list. selectServer runs its checks
 * in a fixed order, and the first match ends it. Guests get the onboarding sheet, a pending
 * dedicated-IP change gets its dialog, and a dedicated server under OpenVPN is handed to e_2.H. An
 * unavailable server just navigates up; otherwise the server is selected and either connected or
 * followed by a VPN permission prompt. showMessage routes message actions through the in-app
 * message helper.
 */
package app.billing.offers;

import android.content.Context;
import android.net.VpnService;

import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.ServerListFragment;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import kotlin.Pair;
import kotlin.Unit;
import dialogs.DedicatedIpDialogs;
import app.inapp.InAppMessageHelper;
import androidx.fragment.app.FragmentActivity;
import app.auth.remote.InAppMessageRepository;
import kotlin.jvm.internal.Intrinsics;
import serverlist.ServerListListener;

public final class ServerListPresenterCallbacks implements ServerListListener {
    public final ServerListFragment fragment;

    public ServerListPresenterCallbacks(ServerListFragment serverListFragment) {
        this.fragment = serverListFragment;
    }

    public final void selectServer(ServerConfig serverConfig) {
        Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
        ServerListFragment fragment = this.fragment;
        // Checked first, so a guest never reaches the dedicated or availability checks below.
        if (fragment.getViewModel().isGuest) {
            FragmentActivity activity = fragment.requireHostActivity();
            OnboardingSource reason = OnboardingSource.LOCATION;
            AppPreferences prefHelper = fragment.prefHelper;
            if (prefHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefHelper");
                throw null;
            }
            AnalyticsTracker analytics = fragment.analytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
            String hostname = serverConfig.getHostname();
            OnboardingSheetLauncher.showOnboardingSheet(activity, reason, prefHelper, analytics, hostname, false, 32);
            return;
        }
        if (serverConfig.isDedicatedIpChangePending()) {
            DedicatedIpDialogs.show(fragment.requireContext(), fragment.getParentFragmentManager(), fragment.getViewModel().findDedicated(serverConfig.getDedicatedId()));
            return;
        }
        if (serverConfig.isDedicated() && fragment.getViewModel().protocol.getValue() == VpnProtocol.OPENVPN) {
            // The kind-0 ServerConfigAction carries this config. When run, it requests WireGuard
            // and selects the server from the protocol change callback.
            com.bumptech.glide.e_2.H(fragment.requireContext(), android.support.v4.media.session.a_2.m(fragment.requireContext()), new ServerConfigAction(fragment, serverConfig, 0));
            return;
        }
        if (!fragment.getViewModel().isAvailable(serverConfig)) {
            NavHostFragment.findNavController(fragment).navigateUp();
            return;
        }
        // The connection is reset and the new server stored before the permission check, so when a
        // prompt is shown this server stays selected but not connected.
        fragment.getViewModel().resetConnection();
        fragment.getViewModel().setSelectedServer(serverConfig);
        Context context = fragment.requireContext();
        // VpnService.prepare returns null when the app already holds VPN consent, so the
        // connection can start at once.
        if (android.support.v4.media.session.a_2.m(context) || VpnService.prepare(context) == null) {
            fragment.getViewModel().connect("server_pick");
            fragment.closeAfterConnect();
            return;
        }
        // VPN permission is still missing: ask for it once
        FragmentManager manager = fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "getChildFragmentManager(...)");
        // Showing a dialog after state is saved throws, and the tag lookup keeps repeated taps
        // from stacking prompts.
        if (manager.isStateSaved() || manager.findFragmentByTag("VpnPromptDialog") != null) {
            return;
        }
        VpnPromptDialog dialog = new VpnPromptDialog();
        dialog.setArguments(BundleKt.bundleOf(new Pair("source", "server_pick")));
        dialog.show(manager, "VpnPromptDialog");
    }

    public final void showMessage(InAppMessage inAppMessage) {
        Intrinsics.checkNotNullParameter(inAppMessage, "message");
        ServerListFragment fragment = this.fragment;
        InAppMessageRepository messageStore = fragment.getMessages();
        AnalyticsTracker analytics = fragment.analytics;
        if (analytics != null) {
            // The message is handled under the placement countries_top, with a callback that does
            // nothing and a kind-1 ServerListActionHandler that opens the upgrade dialog.
            InAppMessageHelper.INSTANCE.handleMessageAction(fragment, inAppMessage, messageStore, analytics, "countries_top", () -> Unit.INSTANCE, new ServerListActionHandler(fragment, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
    }
}
