/*
 * Holds a server list answer: an IP map, an optional default server, favourites and spares.
 * Equality compares all four fields, the default server null-safely.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class ServerReply {

    public final Map ips;
    public final String defaultServer;
    public final ArrayList favourites;
    public final Map spares;

    public ServerReply(Map map, String str, ArrayList arrayList, Map map2) {
        this.ips = map;
        this.defaultServer = str;
        this.favourites = arrayList;
        this.spares = map2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ServerReply) {
                ServerReply serverReply = (ServerReply) obj;
                if (this.ips.equals(serverReply.ips) && Intrinsics.areEqual(this.defaultServer, serverReply.defaultServer) && this.favourites.equals(serverReply.favourites) && this.spares.equals(serverReply.spares)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The default server may be null and counts as 0, while the three collections are hashed
        // directly and must be non-null. The result is ((ips*31 + default)*31 + favourites)*31 +
        // spares, built over the same fields equals compares.
        int hash = (this.ips.hashCode() * 31) + (this.defaultServer == null ? 0 : this.defaultServer.hashCode());
        return this.spares.hashCode() + ((this.favourites.hashCode() + (hash * 31)) * 31);
    }

    public final String toString() {
        return "Reply(ips=" + this.ips + ", defaultServer=" + this.defaultServer + ", favourites=" + this.favourites + ", spares=" + this.spares + ")";
    }
}
