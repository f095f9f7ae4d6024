/*
 * Section title row keyed by an int resource id and tagged with the SectionTitle row type.
 * Equality and hash use only titleRes.
 */
package app.ui.adapter;

public final class ServerListItemSectionTitle extends RowItem {

    public final int titleRes;

    public ServerListItemSectionTitle(int titleRes) {
        super(ServerListItemType.SectionTitle);
        this.titleRes = titleRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class check keeps a SectionTitle and a Header with the same titleRes from being
        // equal.
        if (!(other instanceof ServerListItemSectionTitle)) {
            return false;
        }
        ServerListItemSectionTitle item = (ServerListItemSectionTitle) other;
        if (this.titleRes != item.titleRes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.titleRes);
    }

    public String toString() {
        return "ServerListItemSectionTitle(titleRes=" + this.titleRes + ")";
    }
}
