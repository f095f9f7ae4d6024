/*
 * Custom view that draws a ring, an arc covering dayOfWeek sevenths of the circle and the number
 * itself in the centre. The constructor builds the three paints once from the display density.
 * onDraw recomputes the arc bounds from the current size on every draw, so the ring follows layout
 * changes.
 */
package app.billing.offers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import app.ui.FontLoader;
import app.ui.FontWeight;

import kotlin.jvm.internal.Intrinsics;

public final class DayProgressView extends View {
    public final Paint trackPaint;
    public final Paint progressPaint;
    public final Paint textPaint;
    public final RectF arcBounds;
    /**
     * Both the number shown and the arc length. A value of 7 or more fills the whole ring, since
     * drawArc treats a sweep of 360 degrees or more as a full oval.
     */
    public final int dayOfWeek;
    public final float density;

    public DayProgressView(Context context, int day, boolean isDimmed) {
        super(context);
        this.dayOfWeek = day;
        this.density = getResources().getDisplayMetrics().density;

        Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
        track.setStyle(Paint.Style.STROKE);

        // 5 dp in pixels, shared by the track and the progress paint so the arc sits exactly on
        // the track; at density 3 this is 15 px.
        float thickness = 5.0f * this.density;
        track.setStrokeWidth(thickness);

        int trackColor = isDimmed ? -14011290 : -1643790;
        track.setColor(trackColor);
        this.trackPaint = track;

        Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
        progress.setStyle(Paint.Style.STROKE);
        progress.setStrokeWidth(thickness);
        progress.setStrokeCap(Paint.Cap.ROUND);
        progress.setColor(-1006534);
        this.progressPaint = progress;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(-1006534);
        paint.setTextAlign(Paint.Align.CENTER);

        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // 22 sp scaled by scaledDensity, so the number grows with the user's font-size setting.
        float textSizePixels = 22.0f * scaledDensity;
        paint.setTextSize(textSizePixels);

        Typeface lightFont = FontLoader.typefaceFor(context, FontWeight.OSWALD_LIGHT);
        paint.setTypeface(lightFont);
        this.textPaint = paint;

        this.arcBounds = new RectF();
        setImportantForAccessibility(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        float density = this.density;
        float inset = density * 3.0f;
        // A 3 dp margin plus half the stroke keeps the whole stroke inside the view: at density 2
        // that is 6 + 5 = 11 px from each edge.
        float totalInset = inset + (this.trackPaint.getStrokeWidth() / 2.0f);

        this.arcBounds.set(totalInset, totalInset, (float) getWidth() - totalInset, (float) getHeight() - totalInset);

        canvas.drawOval(this.arcBounds, this.trackPaint);

        // Float division keeps fractions: day 3 gives 3 * 360 / 7, about 154.3 degrees.
        float sweepAngle = (this.dayOfWeek * 360.0f) / 7;

        int direction = (getLayoutDirection() == 1) ? 1 : 0;

        float finalSweep;
        if (direction != 0) {
            finalSweep = -sweepAngle;
        } else {
            finalSweep = sweepAngle;
        }
        // Starting at -90 degrees puts the arc's origin at the top. A positive sweep runs
        // clockwise, and the negated sweep used for layout direction 1 runs counter-clockwise.
        canvas.drawArc(this.arcBounds, -90.0f, finalSweep, false, this.progressPaint);

        float centerY = ((float) getHeight()) / 2.0f;

        float fontHeight = this.textPaint.descent() + this.textPaint.ascent();

        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs: with ascent -20 and descent 6 the baseline sits 7 px below the centre.
        float baseline = centerY - (fontHeight / 2.0f);

        String dayText = String.valueOf(this.dayOfWeek);
        float centerX = ((float) getWidth()) / 2.0f;

        canvas.drawText(dayText, centerX, baseline, this.textPaint);
    }
}
