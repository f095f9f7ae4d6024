/*
 * Divider row with no data of its own; the shared instance carries the Divider row type.
 */
package app.ui.adapter;

public final class ServerListItemDivider extends RowItem {

    public static final ServerListItemDivider instance = new ServerListItemDivider(ServerListItemType.Divider);

    public ServerListItemDivider(ServerListItemType type) {
        super(type);
    }
}
