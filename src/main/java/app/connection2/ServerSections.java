package app.connection2;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;

import collections.CollectionOps;
import collections.EmptyLists;
import collections.Iterables;
import hashing.HashCombiner;
import items.DedicatedItem;
import items.HeaderItem;
import items.ItemOrder;
import items.ServerItem;
import items.SharedHeaderItem;
import items.TitleItem;
import jvm.Intrinsics;
import streams.StreamUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Immutable snapshot of the server list inputs, used to build the rows shown in the list; equality
 * covers every field.
 */
public final class ServerSections {
    public final List dedicated;
    public final List pending;
    public final boolean dedicatedNeedsWireGuard;
    public final List favourites;
    public final List all;
    public final boolean searching;
    public final List owned;
    public final List ownedPending;
    public final List shared;
    public final boolean locked;

    public ServerSections(List dedicated, List pending, boolean dedicatedNeedsWireGuard, List favourites, List all, boolean searching, List owned, List ownedPending, List shared, boolean locked) {
        Intrinsics.checkNotNullParameter("dedicated", dedicated);
        Intrinsics.checkNotNullParameter("pending", pending);
        Intrinsics.checkNotNullParameter("favourites", favourites);
        Intrinsics.checkNotNullParameter("all", all);
        Intrinsics.checkNotNullParameter("owned", owned);
        Intrinsics.checkNotNullParameter("ownedPending", ownedPending);
        Intrinsics.checkNotNullParameter("shared", shared);
        this.dedicated = dedicated;
        this.pending = pending;
        this.dedicatedNeedsWireGuard = dedicatedNeedsWireGuard;
        this.favourites = favourites;
        this.all = all;
        this.searching = searching;
        this.owned = owned;
        this.ownedPending = ownedPending;
        this.shared = shared;
        this.locked = locked;
    }

    /**
     * Returns an empty list when there is no dedicated or pending server; otherwise one header
     * counting both, then the server rows, then the pending IP rows.
     */
    public final List buildDedicatedItems() {
        if (this.dedicated.isEmpty() && this.pending.isEmpty()) {
            return EmptyLists.INSTANCE;
        }
        // For example, 2 dedicated servers and 1 pending IP give a header with count 3 followed by
        // 3 rows.
        List header = StreamUtils.listOf(new HeaderItem(this.dedicated.size() + this.pending.size(), this.dedicatedNeedsWireGuard));
        List<ServerConfig> dedicatedServers = this.dedicated;
        Collection serverItems = new ArrayList(Iterables.sizeOf(dedicatedServers));
        Iterator<ServerConfig> it = dedicatedServers.iterator();
        while (it.hasNext()) {
            serverItems.add(new ServerItem(it.next()));
        }
        List withServers = CollectionOps.plus(header, serverItems);
        List<DedicatedIp> pendingIps = this.pending;
        Collection pendingItems = new ArrayList(Iterables.sizeOf(pendingIps));
        Iterator<DedicatedIp> it2 = pendingIps.iterator();
        while (it2.hasNext()) {
            pendingItems.add(new DedicatedItem(it2.next()));
        }
        return CollectionOps.plus(withServers, pendingItems);
    }

    public final boolean hasOwnedServers() {
        return !this.owned.isEmpty() || !this.ownedPending.isEmpty();
    }

    /**
     * Layout, top to bottom: the sorted dedicated and shared sections, then the sorted favourites,
     * then all servers under an optional title.
     */
    public final ArrayList buildAllItems(boolean withTitles) {
        List<ServerConfig> allServers = this.all;
        ArrayList items = new ArrayList(Iterables.sizeOf(allServers));
        Iterator<ServerConfig> it = allServers.iterator();
        while (it.hasNext()) {
            items.add(new ServerItem(it.next()));
        }
        if (withTitles && !items.isEmpty()) {
            items = CollectionOps.plus(StreamUtils.listOf(new TitleItem(2131952568)), items);
        }
        Collection sharedSection;
        // Favourites are hidden while searching, while locked, or when there are none.
        if (!this.searching && !this.favourites.isEmpty() && !this.locked) {
            Collection favouriteHeader = EmptyLists.INSTANCE;
            if (withTitles) {
                favouriteHeader = StreamUtils.listOf(new TitleItem(2131952571));
            }
            List<ServerConfig> favouriteServers = this.favourites;
            Collection favouriteItems = new ArrayList(Iterables.sizeOf(favouriteServers));
            Iterator<ServerConfig> it2 = favouriteServers.iterator();
            while (it2.hasNext()) {
                favouriteItems.add(new ServerItem(it2.next()));
            }
            // The favourites header is sorted together with its rows, so ItemOrder must place the
            // title first.
            items = CollectionOps.plus(CollectionOps.sortedWith(CollectionOps.plus(favouriteHeader, favouriteItems), ItemOrder.ORDER), items);
        }
        List dedicatedItems = buildDedicatedItems();
        if (this.shared.isEmpty()) {
            sharedSection = EmptyLists.INSTANCE;
        } else {
            List sharedHeader = StreamUtils.listOf(SharedHeaderItem.INSTANCE);
            List<ServerConfig> sharedServers = this.shared;
            Collection sharedItems = new ArrayList(Iterables.sizeOf(sharedServers));
            Iterator<ServerConfig> it3 = sharedServers.iterator();
            while (it3.hasNext()) {
                sharedItems.add(new ServerItem(it3.next()));
            }
            sharedSection = CollectionOps.plus(sharedHeader, sharedItems);
        }
        ArrayList sections = CollectionOps.plus(dedicatedItems, sharedSection);
        if (!sections.isEmpty()) {
            // This prepend runs last, which puts the dedicated and shared sections above the
            // favourites.
            items = CollectionOps.plus(CollectionOps.sortedWith(sections, ItemOrder.ORDER), items);
        }
        return items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerSections)) {
            return false;
        }
        ServerSections serverSections = (ServerSections) obj;
        return Intrinsics.areEqual(this.dedicated, serverSections.dedicated) && Intrinsics.areEqual(this.pending, serverSections.pending) && this.dedicatedNeedsWireGuard == serverSections.dedicatedNeedsWireGuard && Intrinsics.areEqual(this.favourites, serverSections.favourites) && Intrinsics.areEqual(this.all, serverSections.all) && this.searching == serverSections.searching && Intrinsics.areEqual(this.owned, serverSections.owned) && Intrinsics.areEqual(this.ownedPending, serverSections.ownedPending) && Intrinsics.areEqual(this.shared, serverSections.shared) && this.locked == serverSections.locked;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in declaration order; this must stay in step with equals.
        int hash = HashCombiner.mix(HashCombiner.mix(HashCombiner.mix(HashCombiner.mixBoolean(HashCombiner.mix(HashCombiner.mix(HashCombiner.mixBoolean(HashCombiner.mix(this.dedicated.hashCode() * 31, 31, this.pending), 31, this.dedicatedNeedsWireGuard), 31, this.favourites), 31, this.all), 31, this.searching), 31, this.owned), 31, this.ownedPending), 31, this.shared);
        return Boolean.hashCode(this.locked) + hash;
    }

    @Override
    public final String toString() {
        return "ServerSections(dedicated=" + this.dedicated + ", pending=" + this.pending + ", dedicatedNeedsWireGuard=" + this.dedicatedNeedsWireGuard + ", favourites=" + this.favourites + ", all=" + this.all + ", searching=" + this.searching + ", owned=" + this.owned + ", ownedPending=" + this.ownedPending + ", shared=" + this.shared + ", locked=" + this.locked + ")";
    }
}
