/*
 * Click handler that passes the inverse of the stored switch state to a listener, then re-renders
 * the settings view with false. enabled is fixed at construction, so repeated clicks on the same
 * listener send the same value.
 */
package app.auth;

import android.view.View;

import app.functions.Function1;

public final class ToggleClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final Function1 listener;
    public final VpnSettingsView settings;

    public ToggleClickListener(Function1 listener, boolean enabled, VpnSettingsView vpnSettingsView) {
        this.listener = listener;
        this.enabled = enabled;
        this.settings = vpnSettingsView;
    }

    @Override
    public final void onClick(View view) {
        Boolean toggled = Boolean.valueOf(!this.enabled);
        this.listener.handle(toggled);
        this.settings.render(false);
    }
}
