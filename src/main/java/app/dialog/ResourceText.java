/*
 * Holds a string resource id and format arguments and turns them into text against a Context when
 * asked; equality and hashing use both the id and the argument list.
 */
package app.dialog;

import android.content.Context;

import java.util.List;

public final class ResourceText implements TextSource {
    public final int resId;
    public final List args;

    public ResourceText(int resId, List args) {
        this.resId = resId;
        this.args = args;
    }

    @Override
    public final String resolve(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // With no arguments the one-argument getString is used, so a literal % in the string is
        // not read as a format. Otherwise the list is spread as format arguments, e.g. the code
        // 404 passed as "404".
        String str = this.args.isEmpty()
                ? context.getString(this.resId)
                : context.getString(this.resId, this.args.toArray(new Object[0]));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        return str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResourceText)) return false;
        ResourceText that = (ResourceText) other;
        if (this.resId != that.resId) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.args, that.args)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals 31 * resId + args.hashCode(), built from the same fields equals compares.
        return this.args.hashCode() + (Integer.hashCode(this.resId) * 31);
    }

    @Override
    public final String toString() {
        return "Res(id=" + this.resId + ", args=" + this.args + ")";
    }
}
