/*
 * Applies a new on/off value from a settings switch, chosen by kind. Kind 0 sets post-quantum
 * mode, 1 stores the allow-local-connections flag, 2 stores the ad-block flag, and any other kind
 * stores the connect-sound flag. Kinds 0 to 2 also pass the change to a tracking call on
 * serverList.
 */
package app.auth;

import android.content.SharedPreferences;

import app.prefs.PreferenceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsToggleHandler implements Function1<Boolean, Unit> {
    public final int kind;
    public final VpnSettingsView view;

    public SettingsToggleHandler(VpnSettingsView vpnSettingsView, int kind) {
        this.kind = kind;
        this.view = vpnSettingsView;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // The cast and unboxing throw NullPointerException on a null argument.
        boolean enabled = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0: {
                VpnSettingsView vpnSettingsView = this.view;
                vpnSettingsView.preferences.setPostQuantum(enabled);
                vpnSettingsView.serverList.trackQuantumSafeToggle("settings", enabled);
                break;
            }
            case 1: {
                VpnSettingsView vpnSettingsView = this.view;
                // Writes go straight into the repository's SharedPreferences under the given key.
                PreferenceUtils.putBoolean((SharedPreferences) vpnSettingsView.repository.prefs.preferences, "PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", enabled);
                vpnSettingsView.serverList.trackToggle("allow_lan", enabled);
                break;
            }
            case 2: {
                VpnSettingsView vpnSettingsView = this.view;
                PreferenceUtils.putBoolean((SharedPreferences) vpnSettingsView.repository.prefs.preferences, "PREF_KEY_WIREGUARD_BLOCK_ADS", enabled);
                vpnSettingsView.serverList.trackToggle("ad_blocker", enabled);
                break;
            }
            default:
                // Only this branch records no tracking event, and it writes through preferences
                // rather than through repository.
                PreferenceUtils.putBoolean((SharedPreferences) this.view.preferences.preferences, "connect_sound", enabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
