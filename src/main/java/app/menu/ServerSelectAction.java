/*
 * Handles a server pick from the menu as a chain of up to three steps. Each step is a
 * ServerSelectAction for the same server with a different kind. Kind 0 decides what to do from the
 * current connection state and protocol, kind 1 waits for the connection through the VPN view
 * model, and kind 2 connects.
 */
package app.menu;

import app.connection2.ConnectionState;
import app.inapp.SheetBuilder;
import com.fenlano.app.R;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import core.Unit;
import functions.Action;

public final class ServerSelectAction implements Action {
    public final int kind;
    public final MenuBlocksFragment fragment;
    public final ServerConfig serverConfig;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = this.fragment;
                ServerConfig config = this.serverConfig;
                // When disconnected, the server is only selected and navigation_connection is
                // passed on; no connection is started here.
                if (fragment.getVpnViewModel().connectionState.getValue() == ConnectionState.DISCONNECTED) {
                    fragment.getVpnViewModel().selectServer(config);
                    com.bumptech.glide.d_2.p(fragment).l(R.id.navigation_connection, false);
                } else if (config.isDedicatedIpChangePending()) {
                    SheetBuilder.show(fragment.U(), fragment.s(), fragment.getVpnViewModel().requestDedicatedIpChange(config.getDedicatedId()));
                } else if (fragment.getVpnViewModel().protocol.getValue() == VpnProtocol.OPENVPN) {
                    // Under OpenVPN the kind-1 step is handed on instead of connecting at once.
                    com.bumptech.glide.e_2.H(fragment.U(), false, new ServerSelectAction(fragment, config, 1));
                } else {
                    fragment.connectToServer(config);
                }
                return Unit.INSTANCE;
            case 1:
                MenuBlocksFragment fragment2 = this.fragment;
                // Passes kind 2 to awaitConnection as the step to run next.
                fragment2.getVpnViewModel().awaitConnection(new ServerSelectAction(fragment2, this.serverConfig, 2));
                return Unit.INSTANCE;
            default:
                MenuBlocksFragment fragment3 = this.fragment;
                ServerConfig serverConfig = this.serverConfig;
                // A null binding means the view is gone by the time the wait ends, so no
                // connection is made.
                if (fragment3.binding != null) {
                    fragment3.connectToServer(serverConfig);
                }
                return Unit.INSTANCE;
        }
    }

    public ServerSelectAction(MenuBlocksFragment menuBlocksFragment, ServerConfig serverConfig, int i) {
        this.kind = i;
        this.fragment = menuBlocksFragment;
        this.serverConfig = serverConfig;
    }
}
