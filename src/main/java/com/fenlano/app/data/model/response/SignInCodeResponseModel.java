package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Reply to the code, verify, restore and change-email calls: on success it carries the account
 * credentials, or a result such as "no_service", or a ticket to go on with.
 */
public class SignInCodeResponseModel extends SignInResponseModel {
    public String result;
    public String email;
    public String username;
    public String password;
    /** The ticket of a started e-mail change, which its confirmation sends back. */
    public String ticket;

    @SerializedName("restore_ticket")
    @Json(name = "restore_ticket")
    public String restoreTicket;

    @SerializedName("password_ticket")
    @Json(name = "password_ticket")
    public String passwordTicket;
}
