/*
 * Text that resolves to its parts, each passed through a ResourceMapper made for the given
 * context, joined with a blank line between them. Equality and hashing go by the list of parts.
 */
package app.dialog;

import android.content.Context;

import app.inapp.ResourceMapper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JoinedText implements TextSource {
    public final List<TextSource> parts;

    public JoinedText(List<TextSource> parts) {
        this.parts = parts;
    }

    @Override
    public final String resolve(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final ResourceMapper r = new ResourceMapper(context, 1);
        // The limit is -1, so no part is ever cut off and the "..." marker is never added; parts A
        // and B give "A\n\nB", and an empty list gives an empty string.
        return CollectionsKt.joinToString(parts, "\n\n", "", "", -1, "...", r);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JoinedText)) {
            return false;
        }
        JoinedText other = (JoinedText) o;
        return Intrinsics.areEqual(parts, other.parts);
    }

    @Override
    public final int hashCode() {
        // Delegates to the list, so two JoinedText objects with equal parts in the same order hash
        // alike.
        return parts.hashCode();
    }

    @Override
    public final String toString() {
        return "JoinedTxt(parts=" + parts + ")";
    }
}
