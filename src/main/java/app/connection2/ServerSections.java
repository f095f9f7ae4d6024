/*
 * Immutable snapshot of server list inputs with value equality, turned into rows for a server list
 * adapter. buildDedicatedItems makes the dedicated block: one header that counts dedicated servers
 * plus pending IPs, then a row per server and a row per pending IP. buildAllItems lays out the
 * whole list. The all-servers rows sit at the bottom, with favourites above them unless searching
 * or locked, and the dedicated and shared blocks on top. Section titles are added only on request.
 */
package app.connection2;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;

import app.ui.adapter.ServerListItemConfig;
import app.ui.adapter.ServerListItemDedicatedHeader;
import app.ui.adapter.ServerListItemDedicatedPending;
import app.ui.adapter.ServerListItemSectionTitle;
import app.ui.adapter.ServerListItemSharedHeader;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ServerSections {
    public final List dedicated;
    public final List pending;
    /**
     * Only passed to the dedicated header row and has no other effect on layout.
     */
    public final boolean dedicatedNeedsWireGuard;
    public final List favourites;
    public final List all;
    /**
     * When true, buildAllItems leaves out the favourites block.
     */
    public final boolean searching;
    /**
     * owned and ownedPending feed only hasOwnedServers, equals, hashCode and toString, not the
     * layout methods.
     */
    public final List owned;
    public final List ownedPending;
    public final List shared;
    /**
     * When true, favourites are left out of buildAllItems.
     */
    public final boolean locked;

    /**
     * Every list must be non-null or checkNotNullParameter throws. The three flags are not
     * checked.
     */
    public ServerSections(List dedicated, List pending, boolean dedicatedNeedsWireGuard, List favourites, List all, boolean searching, List owned, List ownedPending, List shared, boolean locked) {
        Intrinsics.checkNotNullParameter(dedicated, "dedicated");
        Intrinsics.checkNotNullParameter(pending, "pending");
        Intrinsics.checkNotNullParameter(favourites, "favourites");
        Intrinsics.checkNotNullParameter(all, "all");
        Intrinsics.checkNotNullParameter(owned, "owned");
        Intrinsics.checkNotNullParameter(ownedPending, "ownedPending");
        Intrinsics.checkNotNullParameter(shared, "shared");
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

    public final List buildDedicatedItems() {
        // With no dedicated servers and no pending IPs the block is empty, without even a header.
        if (this.dedicated.isEmpty() && this.pending.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        // Example: 2 dedicated servers and 1 pending IP give a header with count 3, followed by 3
        // rows.
        List header = CollectionsKt.listOf(new ServerListItemDedicatedHeader(this.dedicated.size() + this.pending.size(), this.dedicatedNeedsWireGuard));
        List<ServerConfig> dedicatedServers = this.dedicated;
        // The capacity comes from the list size. The fallback of 10 is used only for iterables
        // that have no size.
        Collection serverItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(dedicatedServers, 10));
        Iterator<ServerConfig> it = dedicatedServers.iterator();
        while (it.hasNext()) {
            serverItems.add(new ServerListItemConfig(it.next()));
        }
        // Server rows follow the header, and pending rows follow the server rows.
        List withServers = CollectionsKt.plus(header, serverItems);
        List<DedicatedIp> pendingIps = this.pending;
        Collection pendingItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(pendingIps, 10));
        Iterator<DedicatedIp> it2 = pendingIps.iterator();
        while (it2.hasNext()) {
            pendingItems.add(new ServerListItemDedicatedPending(it2.next()));
        }
        return CollectionsKt.plus(withServers, pendingItems);
    }

    public final boolean hasOwnedServers() {
        return !this.owned.isEmpty() || !this.ownedPending.isEmpty();
    }

    public final ArrayList buildAllItems(boolean withTitles) {
        List<ServerConfig> allServers = this.all;
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(allServers, 10));
        Iterator<ServerConfig> it = allServers.iterator();
        while (it.hasNext()) {
            items.add(new ServerListItemConfig(it.next()));
        }
        // The title is added only when there is at least one server row, so an empty list gets no
        // title.
        if (withTitles && !items.isEmpty()) {
            items = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(new ServerListItemSectionTitle(2131952568)), items);
        }
        Collection sharedSection;
        // Favourites appear only when not searching, not locked and non-empty.
        if (!this.searching && !this.favourites.isEmpty() && !this.locked) {
            Collection favouriteHeader = CollectionsKt.emptyList();
            if (withTitles) {
                favouriteHeader = CollectionsKt.listOf(new ServerListItemSectionTitle(2131952571));
            }
            List<ServerConfig> favouriteServers = this.favourites;
            Collection favouriteItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(favouriteServers, 10));
            Iterator<ServerConfig> it2 = favouriteServers.iterator();
            while (it2.hasNext()) {
                favouriteItems.add(new ServerListItemConfig(it2.next()));
            }
            // The favourites title and rows are sorted together by ItemOrder.ORDER and placed
            // before the all-servers rows.
            items = (ArrayList) CollectionsKt.plus(CollectionsKt.sortedWith(CollectionsKt.plus(favouriteHeader, favouriteItems), ItemOrder.ORDER), items);
        }
        // The dedicated block comes before the shared header and rows in the combined list that is
        // sorted below.
        List dedicatedItems = buildDedicatedItems();
        if (this.shared.isEmpty()) {
            sharedSection = CollectionsKt.emptyList();
        } else {
            List sharedHeader = CollectionsKt.listOf(ServerListItemSharedHeader.instance);
            List<ServerConfig> sharedServers = this.shared;
            Collection sharedItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(sharedServers, 10));
            Iterator<ServerConfig> it3 = sharedServers.iterator();
            while (it3.hasNext()) {
                sharedItems.add(new ServerListItemConfig(it3.next()));
            }
            sharedSection = CollectionsKt.plus(sharedHeader, sharedItems);
        }
        ArrayList sections = (ArrayList) CollectionsKt.plus(dedicatedItems, sharedSection);
        if (!sections.isEmpty()) {
            // The dedicated and shared rows are sorted as one group and put above everything built
            // so far. Example: with dedicated servers and favourites, the order is the dedicated
            // block, then favourites, then all servers.
            items = (ArrayList) CollectionsKt.plus(CollectionsKt.sortedWith(sections, ItemOrder.ORDER), items);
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
        // All ten fields take part, including owned and ownedPending, which the layout never
        // reads.
        return Intrinsics.areEqual(this.dedicated, serverSections.dedicated) && Intrinsics.areEqual(this.pending, serverSections.pending) && this.dedicatedNeedsWireGuard == serverSections.dedicatedNeedsWireGuard && Intrinsics.areEqual(this.favourites, serverSections.favourites) && Intrinsics.areEqual(this.all, serverSections.all) && this.searching == serverSections.searching && Intrinsics.areEqual(this.owned, serverSections.owned) && Intrinsics.areEqual(this.ownedPending, serverSections.ownedPending) && Intrinsics.areEqual(this.shared, serverSections.shared) && this.locked == serverSections.locked;
    }

    @Override
    public final int hashCode() {
        int hash = Objects.hash(this.dedicated, this.pending, this.dedicatedNeedsWireGuard, this.favourites, this.all, this.searching, this.owned, this.ownedPending, this.shared);
        // locked is added outside Objects.hash. Equal objects still get equal hashes because every
        // part comes from a compared field.
        return Boolean.hashCode(this.locked) + hash;
    }

    @Override
    public final String toString() {
        return "ServerSections(dedicated=" + this.dedicated + ", pending=" + this.pending + ", dedicatedNeedsWireGuard=" + this.dedicatedNeedsWireGuard + ", favourites=" + this.favourites + ", all=" + this.all + ", searching=" + this.searching + ", owned=" + this.owned + ", ownedPending=" + this.ownedPending + ", shared=" + this.shared + ", locked=" + this.locked + ")";
    }
}
