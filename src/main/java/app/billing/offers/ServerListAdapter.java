/*
 * Gives each position in the server list grid its span size: ServerItem and TileItem entries take
 * 1 span, and any other entry takes 3.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.ServerListFragment;

import java.util.List;

import app.serverlist.ServerItem;
import app.serverlist.ServerListItem;
import app.serverlist.TileItem;
import app.ui.ListenerHolder;

public final class ServerListAdapter extends ListenerHolder {
    public final ServerListFragment fragment;

    public ServerListAdapter(ServerListFragment serverListFragment) {
        super();
        this.fragment = serverListFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        ServerListItem item = (ServerListItem) e5.j.m0(position, (List) this.fragment.adapter.items);
        // A null item also fails both instanceof checks, so it gets the wide span of 3.
        if ((item instanceof ServerItem) || (item instanceof TileItem)) {
            return 1;
        }
        return 3;
    }
}
