/*
 * Turns any value into text with String.valueOf, encodes it to bytes and wraps them in an F_2
 * together with a media type and the byte length. MEDIA_TYPE is parsed once in the static block
 * from a text/plain UTF-8 string and reused on every call.
 */
package app.converter;

import A5.F_2;
import A5.v_2;

import B5.c_2;

import Y5.l_2;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import r5.i_2;

import y5.a_2;

public final class StringBodyConverter implements l_2 {
    public static final StringBodyConverter INSTANCE = new StringBodyConverter();

    public static final v_2 MEDIA_TYPE;

    static {
        Pattern pattern = v_2.d;
        MEDIA_TYPE = a.b_2.h("text/plain; charset=UTF-8");
    }

    @Override
    public Object e(Object obj) {
        // A null argument becomes the four-letter text "null" rather than failing.
        String string = String.valueOf(obj);
        Charset charset = a_2.a;
        v_2 mediaType = MEDIA_TYPE;
        if (mediaType != null) {
            Pattern pattern = v_2.d;
            Charset declared = mediaType.a(null);
            if (declared == null) {
                // No charset in the media type: retry with an explicit UTF-8 charset
                v_2 result = null;
                try {
                    // If this reparse throws, result stays null. The F_2 then gets a null media
                    // type while the bytes are still encoded with the charset from a_2.a.
                    result = a.b_2.h(mediaType + "; charset=utf-8");
                } catch (IllegalArgumentException unused) {
                }
                mediaType = result;
            } else {
                charset = declared;
            }
        }
        byte[] bytes = string.getBytes(charset);
        i_2.d("this as java.lang.String).getBytes(charset)", bytes);
        int length = bytes.length;
        c_2.c(bytes.length, 0, length);
        return new F_2(mediaType, length, bytes);
    }
}
