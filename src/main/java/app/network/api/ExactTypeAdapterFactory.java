/*
 * Answers only a request whose type equals targetType and has no annotations, and returns null
 * otherwise so that other factories answer. On a match it asks the factories registered after
 * itself in moshi.a, in order, and wraps the first non-null adapter in a mode 0
 * JsonAdapterWrapper.
 */
package app.network.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

// For exactly the target type, takes the next factory's adapter and wraps it so that failing values are skipped
public final class ExactTypeAdapterFactory implements JsonAdapter.Factory {
    public final Type targetType;

    public ExactTypeAdapterFactory(Type type) {
        this.targetType = type;
    }

    @Override
    public final JsonAdapter create(Type type, Set annotations, Moshi moshi) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (!type.equals(this.targetType) || !annotations.isEmpty()) {
            return null;
        }
        // Asking for the adapter past this factory keeps it from matching its own type again and
        // recursing forever.
        return new JsonAdapterWrapper(moshi.nextAdapter(this, type, annotations), 0);
    }
}
