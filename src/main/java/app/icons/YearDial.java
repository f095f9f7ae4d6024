package app.icons;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenlano.app.R;

import formatting.FormatHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;

public final class YearDial implements RenderLayer {

    public static final int totalCount;
    public static final MessageLevelMapping[] ringSpecs = {new MessageLevelMapping(10, 86.0f, 23.0f, 60.0d), new MessageLevelMapping(16, 120.0f, 21.0f, -80.0d), new MessageLevelMapping(22, 152.0f, 19.0f, 100.0d)};
    public final FormatHolder formats;
    public final int startYear;

    static {
        int sum = 0;
        for (int ring = 0; ring < 3; ring++) {
            sum += ringSpecs[ring].count;
        }
        totalCount = sum;
    }

    public YearDial(FormatHolder formatHolder) {
        this.formats = formatHolder;
        this.startYear = Math.max(Calendar.getInstance().get(1), 2010);
    }

    @Override
    public final void draw(Canvas canvas, double time, BoardState boardState, BoardRenderer boardRenderer, boolean still) {
        Intrinsics.checkNotNullParameter(boardState, "metrics");
        Intrinsics.checkNotNullParameter(boardRenderer, "painter");
        Paint paint = boardRenderer.textPaint;
        double t = still ? 8.0d : time;
        float scale = boardState.getScale();
        float centerX = boardState.getHalfWidth();
        float centerY = boardState.getCenterY();
        double progress = RangesKt.coerceIn((t - 0.4d) / 3.2d, 0.0d, 1.0d);
        double yearOffset = (this.startYear - 2010) * progress;
        if (Double.isNaN(yearOffset)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Rounds to the nearest int, saturating at the int range
        int year;
        if (yearOffset > 2.147483647E9d) {
            year = Integer.MAX_VALUE;
        } else if (yearOffset < -2.147483648E9d) {
            year = Integer.MIN_VALUE;
        } else {
            year = (int) Math.round(yearOffset);
        }
        year += 2010;
        int count = (int) (1000000 * progress * progress);
        float plusAlpha = Easing.smoothStep(t, 3.6d, 3.6d + 0.2d);
        int offset = 0;
        for (int ring = 0; ring < 3; ring++) {
            MessageLevelMapping messageLevelMapping = ringSpecs[ring];
            float radius = messageLevelMapping.radius;
            float size = messageLevelMapping.size;
            int ringCount = messageLevelMapping.count;
            double rotation = still ? 0.0d : (time * 2 * 3.141592653589793d) / messageLevelMapping.period;
            float dotSize = size * scale;
            for (int j = 0; j < ringCount; j++) {
                int slot = (j * 7) % ringCount;
                double appear = (Math.sqrt((double) (j + offset + 1) / totalCount) * 3.2d) + 0.4d;
                float dotAlpha = Easing.smoothStep(t, appear - 0.25d, appear);
                if (!(dotAlpha <= 0.0f)) {
                    float bump = Easing.pulse(t, appear);
                    double angle = ((((ring * 0.5d) + slot) / ringCount) * 2 * 3.141592653589793d) + rotation;
                    List palette = Easing.navItems;
                    ColorPair colorPair = (ColorPair) palette.get((slot + ring) % palette.size());
                    float dotX = centerX + ((float) Math.cos(angle) * (radius * scale));
                    float dotY = centerY + ((radius * scale) * (float) Math.sin(angle));
                    float dotScale = ((bump * 0.2f) + 1.0f) * (0.6f * dotAlpha + 0.4f);
                    int save = canvas.save();
                    canvas.scale(dotScale, dotScale, dotX, dotY);
                    BoardRenderer.drawGradientRectWithDefaults(boardRenderer, canvas, dotX, dotY, dotSize, dotSize, dotSize / 2, colorPair.startColor, colorPair.endColor, dotAlpha, 512);
                    boardRenderer.drawTintedDrawable(canvas, R.drawable.ic_director, dotX, dotY, ((0.5f * dotSize) * 1.15f), -1, dotAlpha);
                    canvas.restoreToCount(save);
                }
            }
            offset += ringCount;
        }
        if (!still) {
            for (int pulse = 0; pulse < 2; pulse++) {
                double start = (pulse * 0.45d) + 3.6d;
                if (!(t < start)) {
                    float pulseAlpha = Easing.smoothStep(t, start, start + 1.4d);
                    float growth = 1.0f + (2.4f * pulseAlpha);
                    boardRenderer.strokeCircle(centerX, centerY, (24.0f * scale) * 2 * growth, 2 * growth, (1.0f - pulseAlpha) * 0.7f, -11286128, canvas);
                }
            }
        }
        float iconAlpha = Easing.smoothStep(t, 0.0d, 0.4d);
        if (iconAlpha > 0.0f) {
            int iconSave = canvas.save();
            float grow = 0.3f * iconAlpha;
            canvas.scale(grow + 0.7f, grow + 0.7f, centerX, centerY);
            boardRenderer.drawTwoIcons(canvas, centerX, centerY, 52.0f * scale * 2, iconAlpha);
            canvas.restoreToCount(iconSave);
        }
        paint.setFontFeatureSettings("");
        float yearAlpha = Easing.smoothStep(t, 0.2d, 0.5d);
        FormatHolder formatHolder = this.formats;
        if (yearAlpha > 0.0f) {
            float yearY = centerY - (56 * scale);
            boardRenderer.drawFrame(canvas, centerX, yearY, 31.0f * scale * 2, 14.0f * scale * 2, 1.5f * scale, yearAlpha);
            String yearText = ((NumberFormat) formatHolder.yearFormat).format(year);
            Intrinsics.checkNotNullExpressionValue(yearText, "format(...)");
            BoardRenderer.drawText(boardRenderer, canvas, yearText, centerX, yearY, 8.0f * scale * 2, boardRenderer.theme.primaryColor, yearAlpha, null, 0.0f, 896);
        }
        float countAlpha = Easing.smoothStep(t, 0.3d, 0.6d);
        if (countAlpha > 0.0f) {
            float countY = centerY + (58 * scale);
            float countBump = Easing.pulse(t, 3.65d) * 0.08f;
            int countSave = canvas.save();
            float countScale = 1.0f + countBump;
            canvas.scale(countScale, countScale, centerX, countY);
            float pillWidth = 59.0f * scale * 2;
            float pillHeight = (17.0f * scale) * 2;
            boardRenderer.fillRoundRect(canvas, centerX, countY, pillWidth, pillHeight, pillHeight / 2, -1, countAlpha);
            boardRenderer.strokeRoundRect(canvas, centerX, countY, pillWidth, pillHeight, pillHeight / 2, 2 * scale, -11286128, countAlpha);
            String countText = ((NumberFormat) formatHolder.countFormat).format(count);
            Intrinsics.checkNotNullExpressionValue(countText, "format(...)");
            BoardRenderer.drawText(boardRenderer, canvas, countText + (plusAlpha > 0.0f ? "+" : ""), centerX, countY, 9.5f * scale * 2, -16052176, countAlpha, null, 0.0f, 896);
            canvas.restoreToCount(countSave);
        }
        paint.setFontFeatureSettings(null);
    }

    @Override
    public final Double getScale() {
        return null;
    }
}
