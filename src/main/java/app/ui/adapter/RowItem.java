/*
 * Base list entry carrying the kind whose ordinal the adapter uses as view type.
 */
package app.ui.adapter;

public abstract class RowItem {
    public final ServerListItemType kind;

    public RowItem(ServerListItemType serverListItemType) {
        this.kind = serverListItemType;
    }
}
