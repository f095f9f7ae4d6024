/*
 * Row item that wraps one ServerConfig and is tagged with the Config row type. Equality and hash
 * come only from the wrapped config, so rows built from equal configs compare equal.
 */
package app.ui.adapter;

import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ServerListItemConfig extends RowItem {

    public final ServerConfig config;

    public ServerListItemConfig(ServerConfig config) {
        super(ServerListItemType.Config);
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerListItemConfig)) {
            return false;
        }
        ServerListItemConfig item = (ServerListItemConfig) other;
        // The class check above means a row of another item class never matches, even if it holds
        // the same config.
        return Intrinsics.areEqual(this.config, item.config);
    }

    @Override
    public int hashCode() {
        return this.config.hashCode();
    }

    public String toString() {
        return "ServerListItemConfig(config=" + this.config + ")";
    }
}
