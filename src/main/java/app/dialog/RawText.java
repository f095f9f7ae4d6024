/*
 * Holds a fixed string as a TextSource; resolve returns it unchanged and only requires a non-null
 * context.
 */
package app.dialog;

import android.content.Context;

public final class RawText implements TextSource {
    public final String text;

    public RawText(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    @Override
    public final String resolve(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return this.text;
    }

    /**
     * Equal only to another RawText with the same text, and hashCode uses that same text, keeping
     * the two consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RawText)) return false;
        RawText that = (RawText) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Raw(text=" + this.text + ")";
    }
}
