package app.icons;

import android.graphics.Canvas;

import kotlin.jvm.internal.Intrinsics;

/**
 * The threats story: a protected device in the centre behind a shield ring, with threats coming in
 * from six directions one after another. Each threat moves towards the ring, turns the shield
 * colour on contact and fades out there, so none reaches the centre.
 */
public final class ThreatsScene implements RenderLayer {
    // Threat angles in degrees around the centre.
    public static final double[] angles = {-90.0, -30.0, 30.0, 90.0, 150.0, 210.0};

    @Override
    public void draw(Canvas canvas, double time, BoardState metrics, BoardRenderer painter, boolean reduceMotion) {
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        Intrinsics.checkNotNullParameter(painter, "painter");
        float density = metrics.getScale();
        float centerX = metrics.getHalfWidth();
        float centerY = metrics.getCenterY();
        ThemeColors theme = painter.theme;
        float shieldAlpha = Easing.smoothStep(time, 0.0, 0.4);
        float shieldRadius = 70 * density;
        painter.fillCircle(canvas, centerX, centerY, 28 * density, theme.primaryColor, shieldAlpha);
        painter.strokeCircle(centerX, centerY, shieldRadius, 3 * density, shieldAlpha, theme.accentColor, canvas);
        float startRadius = 150 * density;
        for (int i = 0; i < angles.length; i++) {
            // Threat i starts at 0.5 + 0.3·i s and reaches the shield 0.8 s later.
            double start = (i * 0.3d) + 0.5d;
            float travel = reduceMotion ? 1.0f : Easing.smoothStep(time, start, start + 0.8d);
            float fade = 1.0f - Easing.smoothStep(time, start + 0.8d, start + 1.1d);
            if (travel <= 0.0f || fade <= 0.0f) {
                continue;
            }
            double radians = Math.toRadians(angles[i]);
            float radius = startRadius - (startRadius - shieldRadius) * travel;
            float x = centerX + (float) (Math.cos(radians) * radius);
            float y = centerY + (float) (Math.sin(radians) * radius);
            int color = travel >= 1.0f ? theme.accentColor : theme.highlightColor;
            painter.fillCircle(canvas, x, y, 6 * density, color, fade);
        }
    }

    @Override
    public Double getScale() {
        return null;
    }
}
