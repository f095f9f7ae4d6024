package android.support.v4.media.session;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenlano.app.R;

import vpn.wireguard.ConfigRequest;
import vpn.wireguard.ExchangeKeys;

/**
 * The project's own helpers kept under this name: the device check and hiding the keyboard.
 */
public abstract class a_2 {

    /**
     * A copy of the request with the keys of a pq exchange applied: the second (secret) key becomes
     * the preshared key. Without keys the copy has no preshared key, as before any exchange.
     */
    public static ConfigRequest a(ConfigRequest request, ExchangeKeys keys) {
        ConfigRequest applied = new ConfigRequest(request.protocol, request.stealthLevel, request.cryptoId, request.settings, request.blockThreats, request.allowLocal, request.blockAds);
        applied.presharedKey = keys != null ? keys.secondKey : null;
        return applied;
    }

    /**
     * Set when a breach link was added, so the next main screen resume opens the proxies tab once.
     */
    public static boolean b;

    /**
     * True when the device runs in television UI mode (Android TV and similar): the UI mode service
     * says so, or the configuration's UI mode type is television.
     */
    public static boolean m(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        int uiMode = context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Hides the soft keyboard shown for the window that holds the view.
     */
    public static void k(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The error message for a password typed on the sign-in and sign-up screens, or 0 when it can
     * be sent: an empty password asks for one, and one outside 5 to 60 characters (the range the
     * e-mail sign-up checks too) names the allowed length.
     */
    public static int s(String password) {
        if (password.length() == 0) {
            return R.string.err_password;
        }
        if (password.length() < 5 || password.length() > 60) {
            return R.string.restore_password_length;
        }
        return 0;
    }
}
