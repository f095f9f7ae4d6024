/*
 * ServerEvent carrying a server list; the constructor stores the given list reference.
 */
package app.auth.remote;

import java.util.List;

public final class ServerListUpdate implements ServerEvent {
    public final List servers;

    public ServerListUpdate(List list) {
        this.servers = list;
    }
}
