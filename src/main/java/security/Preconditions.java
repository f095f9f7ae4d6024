package security;

import app.security.CredentialCipher;

import javax.crypto.SecretKey;

/**
 * The keystore AES-GCM key that seals the two-factor token (TwoFaTokenStore); it has an alias of
 * its own, apart from the account password's key.
 */
public final class Preconditions {
    private static final String ALIAS = "twofa_token";

    private Preconditions() {
    }

    /** The key, created in the Android keystore on first use. */
    public static SecretKey provideKey() throws Exception {
        return CredentialCipher.keystoreKey(ALIAS);
    }
}
