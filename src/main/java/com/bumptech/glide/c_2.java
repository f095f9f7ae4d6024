package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics2.AppPreferences;
import app.ultra.Memberships;
import app.ultra.ServerMapper;
import app.ui.row.RowViews;
import app.ultra.UltraManager;

import com.fenlano.app.R;
import com.fenlano.app.data.model.response.AccountStatusResponseModel;
import com.fenlano.app.data.model.response.ServerConfig;

import k1.ConfigPair;
import vpn.wireguard.ConfigBuilder;
import vpn.wireguard.ConfigRequest;

/**
 * The app's own members of a holder that the build merged under this name; the library members that
 * share the name are called at their call sites.
 */
public final class c_2 {
    private c_2() {}

    /**
     * The Ultra memberships stored with the last status answer ("ultra_keys"); none when nothing
     * readable is stored.
     */
    public static Memberships C(AppPreferences prefs) {
        String stored = ((SharedPreferences) prefs.preferences).getString("ultra_keys", null);
        AccountStatusResponseModel saved = null;
        if (stored != null) {
            try {
                saved = UltraManager.statusCodec.fromJson(stored);
            } catch (Throwable e) {
                saved = null;
            }
        }
        if (saved == null) {
            return new Memberships(null, null);
        }
        return ServerMapper.parseMembershipPair(saved.status, saved.ultra, saved.ultraShared);
    }

    /**
     * Whether the last status answer offered Ultra for sale ("ultra_sales").
     */
    public static Boolean w(AppPreferences prefs) {
        return ((SharedPreferences) prefs.preferences).getBoolean("ultra_sales", false);
    }

    /**
     * The plan a WireGuard start follows: the request as saved, before any pq keys are applied, for
     * the server asked for; null when no config can be built from them (no client key, address or
     * server key).
     */
    public static ConfigPair I(Context context, ConfigRequest request, ServerConfig server) {
        ConfigRequest plain = android.support.v4.media.session.a_2.a(request, null);
        if (ConfigBuilder.build(plain, server) == null) {
            return null;
        }
        return new ConfigPair(plain, server);
    }

    /**
     * Colours a server row for its focus state: the connect button's text follows button_text_color,
     * and the lock icon and subtitle take the primary text colour when focused, the secondary one when not.
     */
    public static void a(RowViews row, boolean focused) {
        Context context = row.root.getContext();
        row.connectButton.setTextColor(context.getColorStateList(R.color.button_text_color));
        int color = context.getColor(focused ? R.color.text_primary : R.color.text_secondary);
        ImageView lock = row.lockIcon;
        if (lock != null) {
            lock.setImageTintList(ColorStateList.valueOf(color));
        }
        TextView subtitle = row.subtitle;
        if (subtitle != null) {
            subtitle.setTextColor(color);
        }
    }

    /** Shows the row's subtitle with the given text, or hides it when there is none. */
    public static void b(RowViews row, String text) {
        TextView subtitle = row.subtitle;
        if (subtitle == null) {
            return;
        }
        subtitle.setText(text);
        subtitle.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
