/*
 * Row item tagged FreeMonth that wraps one InAppMessage. Equality and hash depend only on that
 * message, so two rows holding equal messages compare equal.
 */
package app.ui.adapter;

import com.fenlano.app.data.model.InAppMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ServerListItemFreeMonth extends RowItem {

    public final InAppMessage message;

    public ServerListItemFreeMonth(InAppMessage message) {
        // The payload matches ServerListItemMessage, but the row type and class differ, so equals
        // keeps the two kinds of row apart.
        super(ServerListItemType.FreeMonth);
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerListItemFreeMonth)) {
            return false;
        }
        ServerListItemFreeMonth item = (ServerListItemFreeMonth) other;
        return Intrinsics.areEqual(this.message, item.message);
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return "ServerListItemFreeMonth(message=" + this.message + ")";
    }
}
