package app.billing.offers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The circular progress ring shown at the start of a prompt row: a full track circle with an arc
 * over it covering progress percent of the circle, starting at the top. Colours follow the dark
 * flag like the rest of the row.
 */
public final class ProgressRingView extends View {
    public final int progress;
    public final boolean dark;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressRingView(Context context, int progress, boolean dark) {
        super(context);
        this.progress = progress;
        this.dark = dark;
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(dark ? -13747602 : -2301201);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(dark ? -1117441 : context.getColor(2131100627));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90.0f, 360.0f * Math.max(0, Math.min(100, progress)) / 100.0f, false, arcPaint);
    }
}
