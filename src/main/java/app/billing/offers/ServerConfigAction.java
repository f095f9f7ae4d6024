/*
 * Two-step action for choosing a server config. Kind 0 asks the view model to switch to WireGuard
 * and passes a kind-1 copy with the same config as the callback. Kind 1 selects the server through
 * the fragment's callbacks.
 */
package app.billing.offers;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.ServerListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServerConfigAction implements Function0 {
    public final int kind;
    public final ServerListFragment fragment;
    public final ServerConfig config;

    public ServerConfigAction(ServerListFragment serverListFragment, ServerConfig serverConfig, int kind) {
        this.kind = kind;
        this.fragment = serverListFragment;
        this.config = serverConfig;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ServerListFragment fragment = this.fragment;
                fragment.getViewModel().changeProtocolToWireGuard(new ServerConfigAction(fragment, this.config, 1));
                return Unit.INSTANCE;
            }
            default: {
                ServerListFragment fragment = this.fragment;
                // Selection is skipped once the fragment's binding is null, so a late callback
                // does not touch a torn-down view.
                if (fragment.binding != null) {
                    fragment.callbacks.selectServer(this.config);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
