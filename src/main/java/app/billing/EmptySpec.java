/*
 * Value object with no state of its own, used through the shared INSTANCE. equals is true for any
 * other EmptySpec, and hashCode hashes a fixed array of false flags and nulls, so all instances
 * share one hash and the equals/hashCode contract holds.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class EmptySpec {
    public static final EmptySpec INSTANCE = new EmptySpec();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptySpec)) {
            return false;
        }
        EmptySpec emptySpec = (EmptySpec) obj;
        emptySpec.getClass();
        // Every optional field is unset, so each comparison is between nulls.
        return Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null);
    }

    @Override
    public final int hashCode() {
        // The array is constant, so the result is the same number on every call.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
