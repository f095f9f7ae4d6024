package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Approves or denies a device sign-in shown by its code; action is "approve" or "deny".
 */
public class DeviceApproveRequestModel extends TwoFactorRequest {
    @SerializedName("device_id")
    @Json(name = "device_id")
    public String deviceId;

    public String action;
    public String code;
    public String assertion;

    public DeviceApproveRequestModel(String deviceId, String action, String code, String assertion) {
        this.deviceId = deviceId;
        this.action = action;
        this.code = code;
        this.assertion = assertion;
    }
}
