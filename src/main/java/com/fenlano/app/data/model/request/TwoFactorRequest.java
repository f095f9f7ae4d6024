package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * A request that can carry the two-factor fields: the stored 2FA token, and on a retry the
 * server's challenge with the code the user typed.
 */
public abstract class TwoFactorRequest implements Cloneable {
    public String twofa;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String challenge;
    public String totp;

    /**
     * A copy of this request with every field; the with* methods change only the copy.
     */
    @SuppressWarnings("unchecked")
    protected <T extends TwoFactorRequest> T copy() {
        try {
            return (T) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a copy of this request with the two-factor fields set; null leaves a field out.
     */
    public TwoFactorRequest withTwoFactor(String token, String challenge, String code) {
        TwoFactorRequest c = copy();
        c.twofa = "1";
        c.twofaToken = token;
        c.challenge = challenge;
        c.totp = code;
        return c;
    }
}
