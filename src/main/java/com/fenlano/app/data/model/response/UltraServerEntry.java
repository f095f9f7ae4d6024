/*
 * Describes one server entry from a JSON reply, with nested types for its per-protocol endpoints
 * and its key and address records. The Gson and Moshi annotations map the snake_case keys.
 */
package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.squareup.moshi.Json;

public class UltraServerEntry {
    public String id;
    public String title;
    public String replaces;
    public String name;
    public String status;
    /**
     * Boxed, so a missing coordinate stays null rather than becoming 0.
     */
    public Double lat;
    public Double lon;
    public String country;
    public String flag;
    public String ip;
    public List<UltraCryptoId> cryptoids;
    public List<UltraCryptoId> obfsids;
    public Endpoints endpoints;
    public String expires;

    @SerializedName("ip_change_pending")
    @Json(name = "ip_change_pending")
    public Boolean ipChangePending;

    @SerializedName("owner_name")
    @Json(name = "owner_name")
    public String ownerName;

    /**
     * Each field stays null when the reply omits that protocol's object.
     */
    public static class Endpoints {
        public Endpoint awg;
        public Endpoint awg2;
        public Endpoint wg;
    }

    public static class Endpoint {
        public String pubkey;
        public String ip;
        public String host;
        public Integer port;
    }

    public static class UltraCryptoId {
        public String privatekey;
        public String ip;
        /**
         * Typed Object, so whatever JSON value type the id has binds without a fixed Java type.
         */
        public Object id;

        @SerializedName("last_used")
        @Json(name = "last_used")
        public String lastUsed;
    }
}
