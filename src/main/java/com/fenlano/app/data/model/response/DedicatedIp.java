package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * A dedicated (personal) IP of the account as the server lists it; status is "active", "ending"
 * or "pending". Boxed values stay null when the key is absent.
 */
public class DedicatedIp {
    public String id;
    public String title;
    public String status;
    public String hostname;
    public String flag;
    public String wgpubkey;
    public String ip;
    public Double lat;
    public Double lon;
    public String expires;
    public String country;
    public Boolean trial;

    @SerializedName("ip_change_pending")
    @Json(name = "ip_change_pending")
    public Boolean ipChangePending;

    @SerializedName("connect_ip")
    @Json(name = "connect_ip")
    public String connectIp;
}
