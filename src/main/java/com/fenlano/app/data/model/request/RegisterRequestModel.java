/*
 * Request body for the sign-up call made from a purchase. The constructor fills the account,
 * purchase, locale and ticket fields. withInstallHash adds the install hash on a copy, and the
 * two-factor fields come from TwoFactorRequest.
 */
package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Creates an account from a Play purchase; the install hash is sent as the obfuscated account id
 * so one purchase registers once.
 */
public class RegisterRequestModel extends TwoFactorRequest {
    public String email;
    public String password;

    /**
     * purchase_token and product_id are the keys for both Gson and Moshi.
     */
    @SerializedName("purchase_token")
    @Json(name = "purchase_token")
    public String purchaseToken;

    @SerializedName("product_id")
    @Json(name = "product_id")
    public String productId;

    public String locale;

    @SerializedName("password_ticket")
    @Json(name = "password_ticket")
    public String passwordTicket;

    /**
     * The constructor leaves this null; only withInstallHash sets it.
     */
    @SerializedName("install_hash")
    @Json(name = "install_hash")
    public String installHash;


    public RegisterRequestModel(String email, String password, String purchaseToken, String productId, String locale, String passwordTicket) {
        this.email = email;
        this.password = password;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.locale = locale;
        this.passwordTicket = passwordTicket;
    }

    /**
     * Works on copy(), a clone of every field, so this request keeps no hash and stays reusable.
     */
    public RegisterRequestModel withInstallHash(String installHash) {
        RegisterRequestModel c = copy();
        c.installHash = installHash;
        return c;
    }
}
