/*
 * Favourite entry identified by hostname alone. equals and hashCode ignore country, so two entries
 * with the same host but different countries are equal and a set keeps only one of them. matches
 * compares the stored hostname with a ServerConfig's hostname. It is false when the ServerConfig
 * or the stored hostname is null.
 */
package com.fenlano.app.data.model;

import com.fenlano.app.data.model.response.ServerConfig;

import java.util.Objects;

public class FavouriteServer {
    private String country;
    private String hostname;

    public FavouriteServer(String hostname, String country) {
        this.hostname = hostname;
        this.country = country;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof FavouriteServer) {
            // Two entries with null hostnames are equal here, and hashCode returns 0 for both,
            // which keeps the two methods consistent.
            return Objects.equals(((FavouriteServer) obj).hostname, this.hostname);
        }
        return false;
    }

    public String getFQDN() {
        return this.hostname;
    }

    @Override
    public int hashCode() {
        String str = this.hostname;
        return str == null ? 0 : str.hashCode();
    }

    public boolean matches(ServerConfig serverConfig) {
        if (serverConfig == null) {
            return false;
        }
        String str = this.hostname;
        return str != null && str.equals(serverConfig.getHostname());
    }
}
