package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Reply to the start of a device (TV) sign-in: the codes to show and poll with, the link to open,
 * and the lifetime and poll interval in seconds.
 */
public class DeviceStartResponseModel extends SignInResponseModel {
    @SerializedName("device_code")
    @Json(name = "device_code")
    public String deviceCode;

    @SerializedName("user_code")
    @Json(name = "user_code")
    public String userCode;

    @SerializedName("verification_uri")
    @Json(name = "verification_uri")
    public String verificationUri;

    @SerializedName("verification_uri_complete")
    @Json(name = "verification_uri_complete")
    public String verificationUriComplete;

    @SerializedName("expires_in")
    @Json(name = "expires_in")
    public int expiresIn;

    public int interval;
}
