/*
 * Request body that opens a device sign-in for this install, with all three fields set by the
 * constructor.
 */
package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Starts a device (TV) sign-in for this install.
 */
public class DeviceStartRequestModel {
    /**
     * Written as client_id by both Gson and Moshi, so either serializer sends the same key.
     */
    @SerializedName("client_id")
    @Json(name = "client_id")
    public String clientId;

    public String platform;
    public String locale;

    public DeviceStartRequestModel(String clientId, String platform, String locale) {
        this.clientId = clientId;
        this.platform = platform;
        this.locale = locale;
    }
}
