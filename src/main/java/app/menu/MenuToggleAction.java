/*
 * Runs the side effect of one settings toggle when invoked, with the branch chosen by kind and the
 * new state held in enabled. Kind 0 only asks for confirmation and hands the real change to
 * ConfirmDialogListener. Kinds 1 to 4 write preferences directly, and kinds 2 to 4 then refresh
 * the VPN settings view model. The remaining branch starts or stops the breach scanner through its
 * store's coroutine scope. Every branch returns Unit.
 */
package app.menu;

import android.content.SharedPreferences;
import android.widget.TextView;

import app.auth.remote.ApiContext;
import app.auth.remote.BreachScanToggleJob;
import app.auth.remote.ServerRepository;
import app.auth.remote.CheckLaunchCoroutine;
import app.ui.BaseFragment;
import app.ultra.UltraManager;
import com.squareup.moshi.JsonAdapter;
import com.fenlano.app.R;
import com.fenlano.app.ui.main.breach.BreachScannerFragment;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import kotlin.Unit;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

/**
 * One Function0 covering several menu toggles, chosen by kind; kinds 0 to 4 expect a
 * MenuBlocksFragment target, any other kind a BreachScannerFragment.
 */
public final class MenuToggleAction implements Function0 {
    /**
     * Selects the branch. The breach-scanner constructor always sets 5, which falls to the default
     * branch.
     */
    public final int kind;
    public final boolean enabled;
    /**
     * Each branch casts this to MenuBlocksFragment or BreachScannerFragment, so a kind paired with
     * the wrong target throws ClassCastException.
     */
    public final BaseFragment target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = (MenuBlocksFragment) this.target;
                boolean enabled = this.enabled;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                builder.setTitle(R.string.settings_ecdh_notice_title);
                // The message depends on the direction of the change. The negative button has no
                // listener, so it only closes the dialog.
                builder.setMessage(enabled ? R.string.settings_ecdh_enable_prompt : R.string.settings_ecdh_disable_prompt);
                builder.setNegativeButton(R.string.action_show_details, null);
                builder.setPositiveButton(R.string.action_continue, new ConfirmDialogListener(fragment, enabled));
                // getButton(-1) returns the positive button, which is tinted in the accent colour.
                // The null check covers a dialog that has no such button.
                TextView messageView = builder.show().getButton(-1);
                if (messageView != null) {
                    messageView.setTextColor(fragment.getThemeColor(R.color.accent_gold));
                }
                return Unit.INSTANCE;
            case 1:
                MenuBlocksFragment fragment2 = (MenuBlocksFragment) this.target;
                boolean enabled2 = this.enabled;
                // Writes the post-quantum preference at once and records the toggle with
                // "settings" as its source.
                fragment2.getPrefs().setPostQuantum(enabled2);
                fragment2.getAnalytics().trackQuantumSafeToggle("settings", enabled2);
                return Unit.INSTANCE;
            case 2:
                MenuBlocksFragment fragment3 = (MenuBlocksFragment) this.target;
                boolean enabled3 = this.enabled;
                VpnSettingsViewModel vm = fragment3.getBlockerViewModel();
                // Threat blocking is written under both the WireGuard key and the OpenVPN key,
                // each with its own asynchronous apply(), before refresh() reloads the view model.
                ServerRepository repository = vm.vpnRepository;
                ((SharedPreferences) repository.prefs.preferences).edit().putBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", enabled3).apply();
                ((SharedPreferences) repository.prefs.preferences).edit().putBoolean("PREF_KEY_OPENVPN_BLOCK_THREATS", enabled3).apply();
                vm.analytics.trackFeatureToggle("threat_protection", enabled3);
                vm.refresh();
                return Unit.INSTANCE;
            case 3:
                MenuBlocksFragment fragment4 = (MenuBlocksFragment) this.target;
                boolean enabled4 = this.enabled;
                VpnSettingsViewModel vm2 = fragment4.getBlockerViewModel();
                // Unlike threat blocking, LAN access is stored only under the WireGuard key.
                ServerRepository repository2 = vm2.vpnRepository;
                ((SharedPreferences) repository2.prefs.preferences).edit().putBoolean("PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", enabled4).apply();
                vm2.analytics.trackFeatureToggle("allow_lan", enabled4);
                vm2.refresh();
                return Unit.INSTANCE;
            case 4:
                MenuBlocksFragment fragment5 = (MenuBlocksFragment) this.target;
                boolean enabled5 = this.enabled;
                VpnSettingsViewModel vm3 = fragment5.getBlockerViewModel();
                // Ad blocking is likewise stored only under the WireGuard key.
                ServerRepository repository3 = vm3.vpnRepository;
                ((SharedPreferences) repository3.prefs.preferences).edit().putBoolean("PREF_KEY_WIREGUARD_BLOCK_ADS", enabled5).apply();
                vm3.analytics.trackFeatureToggle("ad_blocker", enabled5);
                vm3.refresh();
                return Unit.INSTANCE;
            default:
                boolean enabled6 = this.enabled;
                BreachScannerFragment breachFragment = (BreachScannerFragment) this.target;
                // Enabling always launches BreachScanToggleJob with true.
                if (enabled6) {
                    ApiContext store = breachFragment.getStore();
                    BuildersKt.launch(store.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BreachScanToggleJob(store, true, null));
                } else {
                    ApiContext store2 = breachFragment.getStore();
                    // Disabling launches CheckLaunchCoroutine only when the store's enabledState
                    // is already false and UltraManager.ultraEnabled is false. In every other case
                    // nothing happens.
                    if (!((Boolean) store2.enabledState.getValue()).booleanValue()) {
                        JsonAdapter protocolStore = UltraManager.statusCodec;
                        boolean isActive = UltraManager.ultraEnabled;
                        if (!isActive) {
                            BuildersKt.launch(store2.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CheckLaunchCoroutine(store2));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    public MenuToggleAction(MenuBlocksFragment menuBlocksFragment, boolean z, int i) {
        this.kind = i;
        this.target = menuBlocksFragment;
        this.enabled = z;
    }

    /**
     * Fixes kind at 5, so invoke takes the breach-scanner branch.
     */
    public MenuToggleAction(boolean z, BreachScannerFragment breachScannerFragment) {
        this.kind = 5;
        this.enabled = z;
        this.target = breachScannerFragment;
    }
}
