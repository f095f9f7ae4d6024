/*
 * Plays a three-stage text-and-icon sequence. The first line is shown until about 1.4 s, then the
 * second line shows while the third icon pulses, and from 2.6 s the third line and icon stay. All
 * stages are drawn at the same center and cross-faded by time through smoothStep. reduceMotion
 * only removes the brief squeeze and the bloom circle. getScale returns 2.6, the start of the
 * final stage.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;

import com.fenlano.app.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class TextScene implements RenderLayer {
    public final String firstLine;
    public final String secondLine;
    public final String thirdLine;

    public TextScene(String firstLine, String secondLine, String thirdLine) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
    }

    @Override
    public void draw(Canvas canvas, double time, BoardState metrics, BoardRenderer painter, boolean reduceMotion) {
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        Intrinsics.checkNotNullParameter(painter, "painter");
        float density = metrics.getScale();
        float mainIconSize = 230 * density;
        float centerX = metrics.getHalfWidth();
        float centerY = metrics.getCenterY();
        ThemeColors theme = painter.theme;
        boolean isDarkTheme = theme.dark;
        // The second stage covers [1.4, 2.6) and the third starts at 2.6, so exactly one of the
        // two is active after 1.4 s.
        boolean line2Active = time >= 1.4 && time < 2.6;
        boolean line3Active = time >= 2.6;
        // The second icon is fully opaque before 1.4 s and gone by 1.65 s.
        float line2Alpha = 1.0f - Easing.smoothStep(time, 1.4, 1.65);

        // A raised cosine with a 1.2 s period starting at 1.4 s, ranging from 0.3 to 1.0. At 1.4 s
        // it gives 0.3; at 2.0 s cos(π) is −1, giving 1.0.
        float pulseProgress = (float) ((0.5 - Math.cos((time - 1.4) * 6.283185307179586 / 1.2) * 0.5) * 0.7 + 0.3);
        // The third icon is hidden before 1.4 s, pulses during the second stage and is solid from
        // 2.6 s.
        float line3Alpha = line3Active ? 1.0f : line2Active ? pulseProgress : 0.0f;
        // Rises from 0 to 1 between 1.35 s and 1.45 s, then falls back by 1.7 s. The icons shrink
        // by up to 6% during that bump.
        float microMotion = reduceMotion ? 0.0f : Easing.smoothStep(time, 1.3499999999999999, 1.45) - Easing.smoothStep(time, 1.45, 1.7);

        int saveComplete = canvas.save();
        canvas.scale(1.0f - (microMotion * 0.06f), 1.0f - (microMotion * 0.06f), centerX, centerY);
        BoardRenderer.drawSquareIcon(painter, canvas, R.drawable.privacy_off_backup, centerX, centerY, mainIconSize, 0.0f, 96);
        BoardRenderer.drawSquareIcon(painter, canvas, R.drawable.key_rotation_backup, centerX, centerY, mainIconSize, line2Alpha, 32);
        BoardRenderer.drawSquareIcon(painter, canvas, R.drawable.password_backup, centerX, centerY, mainIconSize, line3Alpha, 32);
        canvas.restoreToCount(saveComplete);

        if (!reduceMotion) {
            float bloomProgress = Easing.smoothStep(time, 1.25, 1.75);
            if (bloomProgress > 0.0f && bloomProgress < 1.0f) {
                // The alpha byte is a fixed fraction times the source color's alpha, shifted into
                // the top byte over a fixed RGB. For example, in the dark theme 0.55 × 255 gives
                // 140.
                int bloomColor = isDarkTheme
                        ? (16777215 | ((int) (RangesKt.coerceIn(0.55f, 0.0f, 1.0f) * Color.alpha(-1)) << 24))
                        : (2108241 | ((int) (RangesKt.coerceIn(0.25f, 0.0f, 1.0f) * Color.alpha(-14668975)) << 24));
                // The bloom appears only strictly between 1.25 s and 1.75 s. Its radius grows from
                // 15 dp to 37.5 dp times density as it fades out.
                painter.fillCircle(canvas, centerX, centerY, 30 * density * (0.5f + bloomProgress), bloomColor, 1.0f - bloomProgress);
            }
        }

        // The text sits 40 dp below the bottom edge of the 230 dp icon.
        float textY = centerY + (mainIconSize / 2) + (40 * density);
        float textSize = 28 * density;
        // Keeps the primary color's RGB and scales its alpha to 78% in the dark theme and 60% in
        // the light theme.
        int textColor = isDarkTheme
                ? (theme.primaryColor & 16777215 | ((int) (RangesKt.coerceIn(0.78f, 0.0f, 1.0f) * Color.alpha(theme.primaryColor)) << 24))
                : (theme.primaryColor & 16777215 | ((int) (RangesKt.coerceIn(0.6f, 0.0f, 1.0f) * Color.alpha(theme.primaryColor)) << 24));

        // The first line fades out over 1.4–1.55 s while the second fades in over 1.5–1.65 s. The
        // second line is drawn only during its stage, so it disappears at once at 2.6 s as the
        // third fades in by 2.8 s.
        BoardRenderer.drawText(painter, canvas, firstLine, centerX, textY, textSize, textColor, 1.0f - Easing.smoothStep(time, 1.4, 1.5499999999999998), painter.secondaryTypeface, 0.0f, 768);
        if (line2Active) {
            BoardRenderer.drawText(painter, canvas, secondLine, centerX, textY, textSize, textColor, Easing.smoothStep(time, 1.5, 1.65), painter.secondaryTypeface, 0.0f, 768);
        }
        BoardRenderer.drawText(painter, canvas, thirdLine, centerX, textY, textSize, textColor, Easing.smoothStep(time, 2.6, 2.8000000000000003), painter.secondaryTypeface, 0.0f, 768);
    }

    @Override
    public Double getScale() {
        // Matches the start of the third stage; SceneFrameTask moves the wave origin when a
        // story's elapsed time reaches this value.
        return 2.6;
    }
}
