/*
 * Click listener for the main screen's buttons, where the action number fixed at construction
 * picks the branch. Actions 0 and 2 either start a connection or show the disconnect dialog,
 * depending on view model state. Action 1 always shows the disconnect dialog, and any other value
 * navigates to a fixed destination.
 */
package app.billing.offers;

import android.view.View;

import com.fenlano.app.ui.main.MainFragment;

import app.util.AppUtils;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavOptions;
import kotlin.reflect.KProperty;
import app.analytics2.VpnConnectionState;

public final class MainButtonClickListener implements View.OnClickListener {
    public final int action;
    public final MainFragment fragment;

    public MainButtonClickListener(MainFragment mainFragment, int action) {
        this.action = action;
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainFragment mainFragment = this.fragment;
        NavOptions navOptions = null;
        switch (action) {
            case 0: {
                KProperty screenKey = MainFragment.SCREEN_KEY;
                // The pending-server value is unboxed, so it must be non-null. When it is true,
                // the connection is reset before starting, and the start is tagged server_pick
                // instead of button.
                if (((Boolean) mainFragment.getViewModel().hasPendingServer.getValue()).booleanValue()) {
                    mainFragment.getViewModel().resetConnection();
                    mainFragment.startConnection("server_pick");
                    return;
                } else {
                    mainFragment.startConnection("button");
                    return;
                }
            }
            case 1: {
                KProperty screenKey = MainFragment.SCREEN_KEY;
                mainFragment.showDisconnectDialog();
                return;
            }
            case 2: {
                KProperty screenKey = MainFragment.SCREEN_KEY;
                // Only the DISCONNECTED state starts a connection; every other state, including
                // ones in progress, opens the disconnect dialog instead.
                if (mainFragment.getViewModel().connectionState.getValue() == VpnConnectionState.DISCONNECTED) {
                    mainFragment.startConnection("button");
                    return;
                } else {
                    mainFragment.showDisconnectDialog();
                    return;
                }
            }
            default: {
                KProperty screenKey = MainFragment.SCREEN_KEY;
                if (android.support.v4.media.session.a_2.m(mainFragment.requireContext())) {
                    // Custom transition options are built only when the a_2.m check passes;
                    // otherwise null is passed to navigateSafely.
                    navOptions = new NavOptions(false, false, -1, false, false, 2130772017, 2130772018, 2130772019, 2130772020);
                }
                ActionOnlyNavDirections navDirections = new ActionOnlyNavDirections(2131361859);
                AppUtils.navigateSafely(mainFragment, navDirections, navOptions);
                return;
            }
        }
    }
}
