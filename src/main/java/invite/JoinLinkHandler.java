package invite;

import android.app.Activity;
import android.content.Intent;

import app.ultra.JoinLink;
import app.ultra.ServerMapper;

import com.fenlano.app.ui.ultra.UltraJoinActivity;

/**
 * The Ultra invite link the app was opened with (JoinLink.cachedInstance), for the home screen.
 */
public final class JoinLinkHandler {
    private JoinLinkHandler() {
    }

    /** Whether an invite waits, and Ultra joining is on (as the launcher and sign-in check it). */
    public static boolean hasPending() {
        return ServerMapper.isEnabled() && JoinLink.cachedInstance != null;
    }

    /** Opens the Ultra join screen for the invite, with its email and code when it has them. */
    public static void accept(Activity activity, JoinLink link) {
        Intent intent = new Intent(activity, UltraJoinActivity.class);
        if (link.email != null) {
            intent.putExtra("ultra_join_email", link.email);
        }
        if (link.code != null) {
            intent.putExtra("ultra_join_code", link.code);
        }
        activity.startActivity(intent);
    }
}
