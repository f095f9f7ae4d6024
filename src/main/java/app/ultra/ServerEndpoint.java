package app.ultra;

/**
 * One protocol's endpoint of an Ultra server. connectIp is null unless the server gave an IPv4
 * literal.
 */
public final class ServerEndpoint {
    public final String hostname;
    public final int port;
    public final String publicKey;
    public final String connectIp;

    public ServerEndpoint(String hostname, int port, String publicKey, String connectIp) {
        this.hostname = hostname;
        this.port = port;
        this.publicKey = publicKey;
        this.connectIp = connectIp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServerEndpoint)) return false;
        ServerEndpoint endpoint = (ServerEndpoint) other;
        return this.hostname.equals(endpoint.hostname) && this.port == endpoint.port
                && this.publicKey.equals(endpoint.publicKey)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.connectIp, endpoint.connectIp);
    }

    @Override
    public int hashCode() {
        int result = ((this.hostname.hashCode() * 31 + Integer.hashCode(this.port)) * 31 + this.publicKey.hashCode()) * 31;
        return result + (this.connectIp == null ? 0 : this.connectIp.hashCode());
    }

    @Override
    public String toString() {
        // The public key is kept out of the text form, as with CryptoKey.
        return "ServerEndpoint(hostname=" + this.hostname + ", port=" + this.port + ", connectIp=" + this.connectIp + ")";
    }
}
