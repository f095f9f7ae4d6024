package app.billing.offers;

import app.billing.ui.UltraUpgradeFlow;
import app.analytics2.VpnConnectionState;
import com.fenlano.app.data.model.response.ServerConfig;
import app.inapp.SheetBuilder;
import app.map.ServerClickListener;
import com.fenlano.app.ui.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ServerSelectionHandler implements ServerClickListener {
    public final MainFragment fragment;

    public ServerSelectionHandler(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override 
    public final void selectServer(ServerConfig server) {
        // When ultra is required, non-dedicated servers go to checkout and never reach connect or
        // switch.
        if (((Boolean) this.fragment.getViewModel().ultraRequired.getValue()).booleanValue()) {
            if (!server.isDedicated()) {
                UltraUpgradeFlow upgradeFlow = this.fragment.ultraCheckout;
                if (upgradeFlow == null) {
                    // throwUninitialized is expected to throw; the throw null only ends the branch
                    // for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("ultraCheckout");
                    throw null;
                }
                upgradeFlow.showUltraDialog(this.fragment, this.fragment.getViewModel().checkoutSource, new MainFragmentTask(this.fragment, 2));
                return;
            }
        }
        // A pending dedicated IP change shows a notice instead of connecting, even for dedicated
        // servers that passed the ultra check.
        if (server.isDedicatedIpChangePending()) {
            SheetBuilder.show(this.fragment.requireContext(), this.fragment.getViewLifecycleOwner(), this.fragment.getViewModel().dedicatedIpChangeNotice(server.getDedicatedId()));
            return;
        }
        // Only the DISCONNECTED state connects; every other state switches, with ultra seats
        // taking their own switch path.
        if (this.fragment.getViewModel().connectionState.getValue() == VpnConnectionState.DISCONNECTED) {
            this.fragment.getViewModel().connect(server);
        } else if (server.isUltraSeat()) {
            this.fragment.getViewModel().switchToUltraSeat(server);
        } else {
            this.fragment.getViewModel().switchServer(server);
        }
    }
}
