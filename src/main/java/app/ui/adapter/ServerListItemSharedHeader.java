/*
 * Header row for the shared section with no data of its own; the static instance carries the
 * SharedHeader row type.
 */
package app.ui.adapter;

public final class ServerListItemSharedHeader extends RowItem {

    public static final ServerListItemSharedHeader instance = new ServerListItemSharedHeader(ServerListItemType.SharedHeader);

    public ServerListItemSharedHeader(ServerListItemType type) {
        super(type);
    }
}
