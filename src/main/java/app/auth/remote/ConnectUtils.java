/*
 * Static helpers for the connect flow: a stable 0..99 bucket from a salted SHA-256 of a string,
 * whitespace removal with digit normalization, turning a failed sign-in call into a response model
 * with a status string, and an analytics parameter map. Checked exceptions from hashing and
 * reflection leave through rethrow unchecked, so callers need no throws clauses.
 */
package app.auth.remote;

import app.network.api.GsonHolder;

import com.fenlano.app.data.model.response.SignInResponseModel;
import com.squareup.moshi.JsonAdapter;

import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ConnectUtils {
    public static volatile Boolean cachedFlag;
    /**
     * Five increasing delays in milliseconds, from 2 s up to 60 s.
     */
    public static final long[] retryDelaysMs = {2000, 5000, 15000, 30000, 60000};

    // Stable bucket in 0..99 derived from the first 8 bytes of a SHA-256 hash.
    public static int bucketOf(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // The fixed prefix salts the hash, so the same input always lands in the same bucket.
            byte[] bytes = "t226-move:".concat(str).getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            long j = 0;
            // Packs the first 8 digest bytes big-endian into one long; masking with 255 stops
            // negative bytes from sign-extending.
            for (int i = 0; i < 8; i++) {
                j = (j << 8) | (digest[i] & 255);
            }
            // Unsigned remainder keeps the result in 0..99 even when the top bit makes j negative;
            // e.g. bytes 00 00 00 00 00 00 01 05 give 261, so bucket 61.
            return (int) Long.remainderUnsigned(j, 100L);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Drops filtered characters and normalizes any Unicode digit to its ASCII form.
    public static String digitsOnly(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Only whitespace is dropped; letters and punctuation are kept, so " 1 2a" becomes
            // "12a".
            if (!kotlin.text.CharsKt.isWhitespace(charAt)) {
                builder.append(charAt);
            }
        }
        String filterNot = builder.toString();
        ArrayList arrayList = new ArrayList(filterNot.length());
        for (int i = 0; i < filterNot.length(); i++) {
            char charAt = filterNot.charAt(i);
            if (Character.isDigit(charAt)) {
                // Character.digit maps any Unicode decimal digit to 0..9, and adding 48 gives the
                // ASCII char, e.g. an Arabic-Indic three becomes '3'.
                charAt = (char) (Character.digit(charAt, 10) + 48);
            }
            arrayList.add(Character.valueOf(charAt));
        }
        return CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
    }

    public static SignInResponseModel errorToModel(Throwable th, Class cls) {
        try {
            SignInResponseModel signInResponseModel = null;
            Intrinsics.checkNotNullParameter(th, "error");
            boolean z = th instanceof HttpException;
            // A 404 skips body parsing and yields a fresh model with status "not_found"; cls needs
            // a no-arg constructor.
            if (z && ((HttpException) th).code() == 404) {
                SignInResponseModel signInResponseModel2 = (SignInResponseModel) cls.getDeclaredConstructor(null).newInstance(null);
                signInResponseModel2.status = "not_found";
                Intrinsics.checkNotNullExpressionValue(signInResponseModel2, "apply(...)");
                return signInResponseModel2;
            }
            HttpException httpException = z ? (HttpException) th : null;
            Response response;
            ResponseBody errorBody;
            if (httpException != null && (response = httpException.response()) != null && (errorBody = response.errorBody()) != null) {
                Object parsed;
                // Any failure reading or parsing the error body becomes a Result failure and then
                // null, so a malformed body falls back to an empty model.
                try {
                    JsonAdapter adapter = GsonHolder.moshi.adapter(cls);
                    BufferedSource source = errorBody.source();
                    parsed = (SignInResponseModel) adapter.fromJson(source);
                } catch (Throwable th2) {
                    parsed = kotlin.ResultKt.createFailure(th2);
                }
                if (parsed instanceof kotlin.Result.Failure) {
                    parsed = null;
                }
                signInResponseModel = (SignInResponseModel) parsed;
            }
            if (signInResponseModel == null) {
                signInResponseModel = (SignInResponseModel) cls.getDeclaredConstructor(null).newInstance(null);
            }
            // Overwrites any status the parsed body carried: a SocketException gives
            // "socket_error", anything else, including non-404 HTTP errors, gives "error".
            signInResponseModel.status = th instanceof SocketException ? "socket_error" : "error";
            return signInResponseModel;
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    public static Map buildAnalyticsParams(String str, String str2, boolean z, String str3, Integer num, Integer num2) {
        // num must be non-null or intValue throws; share is added only when num2 is non-null,
        // while null from, to or reason stay as null values.
        return MapsKt.toMap((Iterable<Pair<String, Object>>) (java.util.List) ArraysKt.filterNotNull(new Pair[]{new Pair("from", str), new Pair("to", str2), new Pair("had_stored_choice", Boolean.valueOf(z)), new Pair("reason", str3), new Pair("arm", "moved"), new Pair("bucket", Integer.valueOf(num.intValue())), num2 != null ? new Pair("share", Integer.valueOf(num2.intValue())) : null}));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable propagates unchanged; the
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
