package app.icons;

import android.graphics.Canvas;

import kotlin.jvm.internal.Intrinsics;

public final class RingRenderer implements RenderLayer {

    public static final int[] outerDots = {};
    public static final int[] innerDots = {};

    @Override
    public final void draw(Canvas canvas, double time, BoardState boardState, BoardRenderer boardRenderer, boolean still) {
        Intrinsics.checkNotNullParameter(boardState, "metrics");
        Intrinsics.checkNotNullParameter(boardRenderer, "painter");
        double spin = still ? 0.0d : time;
        drawDots(canvas, innerDots, 165.0f, 36.0f, -1.3707963267948966d, ((-spin) * 2 * 3.141592653589793d) / 70, 0.25d, time, boardState, boardRenderer, still);
        drawDots(canvas, outerDots, 100.0f, 44.0f, -1.5707963267948966d, (spin * 2 * 3.141592653589793d) / 46, 0.0d, time, boardState, boardRenderer, still);
        boardRenderer.drawTwoIcons(canvas, boardState.getHalfWidth(), boardState.getCenterY(), boardState.getScale() * 110, 1.0f);
    }

    @Override
    public final Double getScale() {
        return null;
    }

    public static void drawDots(Canvas canvas, int[] dots, float radius, float size, double baseAngle, double rotation, double delay, double time, BoardState boardState, BoardRenderer boardRenderer, boolean still) {
        float alpha;
        float scale = boardState.getScale();
        for (int i = 0; i < dots.length; i++) {
            double angle = (((double) i / dots.length) * 2 * 3.141592653589793d) + (baseAngle + rotation);
            double start = (i * 0.04d) + delay;
            if (still) {
                alpha = 1.0f;
            } else {
                alpha = Easing.smoothStep(time, start, 0.4d + start);
            }
            if (!(alpha <= 0.0f)) {
                float dotSize = ((alpha * 0.4f) + 0.6f) * (size * scale);
                float centerX = boardState.getHalfWidth() + ((float) Math.cos(angle) * (radius * scale));
                float centerY = boardState.getCenterY() + ((radius * scale) * (float) Math.sin(angle));
                boardRenderer.drawIcon(centerX, centerY, dotSize, dotSize, alpha, dots[i], canvas);
            }
        }
    }
}
