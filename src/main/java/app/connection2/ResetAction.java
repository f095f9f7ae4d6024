/*
 * A no-argument callback that resets the owner's analytics, clears its stored session and posts
 * true to loadingLive. Kind decides whether DeviceUtils.activeState is lowered first.
 */
package app.connection2;

import app.auth.remote.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {

    public final VpnViewModel owner;

    public ResetAction(VpnViewModel viewModel, int i) {
        this.kind = i;
        this.owner = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:

                VpnViewModel vpnViewModel = this.owner;
                vpnViewModel.getAnalytics().reset();
                vpnViewModel.storage.clearSession();
                vpnViewModel.loadingLive.post(Boolean.TRUE);
                return Unit.INSTANCE;

            default:

                // Any kind other than 0 sets the shared activeState to false before the same reset
                // steps. ServerConfigCollector passes kind 1 when it signs out.
                DeviceUtils.activeState.setValue(Boolean.FALSE);
                VpnViewModel vpnViewModel2 = this.owner;
                vpnViewModel2.getAnalytics().reset();
                vpnViewModel2.storage.clearSession();
                vpnViewModel2.loadingLive.post(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
