package app.map;

/**
 * One pin on the globe: the index of its server in ServerMapView.servers, its position, the flag
 * name drawn in it (the flag URL's last path segment without extension), and whether it is a
 * favourite or a dedicated server.
 */
public final class MarkerInfo {
    public final int serverIndex;
    public final GlobeVector position;
    public final String flagName;
    public final boolean favourite;
    public final boolean dedicated;

    public MarkerInfo(int serverIndex, GlobeVector position, String flagName, boolean favourite, boolean dedicated) {
        this.serverIndex = serverIndex;
        this.position = position;
        this.flagName = flagName;
        this.favourite = favourite;
        this.dedicated = dedicated;
    }

    @Override
    public final String toString() {
        return "MarkerInfo(serverIndex=" + serverIndex + ", position=" + position + ", flagName=" + flagName
                + ", favourite=" + favourite + ", dedicated=" + dedicated + ")";
    }
}
