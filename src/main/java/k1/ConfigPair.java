package k1;

/**
 * The plan a WireGuard start follows (StartTunnelObserver): the connection request to use and
 * the server to use it for, which may differ from the ones first asked for.
 */
public final class ConfigPair {
    public final Object request;
    public final Object server;

    public ConfigPair(Object request, Object server) {
        this.request = request;
        this.server = server;
    }
}
