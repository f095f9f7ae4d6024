/*
 * Turns an input into display text using the held Context, and the mode chosen at construction
 * decides which input type invoke() expects.
 */
package app.inapp;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import app.dialog.TextSource;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceMapper implements Function1 {
    public final int mode;
    public final Context context;

    public ResourceMapper(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects an Integer string resource id; every other mode expects a TextSource and
        // resolves it against the same Context.
        switch (this.mode) {
            case 0:
                int resId = (Integer) obj;
                String string = this.context.getString(resId);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            default:
                TextSource textSource = (TextSource) obj;
                Intrinsics.checkNotNullParameter(textSource, "it");
                return textSource.resolve(this.context);
        }
    }
}
