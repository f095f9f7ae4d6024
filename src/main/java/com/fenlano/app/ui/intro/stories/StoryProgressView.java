/*
 * Draws a row of rounded segments, one per step, each with a faint track and a filled part sized
 * by the progress function for that index. The count starts at the number of AnalyticsEvent
 * entries. The progress function, theme, count and mirroring can each be replaced through setters.
 * None of the setters invalidate, so callers must request a redraw to see a change.
 */
package com.fenlano.app.ui.intro.stories;

import app.auth.remote.ResponseMapper;

import app.icons.AnalyticsEvent;
import app.icons.ThemeColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class StoryProgressView extends View {
   public static final int STABILITY = 0;
   public boolean mirrored;
   public int count;
   public final RectF bounds;
   public final Paint paint;
   public Function1 progress;
   public ThemeColors theme;

   public StoryProgressView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.theme = new ThemeColors(false);
      this.progress = new ResponseMapper(13);
      this.count = AnalyticsEvent.getEntries().size();
      Paint segmentPaint = new Paint(1);
      this.paint = segmentPaint;
      this.bounds = new RectF();
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean getMirrored() {
      return this.mirrored;
   }

   public final Function1 getProgress() {
      return this.progress;
   }

   public final ThemeColors getTheme() {
      return this.theme;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // Gaps are 4 dp, and the segments share the remaining width equally. For example, a 300 px
      // view at density 2 with 5 segments has a gap of 8 and a segment width of (300 − 4 × 8) / 5
      // = 53.6.
      float gap = 4 * this.getResources().getDisplayMetrics().density;
      float height = (float)this.getHeight();
      float width = (float)this.getWidth();
      int segments = this.count;
      float segmentWidth = (width - (segments - 1) * gap) / segments;
      ThemeColors colors = this.theme;
      int color = colors.primaryColor;
      float trackAlpha;
      if (colors.dark) {
         trackAlpha = 0.32F;
      } else {
         trackAlpha = 0.18F;
      }

      float colorAlpha = Color.alpha(color);
      // The track is the primary colour with its alpha scaled down, more on light themes; an
      // opaque primary gives alpha 81 (0.32 × 255) on dark and 45 (0.18 × 255) on light.
      int trackColor = (int)(RangesKt.coerceIn(trackAlpha, 0.0F, 1.0F) * colorAlpha) << 24 | color & 16777215;
      // With a count of zero the segment width is not finite, but the loop then draws nothing.
      int total = this.count;

      for(int index = 0; index < total; ++index) {
         // Segments are laid out from the right when mirrored.
         int slot;
         if (this.mirrored) {
            // Only the position is reversed; progress index 0 is still asked for, and it lands in
            // the rightmost slot.
            slot = this.count - 1 - index;
         } else {
            slot = index;
         }

         float left = (segmentWidth + gap) * slot;
         float right = left + segmentWidth;
         RectF rect = this.bounds;
         rect.set(left, 0.0F, right, height);
         Paint segmentPaint = this.paint;
         segmentPaint.setColor(trackColor);
         // Using half the height as the corner radius gives each segment fully round ends.
         float radius = height / 2;
         canvas.drawRoundRect(rect, radius, radius, segmentPaint);
         // Progress is clamped to 0..1 and scaled to the segment width, so zero or negative
         // progress draws only the track.
         float filled = RangesKt.coerceIn(((Number)this.progress.invoke(index)).floatValue(), 0.0F, 1.0F) * segmentWidth;
         if (!(filled <= 0.0F)) {
            if (this.mirrored) {
               // When mirrored, the fill grows from the segment's right edge, matching the
               // right-to-left order.
               rect.set(right - filled, 0.0F, right, height);
            } else {
               rect.set(left, 0.0F, Math.max(filled, 0.0F) + left, height);
            }

            segmentPaint.setColor(this.theme.primaryColor);
            canvas.drawRoundRect(rect, radius, radius, segmentPaint);
         }
      }

   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final void setMirrored(boolean mirrored) {
      this.mirrored = mirrored;
   }

   public final void setProgress(Function1 progress) {
      Intrinsics.checkNotNullParameter(progress, "<set-?>");
      this.progress = progress;
   }

   public final void setTheme(ThemeColors theme) {
      Intrinsics.checkNotNullParameter(theme, "<set-?>");
      this.theme = theme;
   }
}
