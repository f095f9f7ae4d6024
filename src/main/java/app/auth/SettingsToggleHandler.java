package app.auth;

import android.content.SharedPreferences;

import app.functions.Function1;
import app.lang.Unit;
import app.prefs.PrefsEditor;

/**
 * Persists one VPN setting per kind and logs the change; the sound toggle (default kind) is not
 * tracked.
 */
public final class SettingsToggleHandler implements Function1 {
    public final int kind;
    public final VpnSettingsView view;

    public SettingsToggleHandler(VpnSettingsView vpnSettingsView, int kind) {
        this.kind = kind;
        this.view = vpnSettingsView;
    }

    @Override
    public final Object handle(Object obj) {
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
                // Written to the WireGuard settings store, not the general preferences used by
                // kinds 0 and 3.
                PrefsEditor.putBoolean((SharedPreferences) vpnSettingsView.wireguardSettings.store.sharedPreferences, "PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", enabled);
                vpnSettingsView.serverList.trackToggle("allow_lan", enabled);
                break;
            }
            case 2: {
                VpnSettingsView vpnSettingsView = this.view;
                PrefsEditor.putBoolean((SharedPreferences) vpnSettingsView.wireguardSettings.store.sharedPreferences, "PREF_KEY_WIREGUARD_BLOCK_ADS", enabled);
                vpnSettingsView.serverList.trackToggle("ad_blocker", enabled);
                break;
            }
            default:
                PrefsEditor.putBoolean((SharedPreferences) this.view.preferences.sharedPreferences, "connect_sound", enabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
