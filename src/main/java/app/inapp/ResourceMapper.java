package app.inapp;

import android.content.Context;

import q5.Function1;

import app.dialog.TextSource;

import r5.Intrinsics;

/**
 * Mode 0 maps a string resource id to its text; any other mode resolves a TextSource with the same
 * context.
 */
public final class ResourceMapper implements Function1 {
    public final int mode;
    public final Context context;

    public ResourceMapper(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                int resId = (Integer) obj;
                String string = this.context.getString(resId);
                Intrinsics.d("getString(...)", string);
                return string;
            default:
                TextSource textSource = (TextSource) obj;
                Intrinsics.e("it", textSource);
                return textSource.resolve(this.context);
        }
    }
}
