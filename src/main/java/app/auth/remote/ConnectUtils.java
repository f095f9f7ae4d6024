package app.auth.remote;

import com.fenlano.app.data.model.response.SignInResponseModel;

import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

public abstract class ConnectUtils {
    public static volatile Boolean cachedFlag;
    /**
     * Five retry delays, growing from 2 s to 60 s.
     */
    public static final long[] retryDelaysMs = {2000, 5000, 15000, 30000, 60000};

    // Stable bucket in 0..99 derived from the first 8 bytes of a SHA-256 hash.
    public static int bucketOf(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = "t226-move:".concat(str).getBytes(y5.a_2.a);
            r5.i_2.d("getBytes(...)", bytes);
            byte[] digest = messageDigest.digest(bytes);
            long j = 0;
            // Packs the first 8 digest bytes big-endian into a long; masking with 255 stops sign
            // extension of negative bytes.
            for (int i = 0; i < 8; i++) {
                j = (j << 8) | (digest[i] & 255);
            }
            // Unsigned remainder keeps the result in 0..99 even when the top bit of j is set.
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
            if (!android.support.v4.media.session.a_2.n(charAt)) {
                builder.append(charAt);
            }
        }
        String filterNot = builder.toString();
        ArrayList arrayList = new ArrayList(filterNot.length());
        for (int i = 0; i < filterNot.length(); i++) {
            char charAt = filterNot.charAt(i);
            if (Character.isDigit(charAt)) {
                // Character.digit maps a Unicode digit to its value 0..9, and adding 48 turns that
                // into '0'..'9'.
                charAt = (char) (Character.digit(charAt, 10) + 48);
            }
            arrayList.add(Character.valueOf(charAt));
        }
        return e5.j.p0(arrayList, "", null, null, null, 62);
    }

    /**
     * A 404 always gives a fresh model with status "not_found"; otherwise the error body is parsed
     * when present, falling back to a fresh model, and status becomes "socket_error" or "error".
     */
    public static SignInResponseModel errorToModel(Throwable th, Class cls) {
        try {
            SignInResponseModel signInResponseModel = null;
            r5.i_2.e("error", th);
            boolean z = th instanceof Y5.o_2;
            if (z && ((Y5.o_2) th).m == 404) {
                // cls must have a public no-argument constructor, or the reflective call throws.
                SignInResponseModel signInResponseModel2 = (SignInResponseModel) cls.getDeclaredConstructor(null).newInstance(null);
                signInResponseModel2.status = "not_found";
                r5.i_2.d("apply(...)", signInResponseModel2);
                return signInResponseModel2;
            }
            Y5.o_2 httpException = z ? (Y5.o_2) th : null;
            Y5.P_2 response;
            A5.L_2 errorBody;
            if (httpException != null && (response = httpException.n) != null && (errorBody = response.c) != null) {
                Object parsed;
                try {
                    x4.l_2 adapter = O3.c_2.a.a(cls);
                    N5.j source = errorBody.e();
                    parsed = (SignInResponseModel) adapter.b(new x4.q_2(source));
                } catch (Throwable th2) {
                    parsed = com.bumptech.glide.c_2.k(th2);
                }
                // A failed parse is turned into null here, so the fresh-instance fallback below
                // takes over.
                if (parsed instanceof d5.g_2) {
                    parsed = null;
                }
                signInResponseModel = (SignInResponseModel) parsed;
            }
            if (signInResponseModel == null) {
                signInResponseModel = (SignInResponseModel) cls.getDeclaredConstructor(null).newInstance(null);
            }
            signInResponseModel.status = th instanceof SocketException ? "socket_error" : "error";
            return signInResponseModel;
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * Adds "share" only when num2 is non-null; num must not be null, since it is unboxed.
     */
    public static Map buildAnalyticsParams(String str, String str2, boolean z, String str3, Integer num, Integer num2) {
        return e5.y_2.R(e5.i_2.O(new d5.f_2[]{new d5.f_2("from", str), new d5.f_2("to", str2), new d5.f_2("had_stored_choice", Boolean.valueOf(z)), new d5.f_2("reason", str3), new d5.f_2("arm", "moved"), new d5.f_2("bucket", Integer.valueOf(num.intValue())), num2 != null ? new d5.f_2("share", Integer.valueOf(num2.intValue())) : null}));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave a method that does not declare it.
        throw (T) thrown;
    }
}
