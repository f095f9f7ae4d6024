/*
 * Answers only a request whose type equals targetType and has no annotations, and returns null
 * otherwise so that other factories answer. On a match it asks the factories registered after
 * itself in moshi.a, in order, and wraps the first non-null adapter in a mode 0
 * JsonAdapterWrapper.
 */
package app.network.api;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import r5.i_2;

import x4.B_2;
import x4.k;
import x4.l_2;

import y4.d_2;

// For exactly the target type, takes the next factory's adapter and wraps it so that failing values are skipped
public final class ExactTypeAdapterFactory implements k {
    public final Type targetType;

    public ExactTypeAdapterFactory(Type type) {
        this.targetType = type;
    }

    @Override
    public final l_2 a(Type type, Set annotations, B_2 moshi) {
        i_2.e("type", type);
        if (!type.equals(this.targetType) || !annotations.isEmpty()) {
            return null;
        }
        Type canonicalType = d_2.a(type);
        List factories = moshi.a;
        int factoryIndex = factories.indexOf(this);
        if (factoryIndex == -1) {
            throw new IllegalArgumentException("Unable to skip past unknown factory " + this);
        }
        int size = factories.size();
        // Starting past its own index keeps this factory from matching its own type again and
        // recursing forever.
        for (int index = factoryIndex + 1; index < size; index++) {
            l_2 adapter = ((k) factories.get(index)).a(canonicalType, annotations, moshi);
            if (adapter != null) {
                return new JsonAdapterWrapper(adapter, 0);
            }
        }
        throw new IllegalArgumentException("No next JsonAdapter for " + d_2.g(canonicalType, annotations));
    }
}
