package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Creates an account from a Play purchase; the install hash is sent as the obfuscated account id
 * so one purchase registers once.
 */
public class RegisterRequestModel implements TwoFactorRequest {
    public String email;
    public String password;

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

    @SerializedName("install_hash")
    @Json(name = "install_hash")
    public String installHash;

    public String twofa;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String challenge;
    public String totp;

    public RegisterRequestModel(String email, String password, String purchaseToken, String productId, String locale, String passwordTicket) {
        this.email = email;
        this.password = password;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.locale = locale;
        this.passwordTicket = passwordTicket;
    }

    private RegisterRequestModel copy() {
        RegisterRequestModel c = new RegisterRequestModel(this.email, this.password, this.purchaseToken, this.productId, this.locale, this.passwordTicket);
        c.installHash = this.installHash;
        c.twofa = this.twofa;
        c.twofaToken = this.twofaToken;
        c.challenge = this.challenge;
        c.totp = this.totp;
        return c;
    }

    public RegisterRequestModel withInstallHash(String installHash) {
        RegisterRequestModel c = copy();
        c.installHash = installHash;
        return c;
    }

    @Override
    public RegisterRequestModel withTwoFactor(String token, String challenge, String code) {
        RegisterRequestModel c = copy();
        c.twofa = "1";
        c.twofaToken = token;
        c.challenge = challenge;
        c.totp = code;
        return c;
    }
}
