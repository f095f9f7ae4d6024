/*
 * Draws an animated story scene by pulling a frame from onFrame on every draw. It hands the
 * frame's time, the board metrics, the painter and the reduce-motion flag to the scene layer, on a
 * canvas scaled by display density. The frame's flag decides whether another draw is scheduled, so
 * the animation runs until a frame reports false. The setters only store values and do not
 * invalidate.
 */
package com.fenlano.app.ui.intro.stories;

import app.icons.BoardRenderer;
import app.icons.BoardState;
import app.icons.RenderLayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StorySceneView extends View {
   public RenderLayer scene;
   public BoardRenderer painter;
   public BoardState metrics;
   public boolean reduceMotion;
   public Function0 onFrame;

   public StorySceneView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public final BoardState getMetrics() {
      return this.metrics;
   }

   public final Function0 getOnFrame() {
      return this.onFrame;
   }

   public final BoardRenderer getPainter() {
      return this.painter;
   }

   public final boolean getReduceMotion() {
      return this.reduceMotion;
   }

   public final RenderLayer getScene() {
      return this.scene;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Function0 frameSource = this.onFrame;
      // If onFrame, its frame, the metrics or the painter is null, nothing is drawn and no next
      // frame is scheduled, so the animation stops until something invalidates the view again.
      if (frameSource != null) {
         // The frame holds the scene time and whether another frame should follow.
         Pair frame = (Pair)frameSource.invoke();
         if (frame != null) {
            double time = ((Number)frame.getFirst()).doubleValue();
            boolean animating = (Boolean)frame.getSecond();
            BoardState board = this.metrics;
            if (board != null) {
               BoardRenderer renderer = this.painter;
               if (renderer != null) {
                  float density = this.getResources().getDisplayMetrics().density;
                  canvas.save();
                  canvas.scale(density, density);
                  RenderLayer layer = this.scene;
                  // A null scene still goes through save and restore and may request the next
                  // frame, which keeps the loop running with an empty picture.
                  if (layer != null) {
                     layer.draw(canvas, time, board, renderer, this.reduceMotion);
                  }

                  canvas.restore();
                  if (animating) {
                     // Requests another draw on the next animation frame, which calls onFrame
                     // again and so moves the scene time forward.
                     this.postInvalidateOnAnimation();
                  }
               }
            }
         }
      }

   }

   public final void setMetrics(BoardState metrics) {
      this.metrics = metrics;
   }

   public final void setOnFrame(Function0 onFrame) {
      this.onFrame = onFrame;
   }

   public final void setPainter(BoardRenderer painter) {
      this.painter = painter;
   }

   public final void setReduceMotion(boolean reduceMotion) {
      this.reduceMotion = reduceMotion;
   }

   public final void setScene(RenderLayer scene) {
      this.scene = scene;
   }
}
