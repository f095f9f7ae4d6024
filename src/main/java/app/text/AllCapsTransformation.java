/*
 * Shows text in upper case in the given locale without changing the text itself; focus changes do
 * nothing.
 */
package app.text;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {

    /**
     * Case rules follow this locale, so in Turkish a dotted i becomes İ rather than I.
     */
    public Locale locale;

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Null text gives null.
        if (charSequence != null) {
            return charSequence.toString().toUpperCase(this.locale);
        }
        return null;
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int i, Rect rect) {
    }
}
