/*
 * Changes how one delegate adapter reads and writes, according to a mode fixed at construction. In
 * mode 0, which ExactTypeAdapterFactory uses, the delegate reads from reader.w() and reader.F()
 * always follows, so a failed read yields null instead of ending the enclosing read. Other modes
 * handle an o_2.NULL token or a null value themselves and pass everything else to the delegate.
 */
package app.network.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

// mode 0: values that fail to parse are logged and read as null; mode 1: null-safe adapter
public final class JsonAdapterWrapper extends JsonAdapter {
    public final int mode;

    public final JsonAdapter delegate;

    public JsonAdapterWrapper(JsonAdapter delegate, int mode) {
        super();
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                return this.delegate + ".nullSafe()";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(reader, "reader");
                Object data = null;
                try {
                    data = this.delegate.fromJson(reader.peekJson());
                } catch (Exception e) {
                    Timber.Forest logger = Timber.Forest;
                    logger.w("%s left out, %s", reader.getPath(), e.getClass().getSimpleName());
                }
                reader.skipValue();
                return data;
            default:
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull();
                    return null;
                }
                return this.delegate.fromJson(reader);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(writer, "writer");
                this.delegate.toJson(writer, value);
                return;
            default:
                if (value == null) {
                    writer.nullValue();
                    return;
                } else {
                    this.delegate.toJson(writer, value);
                    return;
                }
        }
    }
}
