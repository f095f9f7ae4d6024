/*
 * Row item for one DedicatedIp, tagged with the DedicatedPending row type. It is compared and
 * hashed only through that ip, so rows built from equal DedicatedIp values are interchangeable.
 */
package app.ui.adapter;

import com.fenlano.app.data.model.response.DedicatedIp;

import kotlin.jvm.internal.Intrinsics;

public final class ServerListItemDedicatedPending extends RowItem {

    public final DedicatedIp ip;

    public ServerListItemDedicatedPending(DedicatedIp ip) {
        super(ServerListItemType.DedicatedPending);
        Intrinsics.checkNotNullParameter(ip, "ip");
        this.ip = ip;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerListItemDedicatedPending)) {
            return false;
        }
        ServerListItemDedicatedPending item = (ServerListItemDedicatedPending) other;
        return Intrinsics.areEqual(this.ip, item.ip);
    }

    @Override
    public int hashCode() {
        // This reads ip directly, so it relies on the constructor having stored a non-null value.
        return this.ip.hashCode();
    }

    public String toString() {
        return "ServerListItemDedicatedPending(ip=" + this.ip + ")";
    }
}
