package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.util.Objects;

/**
 * One connectable server: a host on one protocol and port, as the server list gives it (with the
 * shared client settings merged in), or a dedicated IP of the account turned into a server by
 * dedicated(...). A server is dedicated when it has a dedicated id; the with* methods return
 * changed copies and leave this one as it is.
 */
public class ServerConfig {
    private String country;
    private String hostname;
    private int port;
    private String protocol;

    @SerializedName("flag")
    @Json(name = "flag")
    private String flagUrl;

    private String wgPublicKey;

    /** "true" for the server picked by default, "" otherwise. */
    @SerializedName("defaultServer")
    @Json(name = "defaultServer")
    private String default_server;

    @SerializedName("cert")
    @Json(name = "cert")
    private String clientCert;

    @SerializedName("lat")
    @Json(name = "lat")
    private Double latitude;

    @SerializedName("lon")
    @Json(name = "lon")
    private Double longitude;

    private String dedicatedId;
    private String dedicatedIp;
    private String dedicatedEnds;
    private String dedicatedCountryCode;
    private boolean dedicatedTrial;
    private String dedicatedExpires;
    private boolean dedicatedIpChangePending;
    private String connectIp;
    private boolean ultraSeat;
    private String ultraOwnerName;

    /** Marked on the copy shown in lists; not part of the stored server. */
    private transient boolean favourite;

    public ServerConfig() {
    }

    private ServerConfig copy() {
        ServerConfig c = new ServerConfig();
        c.country = country;
        c.hostname = hostname;
        c.port = port;
        c.protocol = protocol;
        c.flagUrl = flagUrl;
        c.wgPublicKey = wgPublicKey;
        c.default_server = default_server;
        c.clientCert = clientCert;
        c.latitude = latitude;
        c.longitude = longitude;
        c.dedicatedId = dedicatedId;
        c.dedicatedIp = dedicatedIp;
        c.dedicatedEnds = dedicatedEnds;
        c.dedicatedCountryCode = dedicatedCountryCode;
        c.dedicatedTrial = dedicatedTrial;
        c.dedicatedExpires = dedicatedExpires;
        c.dedicatedIpChangePending = dedicatedIpChangePending;
        c.connectIp = connectIp;
        c.ultraSeat = ultraSeat;
        c.ultraOwnerName = ultraOwnerName;
        c.favourite = favourite;
        return c;
    }

    /**
     * A dedicated IP as a WireGuard server: the title is shown as its country, the address as its
     * dedicated IP; endingDate is the date it ends, countryCode its upper-case country code.
     */
    public static ServerConfig dedicated(String id, String hostname, int port, String title, String flag, String wgPublicKey, String address, Double latitude, Double longitude, String endingDate, String countryCode) {
        ServerConfig c = new ServerConfig();
        c.dedicatedId = id;
        c.hostname = hostname;
        c.port = port;
        c.protocol = "UDP";
        c.country = title;
        c.flagUrl = flag;
        c.wgPublicKey = wgPublicKey;
        c.dedicatedIp = address;
        c.latitude = latitude;
        c.longitude = longitude;
        c.dedicatedEnds = endingDate;
        c.dedicatedCountryCode = countryCode;
        c.default_server = "";
        return c;
    }

    public ServerConfig withDedicatedState(boolean trial, String expires, boolean ipChangePending) {
        ServerConfig c = copy();
        c.dedicatedTrial = trial;
        c.dedicatedExpires = expires;
        c.dedicatedIpChangePending = ipChangePending;
        return c;
    }

    public ServerConfig withConnectIp(String connectIp) {
        ServerConfig c = copy();
        c.connectIp = connectIp;
        return c;
    }

    /**
     * Marks a dedicated server as a seat on someone's Ultra server; null for a server that is not
     * dedicated.
     */
    public ServerConfig withUltraSeat(String ownerName) {
        if (dedicatedId == null) {
            return null;
        }
        ServerConfig c = copy();
        c.ultraSeat = true;
        c.ultraOwnerName = ownerName;
        return c;
    }

    public String getCountry() {
        return country;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getWgPublicKey() {
        return wgPublicKey;
    }

    public String getDefault_server() {
        return default_server;
    }

    public String getClientCert() {
        return clientCert;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean isDedicated() {
        return dedicatedId != null;
    }

    public String getDedicatedId() {
        return dedicatedId;
    }

    public String getDedicatedIp() {
        return dedicatedIp;
    }

    public String getDedicatedEnds() {
        return dedicatedEnds;
    }

    public String getDedicatedCountryCode() {
        return dedicatedCountryCode;
    }

    public boolean isDedicatedTrial() {
        return dedicatedTrial;
    }

    public String getDedicatedExpires() {
        return dedicatedExpires;
    }

    public boolean isDedicatedIpChangePending() {
        return dedicatedIpChangePending;
    }

    public String getConnectIp() {
        return connectIp;
    }

    public boolean isUltraSeat() {
        return ultraSeat;
    }

    public String getUltraOwnerName() {
        return ultraOwnerName;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * The same host on the same protocol and port (and the same dedicated IP, if any) is the same
     * server, however it was loaded.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerConfig)) {
            return false;
        }
        ServerConfig c = (ServerConfig) other;
        return port == c.port && Objects.equals(hostname, c.hostname) && Objects.equals(protocol, c.protocol) && Objects.equals(dedicatedId, c.dedicatedId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hostname, port, protocol, dedicatedId);
    }

    @Override
    public String toString() {
        return "ServerConfig(" + hostname + ", " + protocol + " " + port + ")";
    }
}
