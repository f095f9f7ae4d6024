package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Asks for a sign-in code by e-mail, or verifies a typed code, by address or by ticket.
 */
public class SignInCodeRequestModel implements TwoFactorRequest {
    public String email;
    public String password;
    public String ticket;
    public String code;
    public String locale;
    public String twofa;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String challenge;
    public String totp;

    private SignInCodeRequestModel copy() {
        SignInCodeRequestModel c = new SignInCodeRequestModel();
        c.email = this.email;
        c.password = this.password;
        c.ticket = this.ticket;
        c.code = this.code;
        c.locale = this.locale;
        c.twofa = this.twofa;
        c.twofaToken = this.twofaToken;
        c.challenge = this.challenge;
        c.totp = this.totp;
        return c;
    }

    public static SignInCodeRequestModel send(String email, String locale) {
        SignInCodeRequestModel model = new SignInCodeRequestModel();
        model.email = email;
        model.locale = locale;
        return model;
    }

    /**
     * Asks for a code for an account whose password is known, so the code confirms the address.
     */
    public static SignInCodeRequestModel sendToAccount(String email, String password, String locale) {
        SignInCodeRequestModel model = send(email, locale);
        model.password = password;
        return model;
    }

    public static SignInCodeRequestModel verify(String email, String code) {
        SignInCodeRequestModel model = new SignInCodeRequestModel();
        model.email = email;
        model.code = code;
        return model;
    }

    public static SignInCodeRequestModel verifyTicket(String ticket, String code) {
        SignInCodeRequestModel model = new SignInCodeRequestModel();
        model.ticket = ticket;
        model.code = code;
        return model;
    }

    @Override
    public SignInCodeRequestModel withTwoFactor(String token, String challenge, String code) {
        SignInCodeRequestModel c = copy();
        c.twofa = "1";
        c.twofaToken = token;
        c.challenge = challenge;
        c.totp = code;
        return c;
    }
}
