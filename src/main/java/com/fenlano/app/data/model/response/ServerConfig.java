package com.fenlano.app.data.model.response;

/**
 * One VPN server of the list. A dedicated server carries the id of its dedicated IP and may carry
 * the IPv4 address to connect to instead of its hostname.
 */
public class ServerConfig {
    public String hostname;
    public String dedicatedId;
    public String connectIp;

    public String getHostname() {
        return this.hostname;
    }

    public boolean isDedicated() {
        return this.dedicatedId != null;
    }

    public String getConnectIp() {
        return this.connectIp;
    }
}
