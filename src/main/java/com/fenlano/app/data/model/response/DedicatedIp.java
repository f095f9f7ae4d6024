package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * One entry of the "dedicated" list: a dedicated IP with its server, state ("active", "ending",
 * "pending") and dates. Coordinates and flags are boxed so a missing value stays null.
 */
public class DedicatedIp {
    public String id;
    public String title;
    public String status;
    public String hostname;
    public String wgpubkey;
    public String flag;
    public String ip;
    public Double lat;
    public Double lon;
    public String country;
    public String expires;
    public Boolean trial;

    @SerializedName("ip_change_pending")
    @Json(name = "ip_change_pending")
    public Boolean ipChangePending;

    @SerializedName("connect_ip")
    @Json(name = "connect_ip")
    public String connectIp;
}
