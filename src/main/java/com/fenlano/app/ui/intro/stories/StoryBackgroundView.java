/*
 * Draws a story background: the canvas is scaled by display density, filled with the theme's
 * secondary colour, and overlaid with four radial glows placed from the board metrics. Nothing is
 * drawn until metrics are set. setMetrics and setTheme both invalidate, so the view redraws with
 * the new values. One anti-aliased paint is reused for every glow and holds a shader only while
 * its circle is drawn.
 */
package com.fenlano.app.ui.intro.stories;

import app.icons.BoardState;
import app.icons.ThemeColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class StoryBackgroundView extends View {
   public BoardState metrics;
   public final Paint paint;
   public ThemeColors theme;

   public StoryBackgroundView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.theme = new ThemeColors(false);
      Paint glowPaint = new Paint(1);
      this.paint = glowPaint;
   }

   // Draws a radial glow fading from the given alpha at the centre to transparent at the edge.
   public final void drawGlow(Canvas canvas, float x, float y, float radius, int color, float alpha) {
      // RadialGradient rejects a radius that is not positive, so such glows are skipped.
      if (radius <= 0.0F) {
         return;
      }

      float colorAlpha = Color.alpha(color);
      // The centre alpha is the clamped alpha times the colour's own alpha; for an opaque colour
      // and alpha 0.7 that is 0.7 × 255 = 178.5, truncated to 178.
      int innerAlpha = (int)(RangesKt.coerceIn(alpha, 0.0F, 1.0F) * colorAlpha);
      int rgb = 16777215 & color;
      float edgeColorAlpha = Color.alpha(color);
      // The edge factor is fixed at 0, so the outer colour is the same RGB with alpha 0 and the
      // glow fades out completely at its radius.
      int outerColor = rgb | (int)(RangesKt.coerceIn(0.0F, 0.0F, 1.0F) * edgeColorAlpha) << 24;
      Shader.TileMode mode = Shader.TileMode.CLAMP;
      RadialGradient gradient = new RadialGradient(x, y, radius, rgb | innerAlpha << 24, outerColor, mode);
      Paint glowPaint = this.paint;
      glowPaint.setShader((Shader)gradient);
      canvas.drawCircle(x, y, radius, glowPaint);
      // Clearing the shader leaves the shared paint plain for the next call.
      glowPaint.setShader((Shader)null);
   }

   public final BoardState getMetrics() {
      return this.metrics;
   }

   public final ThemeColors getTheme() {
      return this.theme;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      BoardState board = this.metrics;
      if (board == null) {
         return;
      } else {
         float height = board.height;
         float density = this.getResources().getDisplayMetrics().density;
         canvas.save();
         // Scaling by density lets board sizes be given in density-independent units; the restore
         // at the end undoes the scale.
         canvas.scale(density, density);
         canvas.drawColor(this.theme.secondaryColor);
         float width = board.width;
         float scale = board.getScale();
         // Glow order matters because later circles paint over earlier ones; the two themes stack
         // the centre glows in the same order, the base first and its faint accent over it.
         if (this.theme.dark) {
            // The first two glows scale with board width: with width 360, the first is centred at
            // x 54 on the top edge with radius 324, and the second at x 342, 8% down, with radius
            // 252. The two centre glows use radius 300 and 220 times the board scale.
            this.drawGlow(canvas, width * 0.15F, 0.0F, width * 0.9F, -12954200, 0.9F);
            this.drawGlow(canvas, width * 0.95F, height * 0.08F, width * 0.7F, -10518586, 0.7F);
            this.drawGlow(canvas, board.getHalfWidth(), board.getCenterY(), 300.0F * scale, -14405274, 1.0F);
            this.drawGlow(canvas, board.getHalfWidth(), board.getCenterY(), 220.0F * scale, -11286128, 0.22F);
         } else {
            this.drawGlow(canvas, width * 0.15F, 0.0F, width * 0.9F, -6964739, 0.7F);
            this.drawGlow(canvas, width * 0.95F, height * 0.08F, width * 0.7F, -1971202, 1.0F);
            this.drawGlow(canvas, board.getHalfWidth(), board.getCenterY(), 300.0F * scale, -1, 1.0F);
            this.drawGlow(canvas, board.getHalfWidth(), board.getCenterY(), 220.0F * scale, -11286128, 0.16F);
         }

         canvas.restore();
      }
   }

   public final void setMetrics(BoardState metrics) {
      this.metrics = metrics;
      this.invalidate();
   }

   public final void setTheme(ThemeColors theme) {
      Intrinsics.checkNotNullParameter(theme, "value");
      this.theme = theme;
      this.invalidate();
   }
}
