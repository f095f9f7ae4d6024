/*
 * Draws ten device icons spaced evenly on a circle around a central pivot, and each device is
 * revealed on its own schedule taken from the time argument. draw first writes every device's
 * screen position into deviceX/deviceY. Later passes read those positions to draw, in this order:
 * link lines, dots travelling along the links, device bodies with a corner badge, two expanding
 * rings, and finally the pivot with a count badge. With reduceMotion the scene is fixed at 8
 * seconds with no rotation, dots or rings. getScale gives no threshold (null).
 */
package app.icons;

import android.graphics.Canvas;

import com.fenlano.app.R;
import formatting.FormatHolder;
import math.Interpolation;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;

public final class DevicesScene implements RenderLayer {
    /**
     * Each entry's index sets its angle slot, its reveal offsets and its palette entry (index %
     * navItems.size()). The array length sets the size of deviceX/deviceY.
     */
    public static final DeviceType[] DEVICES = {
        DeviceType.PHONE, DeviceType.LAPTOP, DeviceType.TABLET, DeviceType.TELEVISION, DeviceType.DESKTOP,
        DeviceType.PHONE, DeviceType.TABLET, DeviceType.LAPTOP, DeviceType.TELEVISION, DeviceType.PHONE
    };
    /**
     * Start time for the travelling dots and the expanding rings: 0.2 s after the phase of index
     * 9, which is the last entry of the ten-entry DEVICES array.
     */
    public static final double ringsEndTime = DialStyles.phaseOf(9) + 0.2;

    /**
     * Per-instance scratch. Every draw overwrites all entries before any pass reads them, so
     * positions always match the current frame's rotation.
     */
    public final float[] deviceX;
    public final float[] deviceY;
    public final FormatHolder styles;

    /**
     * The body is three layers at the same center: an outer rounded rect in the tint color, an
     * inner rect in the disabled color, and a gradient over that inner rect. The gradient's
     * opacity is cornerRadiusScaleOffset × alpha, so it fills in as the device's phase progresses.
     * Sizes are in dp and are multiplied by density. centerY is treated as the top edge: for
     * example, height 40 at density 2 gives 80 px, and the body is centered 40 px below centerY.
     */
    public static void drawDevice(Canvas canvas, BoardRenderer painter, float centerX, float centerY, float width, float height, float cornerRadius, float density, float cornerRadiusScaleOffset, int topColor, int bottomColor, float alpha) {
        float scaledWidth = width * density;
        float scaledHeight = height * density;
        float adjustedCenterY = centerY + scaledHeight / 2;
        float scaledCornerRadius = cornerRadius * density;
        // The inner corner is 2 dp smaller than the outer one but at least 1 dp. For example, 6 dp
        // gives 4 dp, and 2 dp gives 1 dp.
        float innerCornerRadius = Math.max(cornerRadius - 2.0f, 1.0f) * density;

        painter.fillRoundRect(canvas, centerX, adjustedCenterY, scaledWidth, scaledHeight, scaledCornerRadius, painter.theme.tintColor, alpha);
        // Total inset across both sides, 5 dp, leaving a 2.5 dp rim of tint color on each edge.
        float insetOffset = 2.0f * (2.5f * density);
        painter.fillRoundRect(canvas, centerX, adjustedCenterY, scaledWidth - insetOffset, scaledHeight - insetOffset, innerCornerRadius, painter.theme.disabledColor, alpha);
        BoardRenderer.drawGradientRectWithDefaults(painter, canvas, centerX, adjustedCenterY, scaledWidth - insetOffset, scaledHeight - insetOffset, innerCornerRadius, topColor, bottomColor, cornerRadiusScaleOffset * alpha, 512);
    }

    public DevicesScene(FormatHolder styles) {
        this.styles = styles;
        this.deviceX = new float[DEVICES.length];
        this.deviceY = new float[DEVICES.length];
    }

    @Override
    public void draw(Canvas canvas, double time, BoardState metrics, BoardRenderer painter, boolean reduceMotion) {
        double activeTime;
        float density;
        float centerX;
        float centerY;
        float pivotRadius;
        Canvas canvas2;

        Intrinsics.checkNotNullParameter(metrics, "metrics");
        Intrinsics.checkNotNullParameter(painter, "painter");
        ThemeColors theme = painter.theme;
        // Pinning time to 8.0 puts every staged reveal below in its finished state, so reduced
        // motion shows a static final frame.
        activeTime = reduceMotion ? 8.0d : time;
        density = metrics.getScale();
        centerX = metrics.getHalfWidth();
        centerY = metrics.getCenterY();
        float orbitRadius = 134 * density;
        DeviceType[] devices = DEVICES;
        int deviceCount = devices.length;
        // Rotates the whole ring one full turn every 90 s. At time 45 the ring has turned by π
        // (half a turn).
        double animOffset = reduceMotion ? 0.0d : ((2 * time) * 3.141592653589793d) / 90;
        int i = 0;
        while (true) {
            canvas2 = canvas;
            if (i >= deviceCount) {
                break;
            }
            // Slots are 2π/10 (36°) apart, and index 0 starts at −1.2566 rad (−72°). Canvas y
            // grows downward, so index 0 sits above and to the right of the center before
            // rotation.
            double angle = ((((double) i / deviceCount) * 2 * 3.141592653589793d) + ((-1.2566370614359172d) + animOffset));
            this.deviceX[i] = ((float) Math.cos(angle) * orbitRadius) + centerX;
            this.deviceY[i] = ((float) Math.sin(angle) * orbitRadius) + centerY;
            i++;
        }

        // Counts devices whose phase has begun. This count becomes the number shown in the pivot
        // badge.
        int foundCount = 0;
        for (int i2 = 0; i2 < deviceCount; i2++) {
            if (activeTime >= DialStyles.phaseOf(i2)) {
                foundCount++;
            }
        }

        for (int i2 = 0; i2 < deviceCount; i2++) {
            // Links start in a stagger, 0.3 + 0.27·i seconds, and each grows over 0.4 s. For
            // example, index 3 grows from 1.11 s to 1.51 s.
            double offset = (i2 * 0.27d) + 0.3d;
            float linkProgress = Easing.smoothStep(activeTime, offset, offset + 0.4d);
            if (!(linkProgress <= 0.0f)) {
                // The line's far end is interpolated between the device position and the center by
                // linkProgress.
                float deviceX = Interpolation.interpolate(this.deviceX[i2], centerX, linkProgress, centerX);
                float deviceY = Interpolation.interpolate(this.deviceY[i2], centerY, linkProgress, centerY);
                // A wide 6 dp stroke is drawn first and a thin 1.5 dp stroke over it along the
                // same segment.
                BoardRenderer.drawLineWithDefaults(painter, canvas, centerX, centerY, deviceX, deviceY, 6 * density, -11286128, 0.25f, 256);
                BoardRenderer.drawLineWithDefaults(painter, canvas, centerX, centerY, deviceX, deviceY, 1.5f * density, -11286128, 0.0f, 384);
            }
        }

        if (!reduceMotion) {
            double d2 = ringsEndTime;
            if (activeTime > d2) {
                // period is a 0–1 sawtooth that repeats every 0.9 s after ringsEndTime. alpha is
                // used as the interpolation fraction along each link, moving from 0.38 to 0.80.
                // pulseAlpha is sin(π·period), so each dot fades in and out and is invisible at
                // the cycle ends. For example, period 0.5 gives fraction 0.59 and opacity 1.
                double period = (activeTime - d2) % 0.9d / 0.9d;
                float alpha = (float) (0.42d * period + 0.38d);
                float pulseAlpha = (float) Math.sin(period * 3.141592653589793d);
                for (int i4 = 0; i4 < deviceCount; i4++) {
                    painter.fillCircle(canvas, Interpolation.interpolate(this.deviceX[i4], centerX, alpha, centerX), Interpolation.interpolate(this.deviceY[i4], centerY, alpha, centerY), 3 * density, theme.accentColor, pulseAlpha);
                }
            }
        }

        for (int i5 = 0; i5 < deviceCount; i5++) {
            double offset3 = (i5 * 0.27d) + 0.3d;
            // Visibility fades in over 0.25 s at the same staggered offset as the device's link.
            // phaseProgress ramps over 0.2 s from the device's own phase.
            float deviceVisibility = Easing.smoothStep(activeTime, offset3, offset3 + 0.25d);
            float phaseProgress = Easing.smoothStep(activeTime, DialStyles.phaseOf(i5), DialStyles.phaseOf(i5) + 0.2d);
            float pulseMotion = Easing.pulse(activeTime, DialStyles.phaseOf(i5) + 0.04d);
            ColorPair deviceStyle = (ColorPair) Easing.navItems.get(i5 % Easing.navItems.size());
            // Opacity is 45% once the device is visible and reaches 100% when its phase completes.
            // Before the reveal it is 0, and the device is skipped.
            float finalAlpha = (0.55f * phaseProgress + 0.45f) * deviceVisibility;
            if (!(finalAlpha <= 0.0f)) {
                float deviceX2 = this.deviceX[i5];
                float deviceY2 = this.deviceY[i5];
                // The device grows from 0.6 to 1.0 as it becomes visible, multiplied by 1 +
                // 0.12·pulse. For example, full visibility with no pulse gives 1.0.
                float scale = (pulseMotion * 0.12f + 1.0f) * (0.4f * deviceVisibility + 0.6f);
                // Scaling is about the device's own center and covers both body and badge. It is
                // undone by restoreToCount at the end of this block.
                int saveToCount2 = canvas.save();
                canvas.scale(scale, scale, deviceX2, deviceY2);
                DeviceType device = devices[i5];
                int onColor = deviceStyle.startColor;
                int offColor = deviceStyle.endColor;
                int outlineColor = theme.dividerColor;
                // Shifts the top edge up by half of DialStyles.radiusFor(device) dp. drawDevice
                // then moves the body center down by half the body height.
                float baseY = deviceY2 - ((DialStyles.radiusFor(device) * density) / 2);
                // Shapes are chosen by enum ordinal, so the DeviceType declaration order decides
                // which shape each constant gets. Ordinals 2–4 add a stand or base below the body.
                // Any ordinal outside 0–4 throws.
                switch (device.ordinal()) {
                    case 0:
                        DevicesScene.drawDevice(canvas2, painter, deviceX2, baseY, 24.0f, 40.0f, 6.0f, density, phaseProgress, onColor, offColor, finalAlpha);
                        break;
                    case 1:
                        DevicesScene.drawDevice(canvas2, painter, deviceX2, baseY, 34.0f, 44.0f, 6.0f, density, phaseProgress, onColor, offColor, finalAlpha);
                        break;
                    case 2:
                        DevicesScene.drawDevice(canvas2, painter, deviceX2, baseY, 46.0f, 30.0f, 4.0f, density, phaseProgress, onColor, offColor, finalAlpha);
                        painter.fillRoundRect(canvas2, deviceX2, baseY + (32.5f * density), 58 * density, 5 * density, 2.5f * density, outlineColor, finalAlpha);
                        break;
                    case 3:
                        DevicesScene.drawDevice(canvas2, painter, deviceX2, baseY, 56.0f, 34.0f, 4.0f, density, phaseProgress, onColor, offColor, finalAlpha);
                        painter.fillRoundRect(canvas2, deviceX2, baseY + (38.5f * density), 22 * density, 3 * density, 1.5f * density, outlineColor, finalAlpha);
                        break;
                    case 4:
                        DevicesScene.drawDevice(canvas2, painter, deviceX2, baseY, 46.0f, 32.0f, 4.0f, density, phaseProgress, onColor, offColor, finalAlpha);
                        painter.fillRoundRect(canvas2, deviceX2, baseY + (35 * density), 7 * density, 6 * density, 0.0f, outlineColor, finalAlpha);
                        painter.fillRoundRect(canvas2, deviceX2, baseY + (40 * density), 24 * density, 4 * density, 2 * density, outlineColor, finalAlpha);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The widest extent of each shape in dp. For ordinals 0, 1, 3 and 4 this is the
                // body width; for ordinal 2 it is the 58 dp base. It places the badge at the
                // shape's right edge.
                switch (device.ordinal()) {
                    case 0:
                        pivotRadius = 24.0f;
                        break;
                    case 1:
                        pivotRadius = 34.0f;
                        break;
                    case 2:
                        pivotRadius = 58.0f;
                        break;
                    case 3:
                        pivotRadius = 56.0f;
                        break;
                    case 4:
                        pivotRadius = 46.0f;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                float deviceWidth = pivotRadius * density;
                float radius = DialStyles.radiusFor(device) * density;
                float iconOrbitRadius = density * 18;
                float iconOrbitOffset = 7 * density;
                // The 18 dp badge straddles the top-right corner: 7 dp beyond the right edge and 7
                // dp above the top, pulled back by half its size. For example, ordinal 0 at
                // density 1 gives a center x of deviceX + 12 + 7 − 9 = deviceX + 10.
                float iconCenterX = (deviceWidth / 2) + deviceX2 + iconOrbitOffset - (iconOrbitRadius / 2);
                float iconCenterY = (iconOrbitRadius / 2) + ((deviceY2 - (radius / 2)) - iconOrbitOffset);
                // The badge is invisible until the device's phase starts, then grows from 40% to
                // 100% size.
                float iconAlpha = phaseProgress * finalAlpha;
                if (!(iconAlpha <= 0.0f)) {
                    float iconScale = (0.6f * phaseProgress) + 0.4f;
                    painter.fillCircle(canvas, iconCenterX, iconCenterY, (iconOrbitRadius * iconScale) / 2, -11286128, iconAlpha);
                    painter.drawTintedDrawable(canvas, R.drawable.new_releases_backup, iconCenterX, iconCenterY, (9 * density) * 1.15f * iconScale, -1, iconAlpha);
                }
                // canvas2 is the same object as canvas, so this undoes the scale applied at the
                // save above.
                canvas2.restoreToCount(saveToCount2);
            }
        }

        // Two rings start at ringsEndTime and 0.45 s later. Each expands over 1.4 s from 46 dp to
        // 1.9× that size, its stroke widens from 2 to 3.8, and its opacity falls from 0.7 to 0.
        // After that it is still drawn, but at zero opacity, so it does not repeat.
        if (!reduceMotion) {
            for (int i7 = 0; i7 < 2; i7++) {
                double offset4 = ringsEndTime + (i7 * 0.45d);
                if (!(activeTime < offset4)) {
                    float ringProgress = Easing.smoothStep(activeTime, offset4, offset4 + 1.4d);
                    float radius2 = (46 * density) * (1.0f + (ringProgress * 0.9f));
                    painter.strokeCircle(centerX, centerY, radius2, 2 * (1.0f + (ringProgress * 0.9f)), (1.0f - ringProgress) * 0.7f, -11286128, canvas);
                }
            }
        }

        // The pivot fades in and scales from 0.7 to 1.0 during the first 0.4 s.
        float pivotReveal = Easing.smoothStep(activeTime, 0.0d, 0.4d);
        if (pivotReveal > 0.0f) {
            int saveToCount3 = canvas2.save();
            float pivotScale = (pivotReveal * 0.3f) + 0.7f;
            canvas2.scale(pivotScale, pivotScale, centerX, centerY);
            float pivotRadius2 = 100 * density;
            painter.drawTwoIcons(canvas2, centerX, centerY, pivotRadius2, pivotReveal);
            if (foundCount > 0) {
                String badgeText = ((NumberFormat) this.styles.numberFormat).format(foundCount);
                Intrinsics.checkNotNullExpressionValue(badgeText, "format(...)");
                float textRadius = density * 17.0f;
                float textWidth = BoardRenderer.measureTextDefault(painter, badgeText, textRadius, null, 12);
                float badgeSize = 30 * density;
                // badgeX is the badge center, placed at the pivot's right edge plus 2 dp, minus
                // half the badge width. Text wider than 30 dp moves the badge left only, because
                // the circle and outline stay at badgeSize.
                float badgeWidth = Math.max(badgeSize, textWidth);
                float f3 = 2.0f;
                float badgeX = ((pivotRadius2 / 2) + centerX + (f3 * density)) - (badgeWidth / 2.0f);
                float badgeY = (centerY - (pivotRadius2 / 2)) - (f3 * density);
                float halfHeight = badgeSize / 2;
                float badgeY2 = halfHeight + badgeY;
                // The badge pulses at the same moment as the most recently found device, since
                // both use that device's phase + 0.04 s.
                double badgeOffset = DialStyles.phaseOf(Math.max(foundCount - 1, 0)) + 0.04d;
                float badgePulse = Easing.pulse(activeTime, badgeOffset) * 0.15f;
                float badgeScale2 = 1.0f + badgePulse;
                int saveBadgeState = canvas.save();
                canvas.scale(badgeScale2, badgeScale2, badgeX, badgeY2);
                painter.fillCircle(canvas, badgeX, badgeY2, halfHeight, -1, pivotReveal);
                painter.strokeRoundRect(canvas, badgeX, badgeY2, badgeSize, badgeSize, halfHeight, 2 * density, -11286128, pivotReveal);
                BoardRenderer.drawText(painter, canvas, badgeText, badgeX, badgeY2, textRadius, -16052176, pivotReveal, null, 0.0f, 896);
                canvas.restoreToCount(saveBadgeState);
            }
            canvas2.restoreToCount(saveToCount3);
        }
    }

    @Override
    public Double getScale() {
        // Returning null means SceneFrameTask finds no threshold for this scene and never moves
        // the wave origin while it is shown.
        return null;
    }
}
