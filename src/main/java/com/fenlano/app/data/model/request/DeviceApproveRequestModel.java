package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Approves or denies a device sign-in shown by its code; action is "approve" or "deny".
 */
public class DeviceApproveRequestModel implements TwoFactorRequest {
    @SerializedName("device_id")
    @Json(name = "device_id")
    public String deviceId;

    public String action;
    public String code;
    public String assertion;
    public String twofa;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String challenge;
    public String totp;

    public DeviceApproveRequestModel(String deviceId, String action, String code, String assertion) {
        this.deviceId = deviceId;
        this.action = action;
        this.code = code;
        this.assertion = assertion;
    }

    @Override
    public DeviceApproveRequestModel withTwoFactor(String token, String challenge, String code) {
        DeviceApproveRequestModel c = new DeviceApproveRequestModel(this.deviceId, this.action, this.code, this.assertion);
        c.twofa = "1";
        c.twofaToken = token;
        c.challenge = challenge;
        c.totp = code;
        return c;
    }
}
