/*
 * Header row for the dedicated-IP section that holds a count and a WireGuard flag. Both fields
 * feed equals, hashCode and toString, so a change to either one makes the row differ.
 */
package app.ui.adapter;

public final class ServerListItemDedicatedHeader extends RowItem {

    public final int count;

    public final boolean needsWireGuard;

    public ServerListItemDedicatedHeader(int count, boolean needsWireGuard) {
        super(ServerListItemType.DedicatedHeader);
        this.count = count;
        this.needsWireGuard = needsWireGuard;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerListItemDedicatedHeader)) {
            return false;
        }
        ServerListItemDedicatedHeader item = (ServerListItemDedicatedHeader) other;
        if (this.count != item.count) {
            return false;
        }
        if (this.needsWireGuard != item.needsWireGuard) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 * count hash + flag hash. For count 2 and true this
        // gives 31*2 + 1231 = 1293.
        int result = Integer.hashCode(this.count);
        int flagHash = Boolean.hashCode(this.needsWireGuard);
        result *= 31;
        result += flagHash;
        return result;
    }

    public String toString() {
        return "ServerListItemDedicatedHeader(count=" + this.count + ", needsWireGuard=" + this.needsWireGuard + ")";
    }
}
