/*
 * One-argument callback for the server list. Kind 0 connects with the given source and then closes
 * the list, and any other kind opens the upgrade dialog for an in-app message screen. Both return
 * Unit.
 */
package app.billing.offers;

import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.ui.main.ServerListFragment;

import kotlin.Unit;
import app.billing.ui.UltraUpgradeFlow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ServerListActionHandler implements Function1 {
    public final int kind;
    public final ServerListFragment fragment;

    public ServerListActionHandler(ServerListFragment serverListFragment, int kind) {
        this.kind = kind;
        this.fragment = serverListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String source = (String) obj;
                Intrinsics.checkNotNullParameter(source, "source");
                ServerListFragment fragment = this.fragment;
                fragment.getViewModel().connect(source);
                fragment.closeAfterConnect();
                break;
            }
            default: {
                InAppMessage.Screen screen = (InAppMessage.Screen) obj;
                ServerListFragment fragment = this.fragment;
                UltraUpgradeFlow ultraCheckout = fragment.ultraCheckout;
                // ultraCheckout must be assigned before this branch runs; otherwise an
                // uninitialised-property exception is thrown.
                if (ultraCheckout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ultraCheckout");
                    throw null;
                }
                // The dialog gets the view model's offers and a kind-1 ServerListCallback, which
                // refreshes the server list.
                ultraCheckout.showUltraDialog(fragment, fragment.getViewModel().offers, new ServerListCallback(fragment, 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
