/*
 * Connects the home screen's server map to the fragment's view model. selectServer checks, in
 * order, whether the tap needs an Ultra upgrade, whether a dedicated IP change is pending, and
 * finally whether to connect or switch; the first check that applies ends the call. follow
 * subscribes the map to the view model's flows and may start the tour.
 */
package app.billing.offers;

import app.billing.ui.UltraUpgradeFlow;
import app.analytics2.VpnConnectionState;
import com.fenlano.app.data.model.response.ServerConfig;
import app.inapp.SheetBuilder;
import app.map.ServerClickListener;
import app.map.ServerMapView;
import app.ui.BaseFragment;
import com.fenlano.app.ui.main.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

import android.content.SharedPreferences;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;
import java.util.Set;

public final class ServerSelectionHandler implements ServerClickListener {
    public final MainFragment fragment;

    public ServerSelectionHandler(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override 
    public final void selectServer(ServerConfig server) {
        // The flag is cast and unboxed, so a null value throws. When the flag is true, only
        // dedicated servers get past this check, and a regular server opens the Ultra dialog
        // instead.
        if (((Boolean) this.fragment.getViewModel().ultraRequired.getValue()).booleanValue()) {
            if (!server.isDedicated()) {
                UltraUpgradeFlow upgradeFlow = this.fragment.ultraCheckout;
                if (upgradeFlow == null) {
                    // ultraCheckout must be assigned before any tap; otherwise this throws
                    // UninitializedPropertyAccessException, and the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("ultraCheckout");
                    throw null;
                }
                upgradeFlow.showUltraDialog(this.fragment, this.fragment.getViewModel().checkoutSource, new MainFragmentTask(this.fragment, 2));
                return;
            }
        }
        // A pending dedicated IP change shows its notice sheet and blocks connecting, even when
        // the server would otherwise connect.
        if (server.isDedicatedIpChangePending()) {
            SheetBuilder.show(this.fragment.requireContext(), this.fragment.getViewLifecycleOwner(), this.fragment.getViewModel().dedicatedIpChangeNotice(server.getDedicatedId()));
            return;
        }
        // Only DISCONNECTED starts a fresh connection. Any other state switches, using the
        // separate Ultra-seat call for Ultra seat servers.
        if (this.fragment.getViewModel().connectionState.getValue() == VpnConnectionState.DISCONNECTED) {
            this.fragment.getViewModel().connect(server);
        } else if (server.isUltraSeat()) {
            this.fragment.getViewModel().switchToUltraSeat(server);
        } else {
            this.fragment.getViewModel().switchServer(server);
        }
    }

    /**
     * Feeds the home screen's globe from the view model while the fragment's view is started: the
     * known servers and the favourites lay out the pins, the picked server becomes the camera
     * target, and the tour the first sign-in queued (PREF_KEY_GLOBE_TOUR_PENDING) runs once.
     */
    public final void follow(ServerMapView map) {
        BaseFragment.collectWhenStarted(this.fragment, this.fragment.getViewModel().servers, (servers, continuation) -> {
            // A new server list refreshes both the pins and the selection, while a favourites
            // change below refreshes the pins only.
            map.servers = (List) servers;
            map.refreshPins();
            map.updateSelection();
            map.invalidate();
            return Unit.INSTANCE;
        });
        BaseFragment.collectWhenStarted(this.fragment, this.fragment.getViewModel().favouriteHostnames, (favourites, continuation) -> {
            map.favourites = (Set) favourites;
            map.refreshPins();
            map.invalidate();
            return Unit.INSTANCE;
        });
        // filterNotNull skips null selections, so clearing the selection leaves the map untouched.
        BaseFragment.collectWhenStarted(this.fragment, FlowKt.filterNotNull(this.fragment.getViewModel().selectedServerFlow), new ServerConfigSelectLambda(this.fragment, null));
        // The preference is read once, when follow runs, and is not cleared here, so each call to
        // follow starts a tour while the preference stays true.
        if (((SharedPreferences) this.fragment.getAppPreferences().preferences).getBoolean("PREF_KEY_GLOBE_TOUR_PENDING", false)) {
            LoginFlowCoroutine tour = new LoginFlowCoroutine(map, this.fragment);
            // The job is kept on the fragment; the view owner's lifecycle scope cancels it when
            // the view is destroyed.
            this.fragment.tourJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> tour.run((Continuation) continuation));
        }
    }
}
