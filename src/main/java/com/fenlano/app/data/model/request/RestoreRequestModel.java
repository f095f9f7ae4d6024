package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Restores an account: from a Play purchase, by signing up with name and e-mail, or by e-mail.
 */
public class RestoreRequestModel implements TwoFactorRequest {
    @SerializedName("purchase_token")
    @Json(name = "purchase_token")
    public String purchaseToken;

    @SerializedName("product_id")
    @Json(name = "product_id")
    public String productId;

    public String username;
    public String password;
    public String fullname;
    public String email;
    public String origin;
    public String locale;
    public String twofa;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String challenge;
    public String totp;

    private RestoreRequestModel copy() {
        RestoreRequestModel c = new RestoreRequestModel();
        c.purchaseToken = this.purchaseToken;
        c.productId = this.productId;
        c.username = this.username;
        c.password = this.password;
        c.fullname = this.fullname;
        c.email = this.email;
        c.origin = this.origin;
        c.locale = this.locale;
        c.twofa = this.twofa;
        c.twofaToken = this.twofaToken;
        c.challenge = this.challenge;
        c.totp = this.totp;
        return c;
    }

    public static RestoreRequestModel purchase(String purchaseToken, String productId, String locale) {
        RestoreRequestModel model = new RestoreRequestModel();
        model.purchaseToken = purchaseToken;
        model.productId = productId;
        model.locale = locale;
        return model;
    }

    public static RestoreRequestModel signUp(String username, String password, String fullname, String email, String locale) {
        RestoreRequestModel model = new RestoreRequestModel();
        model.username = username;
        model.password = password;
        model.fullname = fullname;
        model.email = email;
        model.locale = locale;
        return model;
    }

    public static RestoreRequestModel email(String email, String origin, String locale) {
        RestoreRequestModel model = new RestoreRequestModel();
        model.email = email;
        model.origin = origin;
        model.locale = locale;
        return model;
    }

    @Override
    public RestoreRequestModel withTwoFactor(String token, String challenge, String code) {
        RestoreRequestModel c = copy();
        c.twofa = "1";
        c.twofaToken = token;
        c.challenge = challenge;
        c.totp = code;
        return c;
    }
}
