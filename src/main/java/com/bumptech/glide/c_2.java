package com.bumptech.glide;

import android.content.SharedPreferences;

import app.analytics2.AppPreferences;
import app.ultra.Memberships;
import app.ultra.ServerMapper;
import app.ultra.UltraManager;

import com.fenlano.app.data.model.response.AccountStatusResponseModel;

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
}
