package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * Reply to the account status call: expiration date (yyyy-MM-dd), subscription, renewal, trial,
 * e-mail state, win-back offer and dedicated IPs, on top of the sign-in fields.
 */
public class AccountStatusResponseModel extends SignInResponseModel {
    public String expiration;
    public String subscription;
    public Boolean renews;
    public WinBackModel winback;
    public List<DedicatedIp> dedicated;

    @SerializedName("email_status")
    @Json(name = "email_status")
    public String emailStatus;

    @SerializedName("in_trial")
    @Json(name = "in_trial")
    public Boolean inTrial;
}
