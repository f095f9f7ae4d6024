package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Credentials sent to login, status, server list, protocol parameters and account deletion; the
 * with* methods return copies asking for localized text, the account's IPs and Ultra data.
 */
public class LoginRequestModel implements TwoFactorRequest {
    public String username;
    public String password;
    public String locale;
    public String ips;
    public String ultra;
    public String twofa;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String challenge;
    public String totp;

    public LoginRequestModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    private LoginRequestModel copy() {
        LoginRequestModel c = new LoginRequestModel(this.username, this.password);
        c.locale = this.locale;
        c.ips = this.ips;
        c.ultra = this.ultra;
        c.twofa = this.twofa;
        c.twofaToken = this.twofaToken;
        c.challenge = this.challenge;
        c.totp = this.totp;
        return c;
    }

    public LoginRequestModel withLocale(String locale) {
        LoginRequestModel c = copy();
        c.locale = locale;
        return c;
    }

    public LoginRequestModel withIps() {
        LoginRequestModel c = copy();
        c.ips = "1";
        return c;
    }

    /**
     * Asks for Ultra memberships only when Ultra is enabled; otherwise the field is left out.
     */
    public LoginRequestModel withUltra(boolean enabled) {
        LoginRequestModel c = copy();
        c.ultra = enabled ? "1" : null;
        return c;
    }

    @Override
    public LoginRequestModel withTwoFactor(String token, String challenge, String code) {
        LoginRequestModel c = copy();
        c.twofa = "1";
        c.twofaToken = token;
        c.challenge = challenge;
        c.totp = code;
        return c;
    }
}
