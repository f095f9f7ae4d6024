package com.fenlano.app.data.model.request;

/**
 * A request that can carry the two-factor fields: the stored 2FA token, and on a retry the
 * server's challenge with the code the user typed.
 */
public interface TwoFactorRequest {
    /**
     * Returns a copy of this request with the two-factor fields set; null leaves a field out.
     */
    TwoFactorRequest withTwoFactor(String token, String challenge, String code);
}
