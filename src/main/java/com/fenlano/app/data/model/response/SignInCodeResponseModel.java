package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Reply of the code, verify, restore and change-email calls; status and error come from the
 * sign-in fields.
 */
public class SignInCodeResponseModel extends SignInResponseModel {
    public String result;
    public String email;
    public String username;
    public String password;

    @SerializedName("restore_ticket")
    @Json(name = "restore_ticket")
    public String restoreTicket;

    @SerializedName("password_ticket")
    @Json(name = "password_ticket")
    public String passwordTicket;
}
