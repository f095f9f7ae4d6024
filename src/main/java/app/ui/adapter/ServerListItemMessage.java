/*
 * Row item tagged Message that wraps one InAppMessage, compared and hashed only through that
 * message.
 */
package app.ui.adapter;

import com.fenlano.app.data.model.InAppMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ServerListItemMessage extends RowItem {

    public final InAppMessage message;

    public ServerListItemMessage(InAppMessage message) {
        super(ServerListItemType.Message);
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the same class matches, so a FreeMonth row that wraps an equal message is still
        // unequal to this one.
        if (!(other instanceof ServerListItemMessage)) {
            return false;
        }
        ServerListItemMessage item = (ServerListItemMessage) other;
        return Intrinsics.areEqual(this.message, item.message);
    }

    @Override
    public int hashCode() {
        // The hash mirrors equals by using only message.
        return this.message.hashCode();
    }

    public String toString() {
        return "ServerListItemMessage(message=" + this.message + ")";
    }
}
