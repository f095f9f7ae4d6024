/*
 * Circular countdown view: a faint full ring with a brighter arc that shrinks clockwise from the
 * top as time passes. Each onDraw adds the real gap since the previous frame, recomputes the
 * remaining fraction and, until time runs out, asks for another animation frame. Nothing moves
 * until a caller sets durationMs above zero and triggers a redraw. When elapsed reaches the
 * duration, onFinished is cleared and run once.
 */
package app.inapp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownRingView extends View {
    /**
     * Zero until a caller starts the countdown; while it is zero, onDraw only paints the ring at
     * its current progress.
     */
    public long durationMs;
    public AutoDismissCallback onFinished;
    public float progress;
    public long elapsedMs;
    /**
     * Uptime of the previous animated frame; 0 means none yet, so the first frame adds no elapsed
     * time.
     */
    public long lastFrameTime;
    public final Paint trackPaint;
    public final Paint progressPaint;
    public final RectF arcBounds;

    public CountdownRingView(AppCompatActivity context, int i, float strokeWidthPx) {
        super(context);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidthPx);
        paint.setColor(i);
        // Alpha 38 of 255 (about 15%) keeps the background track faint; the progress arc below
        // uses 153 (60%).
        paint.setAlpha(38);
        this.trackPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidthPx);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(i);
        paint2.setAlpha(153);
        this.progressPaint = paint2;
        this.arcBounds = new RectF();
        this.progress = 1.0f;
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip this decorative ring.
        setImportantForAccessibility(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.durationMs > 0) {
            long uptimeMillis = SystemClock.uptimeMillis();
            long lastFrame = this.lastFrameTime;
            if (lastFrame > 0) {
                // frame gaps are capped so a stalled frame doesn't skip the countdown
                this.elapsedMs += Math.min(uptimeMillis - lastFrame, 100L);
            }
            this.lastFrameTime = uptimeMillis;
            // Example: durationMs 5000 and elapsedMs 1250 give 1 - 0.25 = 0.75, a three-quarter
            // arc; once elapsed passes the duration, the negative result is clamped to 0.
            float f = 1.0f - ((float) this.elapsedMs / this.durationMs);
            if (f < 0.0f)
                f = 0.0f;
            this.progress = f;
            if (this.elapsedMs >= this.durationMs) {
                AutoDismissCallback callback = this.onFinished;
                if (callback != null) {
                    // Cleared before the call, so a later redraw cannot fire the callback a second
                    // time.
                    this.onFinished = null;
                    callback.invoke();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
        // Half the stroke width; the oval is inset by it because a stroke is centred on its path
        // and would otherwise be cut off at the view edges.
        float strokeWidthPx = this.trackPaint.getStrokeWidth() / 2;
        float width = getWidth() - strokeWidthPx;
        float height = getHeight() - strokeWidthPx;
        RectF rectF = this.arcBounds;
        rectF.set(strokeWidthPx, strokeWidthPx, width, height);
        canvas.drawOval(rectF, this.trackPaint);
        float f2 = this.progress;
        if (f2 > 0.0f) {
            // Starts at -90 degrees (12 o'clock) and sweeps clockwise by progress times 360; e.g.
            // 0.75 gives 270 degrees.
            canvas.drawArc(rectF, -90.0f, f2 * 360.0f, false, this.progressPaint);
        }
    }
}
