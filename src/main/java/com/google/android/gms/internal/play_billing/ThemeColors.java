package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.util.TypedValue;

import app.analytics2.VpnConnectionState;

import com.fenlano.app.R;

/**
 * Colours of the connection sheet (app.billing.offers.ServerConnectionSheet): the theme's text
 * colour and the colour of the status dot for each connection state.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The theme's primary text colour (android:textColorPrimary) as a colour value. */
    public static int textColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /** The colour resource of the status dot: green connected, amber connecting, grey otherwise. */
    public static int statusColor(VpnConnectionState state) {
        if (state == VpnConnectionState.CONNECTED) {
            return R.color.status_dot_connected;
        }
        if (state == VpnConnectionState.CONNECTING) {
            return R.color.status_dot_connecting;
        }
        return R.color.status_dot_disconnected;
    }
}
