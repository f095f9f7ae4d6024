/*
 * Sets up a View that strokes an arc inside insets of half the stroke width, keeping the segment
 * count and direction it was given. Paint, color and bounds are built once in the constructor and
 * reused on each draw.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownView extends View {
    public final Paint paint;
    public final RectF arcBounds;
    public final float strokeWidth;
    public final int color;
    public final int segments;
    public final boolean clockwise;

    public CountdownView(Context context, com.bumptech.glide.e_2 countdown, int segments, boolean clockwise) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(countdown, "countdown");
        this.segments = segments;
        this.clockwise = clockwise;
        // The width is 7 density-independent pixels in screen pixels; at density 2.0 it is 14
        // pixels.
        this.strokeWidth = 7 * getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // BUTT caps end each stroke exactly at its end angle, with no rounded or square overhang.
        paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint = paint;
        this.color = context.getColor(2131099843);
        this.arcBounds = new RectF();
        // The value 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this
        // view.
        setImportantForAccessibility(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Half the stroke lies on each side of the path, so the oval is inset by half the width;
        // with width 200 and stroke 14 the horizontal bounds are 7 to 193.
        float l = (float) getWidth() - strokeWidth / 2;
        RectF rectF = arcBounds;
        rectF.set(strokeWidth / 2, strokeWidth / 2, l, (float) getHeight() - strokeWidth / 2);
        // Always ends in a NullPointerException once the bounds are set.
        throw null;
    }
}
