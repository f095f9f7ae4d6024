/*
 * Coroutine block that applies a ServerSections update to the server list. It first syncs the
 * adapter's WireGuard flag. Then it either rebuilds the item list here or, when refreshItems is
 * false, stores the update as lastSections and calls refreshList. A rebuilt list runs: dedicated
 * items, then a favourites header with the favourites (left out while searching or when there are
 * none), then an all-servers header, then every server. After setting the items it does the
 * one-time scroll to the selected server and serves any pending ScrollRequest.
 */
package app.billing.offers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.HighlightRunnable;
import app.runnables.PositionRunnable;
import app.scroll.ScrollRequest;
import app.serverlist.HeaderItem;
import app.serverlist.ServerAdapter;
import app.serverlist.ServerItem;
import app.serverlist.ServerListItem;
import app.connection2.ServerSections;
import com.fenlano.app.R;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.ServerListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ServerListUpdater extends j5.i_2 implements q5.p_2 {
    public Object argument;
    public final ServerListFragment fragment;
    public final boolean refreshItems;

    public ServerListUpdater(ServerListFragment serverListFragment, boolean refreshItems, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = serverListFragment;
        this.refreshItems = refreshItems;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        ServerListUpdater serverListUpdater = new ServerListUpdater(this.fragment, this.refreshItems, continuation);
        serverListUpdater.argument = obj;
        return serverListUpdater;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerListUpdater serverListUpdater = (ServerListUpdater) create((ServerSections) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        serverListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ServerSections update = (ServerSections) this.argument;
        com.bumptech.glide.c_2.J(obj);
        boolean needsWireGuard = update.dedicatedNeedsWireGuard;
        ServerListFragment serverListFragment = this.fragment;
        ServerAdapter adapter = serverListFragment.adapter;
        // The flag is written, and a_3.b() called, only when the value changed.
        if (adapter.needsWireGuard != needsWireGuard) {
            adapter.needsWireGuard = needsWireGuard;
            adapter.a_3.b();
        }
        if (this.refreshItems) {
            ServerConfig selected = (ServerConfig) serverListFragment.getViewModel().selectedServer.getValue();
            // The selected hostname is updated on every rebuild, and becomes null when nothing is
            // selected.
            adapter.selectedHostname = selected != null ? selected.getHostname() : null;
            List favs = update.favourites;
            Iterable favouriteItems;
            // Example: with 2 favourites and no search, this section has 3 entries, the header and
            // then the 2 servers.
            if (!update.searching && !favs.isEmpty()) {
                List header = M0.f_2.z(new HeaderItem(R.string.servers_favorite));
                ArrayList arrayList = new ArrayList<>(e5.l_2.d0(favs));
                for (ServerConfig serverConfig : (List<ServerConfig>) favs) {
                    arrayList.add(new ServerItem(serverConfig));
                }
                favouriteItems = e5.j.t0(header, arrayList);
            } else {
                favouriteItems = e5.s_2.m_3;
            }
            // A favourited server appears twice, once in favourites and once under all servers,
            // and the two searches below pick different copies.
            ArrayList items = e5.j.u0(e5.j.t0(update.buildDedicatedItems(), favouriteItems), new HeaderItem(R.string.servers_all));
            Iterable all = update.all;
            ArrayList arrayList2 = new ArrayList<>(e5.l_2.d0(all));
            for (ServerConfig serverConfig2 : (Iterable<ServerConfig>) all) {
                arrayList2.add(new ServerItem(serverConfig2));
            }
            adapter.setItems(e5.j.t0(items, arrayList2));
            // initialScrollDone is set only when the selected server is found. A list without it
            // therefore tries again on the next update.
            if (!serverListFragment.initialScrollDone) {
                ServerConfig selected2 = (ServerConfig) serverListFragment.getViewModel().selectedServer.getValue();
                String selectedHostname = selected2 != null ? selected2.getHostname() : null;
                // Takes the first ServerItem whose hostname matches, so a favourited selection
                // scrolls to its favourites copy. No match gives -1.
                Iterator iterator = ((List) adapter.items).iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    ServerListItem next = (ServerListItem) iterator.next();
                    if ((next instanceof ServerItem) && r5.i_2.a(((ServerItem) next).server.getHostname(), selectedHostname)) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    serverListFragment.initialScrollDone = true;
                    // Converts 160 dp to pixels. For example, density 2.0 gives 320 px.
                    int itemWidthPx = (int) (160 * serverListFragment.p().getDisplayMetrics().density);
                    androidx.recyclerview.widget.a_2 layoutManager = serverListFragment.getBinding().recyclerView.getLayoutManager();
                    GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                    if (gridLayoutManager != null) {
                        gridLayoutManager.J = index;
                        gridLayoutManager.K = itemWidthPx;
                        r0.z_2 savedState = gridLayoutManager.L;
                        if (savedState != null) {
                            savedState.m = -1;
                        }
                        gridLayoutManager.C0();
                    }
                    serverListFragment.getBinding().recyclerView.post(new PositionRunnable(serverListFragment, index, 2));
                }
            }
            // The request is cleared before it is used, so it is dropped even when no target is
            // found.
            ScrollRequest pending = serverListFragment.pendingScroll;
            if (pending != null) {
                serverListFragment.pendingScroll = null;
                int lastIndex = adapter.g() - 1;
                int target = -1;
                // Position requests are clamped to the last index; for example, position 50 with
                // lastIndex 30 gives 30. A hostname search is used instead when the request is not
                // by position or when lastIndex is below 1.
                if (pending.byPosition && lastIndex >= 1) {
                    target = Math.min(pending.position, lastIndex);
                } else {
                    String hostname = (String) pending.hostname;
                    List list = (List) adapter.items;
                    // Walks backward from the end, so it finds the last match, which is the
                    // all-servers copy. After previous(), nextIndex() is the index of the matched
                    // item.
                    ListIterator listIterator = list.listIterator(list.size());
                    while (listIterator.hasPrevious()) {
                        ServerListItem item = (ServerListItem) listIterator.previous();
                        if ((item instanceof ServerItem) && r5.i_2.a(((ServerItem) item).server.getHostname(), hostname)) {
                            target = listIterator.nextIndex();
                            break;
                        }
                    }
                }
                // A target of -1 means nothing was found, and no scroll or highlight happens.
                if (target >= 0) {
                    serverListFragment.getBinding().recyclerView.g0(target);
                    RecyclerView recyclerView = serverListFragment.getBinding().recyclerView;
                    O.o_2.a(recyclerView, new HighlightRunnable(recyclerView, serverListFragment, target));
                }
            }
        } else {
            // When refreshItems is false the adapter items are left alone, and the update is
            // stored on the fragment before refreshList runs.
            serverListFragment.lastSections = update;
            ServerListFragment.refreshList(serverListFragment);
        }
        return d5.l_2.a;
    }
}
