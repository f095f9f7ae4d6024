package app.converter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

import java.nio.charset.Charset;

/**
 * Serializes any object as a text/plain request body via String.valueOf, so null becomes the text
 * "null".
 */
public final class StringBodyConverter implements Converter {
    public static final StringBodyConverter INSTANCE = new StringBodyConverter();

    public static final MediaType MEDIA_TYPE;

    static {
        // Parsed once at class load; every body this converter makes starts from this media type.
        MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");
    }

    @Override
    public Object convert(Object obj) {
        String string = String.valueOf(obj);
        Charset charset = Charsets.UTF_8;
        MediaType mediaType = MEDIA_TYPE;
        if (mediaType != null) {
            Charset declared = mediaType.charset(null);
            // When the media type declares no charset, the bytes are UTF-8 and the header is
            // rewritten to say so; if that rewrite fails to parse, the body goes out with a null
            // media type.
            if (declared == null) {
                // No charset in the media type: retry with an explicit UTF-8 charset
                MediaType result = null;
                try {
                    result = MediaType.get(mediaType + "; charset=utf-8");
                } catch (IllegalArgumentException unused) {
                }
                mediaType = result;
            } else {
                // A declared charset wins over the UTF-8 default, so header and bytes always
                // agree.
                charset = declared;
            }
        }
        byte[] bytes = string.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        // Bounds check of offset 0 and full length against the array; it cannot fail here because
        // both come from the same array.
        Util.checkOffsetAndCount(bytes.length, 0, length);
        return RequestBody.create(bytes, mediaType, 0, length);
    }
}
