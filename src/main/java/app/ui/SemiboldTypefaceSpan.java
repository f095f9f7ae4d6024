/*
 * Text span that draws and measures text in the SEMIBOLD typeface from FontLoader, resolved once
 * in the constructor.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public final class SemiboldTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public SemiboldTypefaceSpan(Context context) {
        this.typeface = FontLoader.typefaceFor(context, FontWeight.SEMIBOLD);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "paint");
        textPaint.setTypeface(this.typeface);
    }

    /**
     * Setting the typeface for measuring as well keeps layout widths matched to the glyphs drawn;
     * without it, text would be measured in the base font.
     */
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "paint");
        textPaint.setTypeface(this.typeface);
    }
}
