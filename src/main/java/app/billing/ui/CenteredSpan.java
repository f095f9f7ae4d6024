/*
 * Draws its span's text 1.2 times larger than the surrounding text and keeps it vertically centred
 * on the centre of a digit 8 at the normal size. Line metrics stay those of the normal paint.
 */
package app.billing.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CenteredSpan extends ReplacementSpan {
    /**
     * Scratch rectangle reused by both bounds measurements in draw.
     */
    public final Rect bounds = new Rect();

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Paint paint2 = new TextPaint(paint);
        paint2.setTextSize(paint.getTextSize() * 1.2f);
        Rect rect = this.bounds;
        paint.getTextBounds("8", 0, 1, rect);
        // Target centre line: baseline i4 plus the centre of the 8. That centre lies above the
        // baseline, so the added value is negative.
        float exactCenterY = ((float) i4) + rect.exactCenterY();
        paint2.getTextBounds(charSequence.toString(), i, i2, rect);
        // The baseline is shifted so the enlarged text's centre lands on the target. Example: with
        // baseline 100 and the 8 spanning -14..0, the target is 93; enlarged text spanning -17..0
        // has centre -8.5, so it is drawn at 101.5.
        canvas.drawText(charSequence, i, i2, f, exactCenterY - rect.exactCenterY(), paint2);
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        if (fontMetricsInt != null) {
            // Fills the metrics from the unscaled paint, so the larger text does not grow the line
            // height.
            paint.getFontMetricsInt(fontMetricsInt);
        }
        Paint paint2 = new TextPaint(paint);
        paint2.setTextSize(paint.getTextSize() * 1.2f);
        // Width is measured at the enlarged size, so the reserved space matches what draw paints.
        return (int) paint2.measureText(charSequence, i, i2);
    }
}
