package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Reply to approving or denying a device sign-in, naming the device it was for.
 */
public class DeviceApproveResponseModel extends SignInResponseModel {
    public String result;
    public String platform;

    @SerializedName("device_name")
    @Json(name = "device_name")
    public String deviceName;
}
