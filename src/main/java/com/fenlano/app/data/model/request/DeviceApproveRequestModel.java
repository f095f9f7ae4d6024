package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Shows, approves or denies a device sign-in by its code; action is "show", "approve" or "deny".
 */
public class DeviceApproveRequestModel extends TwoFactorRequest {
    @SerializedName("device_id")
    @Json(name = "device_id")
    public String deviceId;

    public String action;
    public String code;
    public String assertion;
    /** The signed-in account the code is shown, approved or denied for. */
    public String username;
    public String password;

    public DeviceApproveRequestModel(String deviceId, String action, String code, String assertion) {
        this.deviceId = deviceId;
        this.action = action;
        this.code = code;
        this.assertion = assertion;
    }
}
