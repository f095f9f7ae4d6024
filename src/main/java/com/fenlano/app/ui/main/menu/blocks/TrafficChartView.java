/*
 * Draws two speed series from a PingStats as line charts over a sliding 300-second window ending
 * at the current elapsed time. The first series also gets a gradient area fill beneath it. Both
 * series share one vertical scale taken from the larger in-window peak, and the horizontal scale
 * is fixed by the window length. setTraffic stores the data and invalidates, and onDraw rebuilds
 * both paths from scratch on every frame.
 */
package com.fenlano.app.ui.main.menu.blocks;

import app.auth.remote.PingStats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.fenlano.app.R;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficChartView extends View {

  /**
   * Field initializers run before this body, so density is already set when the stroke widths are
   * computed.
   */
  public TrafficChartView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Intrinsics.checkNotNullParameter(context, "context");

    lineColor = context.getColor(R.color.lime);
    int secondaryLineColor = context.getColor(R.color.baby_blue);

    Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setStrokeWidth(density);
    gridPaint.setColor(context.getColor(R.color.generic_surface));
    this.gridPaint = gridPaint;

    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(1.8f * density);
    linePaint.setStrokeCap(Paint.Cap.ROUND);
    linePaint.setStrokeJoin(Paint.Join.ROUND);
    linePaint.setColor(lineColor);
    this.linePaint = linePaint;

    // Copying linePaint keeps its anti-aliasing, stroke style, round cap and join; only width and
    // colour change.
    Paint secondaryLinePaint = new Paint(this.linePaint);
    secondaryLinePaint.setStrokeWidth(1.5f * density);
    secondaryLinePaint.setColor(secondaryLineColor);
    this.secondaryLinePaint = secondaryLinePaint;

    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint = fillPaint;

    linePath = new Path();
    secondaryPath = new Path();
    fillPath = new Path();
  }

  public final float density = getResources().getDisplayMetrics().density;
  public final Paint gridPaint;
  public final Path linePath;
  public final Paint linePaint;
  public final Path secondaryPath;
  public final Paint secondaryLinePaint;
  public final Path fillPath;
  public final Paint fillPaint;
  public final int lineColor;
  /**
   * Null until setTraffic is called; onDraw then draws only the baseline.
   */
  public PingStats traffic;

  // Maps (time, value) points onto the view; 300 seconds span the full width.
  public static boolean buildPath(
      List points, Path path,
      double startTime, double maxVal, float width, float height
  ) {
    // The path is reset first, so an empty list leaves it empty instead of holding the previous
    // frame's line.
    path.reset();
    if (points.isEmpty()) return false;
    int i = 0;
    for (Object obj : points) {
      int idx = i + 1;
      // The index check fires only if the counter wraps past Integer.MAX_VALUE.
      if (i < 0) CollectionsKt.throwIndexOverflow();
      Pair point = (Pair) obj;
      double t = ((Number) point.getFirst()).doubleValue();
      double v = ((Number) point.getSecond()).doubleValue();
      // With startTime 100, t 250 and width 600, x = (150 / 300) * 600 = 300, the horizontal
      // middle. Points older than startTime get negative x.
      float x = (float) ((t - startTime) / 300.0 * width);
      // Values are clamped to maxVal, so v = maxVal maps to y = 0 at the top and v = 0 to the
      // bottom; with maxVal 110000, v 55000 and height 200, y = 100.
      float y = (float) (height - Math.min(v, maxVal) / maxVal * height);
      if (i == 0) {
        path.moveTo(x, y);
      } else {
        path.lineTo(x, y);
      }
      i = idx;
    }
    return true;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The gradient spans the view's height, so it is rebuilt whenever the size changes; alpha
    // fades from 89 at the top to 5 at the bottom.
    fillPaint.setShader(new LinearGradient(
        0f, 0f, 0f, h,
        ColorUtils.setAlphaComponent(lineColor, 89),
        ColorUtils.setAlphaComponent(lineColor, 5),
        Shader.TileMode.CLAMP));
  }

  @Override
  public void onDraw(Canvas canvas) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    float w = getWidth();
    float h = getHeight();

    // The baseline sits half a pixel-density above the bottom so its full stroke stays inside the
    // view.
    float axisY = h - density / 2f;
    canvas.drawLine(0f, axisY, w, axisY, gridPaint);

    PingStats t = traffic;
    if (t == null) return;

    double nowSec = SystemClock.elapsedRealtime() / 1000.0;
    double windowStart = nowSec - 300.0;
    List<Pair> pts1 = t.inSamples.speedSeries();
    List<Pair> pts2 = t.outSamples.speedSeries();

    // The 50000 floor keeps a small series from stretching to full height. Only samples inside the
    // window can raise it.
    double maxBps = 50_000.0;
    for (Pair pt : pts1) {
      double ts = ((Number) pt.getFirst()).doubleValue();
      double bps = ((Number) pt.getSecond()).doubleValue();
      if (ts >= windowStart && bps > maxBps) maxBps = bps;
    }
    for (Pair pt : pts2) {
      double ts = ((Number) pt.getFirst()).doubleValue();
      double bps = ((Number) pt.getSecond()).doubleValue();
      if (ts >= windowStart && bps > maxBps) maxBps = bps;
    }
    // A 10% headroom keeps the peak below the top edge; a peak of 80000 gives yMax 88000.
    double yMax = 1.1 * maxBps;

    canvas.save();
    // Clipping hides points older than the window, which map to negative x, and any overshoot.
    canvas.clipRect(0f, 0f, w, h);
    if (buildPath(pts1, linePath, windowStart, yMax, w, h)) {
      // Close the area under the line along the bottom edge.
      fillPath.set(linePath);
      // The fill is closed down to the bottom edge at the last sample's x and back along the
      // bottom to the first sample's x.
      double lastTs = ((Number) CollectionsKt.last(pts1).getFirst()).doubleValue();
      float endX = (float) ((lastTs - windowStart) / 300.0 * w);
      fillPath.lineTo(endX, h);
      double firstTs = ((Number) CollectionsKt.first(pts1).getFirst()).doubleValue();
      float startX = (float) ((firstTs - windowStart) / 300.0 * w);
      fillPath.lineTo(startX, h);
      fillPath.close();
      canvas.drawPath(fillPath, fillPaint);
      canvas.drawPath(linePath, linePaint);
    }
    // The second series is drawn after the fill and first line, so it appears on top of them.
    if (buildPath(pts2, secondaryPath, windowStart, yMax, w, h)) {
      canvas.drawPath(secondaryPath, secondaryLinePaint);
    }
    canvas.restore();
  }

  public final void setTraffic(PingStats traffic) {
    this.traffic = traffic;
    // invalidate() requests an onDraw that rebuilds both paths from the new data.
    invalidate();
  }
}
