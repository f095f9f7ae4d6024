/*
 * Maps font weights to typefaces and applies a ButtonStyle's size and weight to a TextView.
 * applyRoleDefault passes the style's own size to applyRole, which sets the text size and then
 * gets the typeface from typefaceFor.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FontLoader {
    public static void applyRole(TextView textView, ButtonStyle role, float size) {
        Intrinsics.checkNotNullParameter(role, "role");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size scales with the user's font-size
        // setting.
        textView.setTextSize(2, size);
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setTypeface(typefaceFor(context, role.weight));
    }

    public static void applyRoleDefault(TextView textView, ButtonStyle role) {
        applyRole(textView, role, role.size);
    }

    public static Typeface typefaceFor(Context context, FontWeight weight) {
        // Switches on the enum ordinal, so reordering FontWeight constants changes this mapping;
        // ordinals 2 and 3 share the medium family, and any other ordinal throws.
        switch (weight.ordinal()) {
            case 0:
                // Bundled font resource, falling back to the system default.
                Typeface typeface = ResourcesCompat.getFont(context, 2131296256);
                if (typeface == null) {
                    typeface = Typeface.DEFAULT;
                }
                Intrinsics.checkNotNull(typeface);
                return typeface;
            case 1:
                // Style 0 is Typeface.NORMAL; the family name alone selects the weight.
                Typeface create = Typeface.create("sans-serif", 0);
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                return create;
            case 2:
            case 3:
                Typeface create2 = Typeface.create("sans-serif-medium", 0);
                Intrinsics.checkNotNullExpressionValue(create2, "create(...)");
                return create2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
