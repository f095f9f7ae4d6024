/*
 * Keeps one two-factor token in shared preferences under "twofa_token", encrypted with AES-GCM
 * using the key from Preconditions.provideKey. writeToken encrypts the token, prefixes the IV and
 * Base64-encodes the result; readToken reverses these steps. Both methods log only the exception
 * class and fall back to null.
 */
package app.auth.remote;

import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import security.Preconditions;
import app.analytics2.AppPreferences;
import kotlin.text.Charsets;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class TwoFaTokenStore implements ConnectEvent {
    public final AppPreferences storage;

    public TwoFaTokenStore(AppPreferences storage) {
        this.storage = storage;
    }

    @Override
    public final String readToken() {
        // With nothing stored, it returns null without touching the cipher.
        String string = ((SharedPreferences) this.storage.preferences).getString("twofa_token", null);
        if (string == null) {
            return null;
        }
        try {
            // Flag 2 is NO_WRAP, which matches the encoding used in writeToken.
            byte[] decoded = Base64.decode(string, 2);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes hold the IV, the rest is the ciphertext.
            cipher.init(2, Preconditions.provideKey(), new GCMParameterSpec(128, decoded, 0, 12));
            // The 128-bit tag is verified here. A wrong key or altered data throws, and the method
            // then returns null.
            byte[] doFinal = cipher.doFinal(decoded, 12, decoded.length - 12);
            Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
            return new String(doFinal, Charsets.UTF_8);
        } catch (Exception e) {
            Timber.w("KeystoreBox.open failed, %s", e.getClass().getSimpleName());
            return null;
        }
    }

    @Override
    public final void writeToken(String token) {
        String encoded;
        // A null token, or a failed encryption, stores null, which removes the saved token. commit
        // writes the change synchronously.
        if (token != null) {
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // On init the cipher generates a fresh IV. readToken assumes that IV is 12 bytes
                // long.
                cipher.init(1, Preconditions.provideKey());
                byte[] iv = cipher.getIV();
                Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
                byte[] bytes = token.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                byte[] doFinal = cipher.doFinal(bytes);
                Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
                // copyOf enlarges the IV array to the full length, and the ciphertext is then
                // copied in after the IV.
                byte[] copyOf = Arrays.copyOf(iv, iv.length + doFinal.length);
                System.arraycopy(doFinal, 0, copyOf, iv.length, doFinal.length);
                Intrinsics.checkNotNull(copyOf);
                encoded = Base64.encodeToString(copyOf, 2);
            } catch (Exception e) {
                Timber.w("KeystoreBox.seal failed, %s", e.getClass().getSimpleName());
                encoded = null;
            }
        } else {
            encoded = null;
        }
        ((SharedPreferences) this.storage.preferences).edit().putString("twofa_token", encoded).commit();
    }
}
