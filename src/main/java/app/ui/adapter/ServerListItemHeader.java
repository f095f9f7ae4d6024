/*
 * Header row identified by an int resource id. Equals, hashCode and toString all use only
 * titleRes, so two headers with the same id are equal.
 */
package app.ui.adapter;

public final class ServerListItemHeader extends RowItem {

    public final int titleRes;

    public ServerListItemHeader(int titleRes) {
        super(ServerListItemType.Header);
        this.titleRes = titleRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerListItemHeader)) {
            return false;
        }
        ServerListItemHeader item = (ServerListItemHeader) other;
        if (this.titleRes != item.titleRes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so the hash equals titleRes.
        return Integer.hashCode(this.titleRes);
    }

    public String toString() {
        return "ServerListItemHeader(titleRes=" + this.titleRes + ")";
    }
}
