/*
 * Custom view that draws shares as a row of rounded bars, with each owner's initial centered
 * beneath. Each bar's width is its fraction of the width left after gaps, with an 18 dp floor.
 * Bars run left to right, or right to left when the layout direction is RTL. The content
 * description joins the shares, so screen readers get the same data.
 */
package app.billing.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import collections.IterableUtils;
import graphics.ColorUtils;
import app.auth.remote.ResponseMapper;
import runtime.Intrinsics;

import java.util.ArrayList;

public final class ShareBarChart extends View {
   public final ArrayList shares;
   public final float density;
   public final Paint barPaint;
   public final Paint textPaint;
   public final int unselectedColor;

   public ShareBarChart(Context context, ArrayList shares) {
      super(context);
      Intrinsics.e("context", context);
      this.shares = shares;
      this.density = this.getResources().getDisplayMetrics().density;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded bar edges.
      this.barPaint = new Paint(1);
      Paint paint = new Paint(1);
      // scaledDensity makes the 12 sp labels follow the user's font scale.
      paint.setTextSize(12.0F * this.getResources().getDisplayMetrics().scaledDensity);
      paint.setTypeface(Typeface.create("sans-serif-medium", 0));
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setColor(context.getColor(2131100626));
      this.textPaint = paint;
      this.unselectedColor = context.getColor(2131100623);
      this.setContentDescription(IterableUtils.joinToString(shares, ", ", null, null, new ResponseMapper(19), 30));
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.e("canvas", canvas);
      float density = this.density;
      float gap = 3.0F * density;
      float minWidth = 18.0F * density;
      float width = (float)this.getWidth();
      ArrayList shares = this.shares;
      // With no shares gapCount is -1, which is clamped to 0 below, so the full width stays
      // available.
      int gapCount = shares.size() - 1;
      // Width left for the bars once the gaps between them are taken off.
      float available = width - (gapCount < 0 ? 0 : gapCount) * gap;
      float x;
      // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In that case drawing starts at the right
      // edge and moves left.
      if (this.getLayoutDirection() == 1) {
         x = (float)this.getWidth();
      } else {
         x = 0.0F;
      }

      boolean rtl;
      if (this.getLayoutDirection() == 1) {
         rtl = true;
      } else {
         rtl = false;
      }

      for (Share share : (ArrayList<Share>)shares) {
         // Example: width 300 px at density 2 with three shares gives a 6 px gap and 300 - 12 =
         // 288 available. A fraction of 0.05 gives 14.4, which is raised to the 36 px floor.
         float barWidth = Math.max(minWidth, share.fraction * available);
         if (rtl) {
            x -= barWidth;
         }

         boolean you = share.you;
         int color = this.unselectedColor;
         // The current user's bar keeps the color as is; other bars pass it through ColorUtils.e
         // with 140.
         if (!you) {
            color = ColorUtils.e(color, 140);
         }

         Paint bar = this.barPaint;
         bar.setColor(color);
         float end = x + barWidth;
         float barHeight = 8.0F * density;
         float radius;
         // Bars are 8 dp tall with a 4 dp corner radius, drawn at the top of the view.
         canvas.drawRoundRect(x, 0.0F, end, barHeight, radius = 4.0F * density, radius, bar);
         String initial = share.initial;
         Paint text = this.textPaint;
         // The label's top sits 6 dp below the bar. Subtracting the negative ascent moves the
         // baseline down by the text's height above it.
         canvas.drawText(initial, barWidth / 2 + x, 6.0F * density + barHeight - text.ascent(), text);
         // In RTL, x was already moved left by the bar width, so only the gap is subtracted. In
         // LTR, x jumps to the bar's end plus the gap.
         if (rtl) {
            x -= gap;
            continue;
         }

         x = end + gap;
      }

   }
}
