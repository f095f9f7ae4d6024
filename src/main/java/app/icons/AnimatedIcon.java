/*
 * Draws one of two looping canvas animations, picked by the constructor and stored in kind: kind 0
 * shows six nodes on an orbit swept by a rotating beam, and kind 1 shows a vertical flow from a
 * top tile through a hub to a settings card labelled with the given text. draw is the single entry
 * point. Each frame it reads scale and center from BoardState, colors and scratch Path/RectF from
 * BoardRenderer, and derives every element's visibility from the elapsed time. The paints, value,
 * extra and lastScale fields are mutated during drawing to cache scale-dependent objects, so an
 * instance keeps state between frames.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;
import math.Interpolation;
import kotlin.ranges.RangesKt;

/**
 * Holds per-instance paints and cached objects, so each animated icon needs its own instance;
 * whether concurrent draws of one instance are supported is not shown.
 */
public final class AnimatedIcon implements RenderLayer {
    // Node angles in degrees around the center.
    public static final double[] angles = {-90.0, -30.0, 30.0, 90.0, 150.0, 210.0};
    /**
     * Chosen by the constructor: the no-arg form gives 0, the String form gives 1, and draw
     * branches on it.
     */
    public final /* synthetic */ int kind;
    /**
     * Kind 0 uses it as the fill paint for the sweep gradient; kind 1 uses it as the dashed line
     * paint.
     */
    public final Paint basePaint;
    /**
     * Kind 0 strokes the dashed connector with it; kind 1 strokes the progress arc with it,
     * setting color and width on every frame.
     */
    public final Paint strokePaint;
    // kind 0: the cached SweepGradient; kind 1: the label text.
    public Object value;
    // kind 0: the cached DashPathEffect; kind 1: the label typeface.
    public Object extra;
    /**
     * Scale at which the cached objects were last built; a change in scale rebuilds them. It
     * starts at 0 for kind 0 and -1 for kind 1, so the first draw at any other scale builds them.
     */
    public float lastScale;

    /**
     * Kind 0 setup: both paints use flag 1 (Paint.ANTI_ALIAS_FLAG); value and extra stay null
     * until the first draw fills them.
     */
    public AnimatedIcon() {
        this.kind = 0;
        this.basePaint = new Paint(1);
        this.basePaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(-2141087);
    }

    /**
     * Kind 1 setup: the label text goes into value and its typeface into extra, both read back by
     * the default branch of draw.
     */
    public AnimatedIcon(String str) {
        this.kind = 1;
        this.value = str;
        // Style 1 is Typeface.BOLD, applied on top of the named family.
        Typeface create = Typeface.create("sans-serif-medium", 1);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.extra = create;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.basePaint = paint;
        // Forces the dash effect to be built the first time the dashed line is drawn.
        this.lastScale = -1.0f;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint = paint2;
    }

    /**
     * Returns null for both kinds, since the switch has no cases and control always reaches the
     * final return.
     */
    @Override // illustration.TextSource
    public final Double getScale() {
        switch (this.kind) {
        }
        return null;
    }

    /**
     * Renders one frame. elapsed is the animation clock in seconds; isStatic replaces it with 8.0
     * and skips the purely moving parts (sweep, ripples, dots, gears, packets, wobble rotation).
     * Elements draw in a fixed order, so later ones paint over earlier ones.
     */
    @Override // illustration.TextSource
    public final void draw(Canvas canvas, double elapsed, BoardState boardState, BoardRenderer boardRenderer, boolean isStatic) {
        // Only 0 selects the orbit animation; every other kind falls to the default branch.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(boardState, "metrics");
                Intrinsics.checkNotNullParameter(boardRenderer, "painter");
                ThemeColors themeColors = boardRenderer.theme;
                int primaryColor = themeColors.primaryColor;
                // 8.0 lies past the end time of every timed window in this branch (the latest ends
                // near 3.57), so a static frame shows the finished layout.
                double time = isStatic ? 8.0d : elapsed;
                float scale = boardState.scale();
                float centerX = boardState.centerX();
                float centerY = boardState.centerY();
                // The outer ring diameter and the node orbit radius both scale with the board, so
                // the drawing keeps its proportions.
                float outerSize = 300 * scale;
                float orbitRadius = 128 * scale;
                // A node activates when the sweep reaches its angle: the sweep angle is (t - 0.7)
                // * 120 - 110, so solving for 150 degrees gives 0.7 + 260/120 ≈ 2.867 s for the
                // highlighted node.
                double highlightStart = 0.7d + ((angles[4] - (-110.0d)) / 120.0d);
                // Fades in the highlight badge and label outline between about 3.217 s and 3.367
                // s, just after the highlighted node activates.
                float badgeAlpha = Easing.progress(time, highlightStart + 0.35d, highlightStart + 0.5d);
                double highlightAngle = (angles[4] * 3.141592653589793d) / 180;
                float highlightX = (((float) Math.cos(highlightAngle)) * orbitRadius) + centerX;
                float highlightY = (((float) Math.sin(highlightAngle)) * orbitRadius) + centerY;
                // Rebuilds the gradient and dash effect only when scale changes, because the dash
                // intervals depend on scale.
                if (scale != this.lastScale) {
                    float[] stops = {0.0f, 0.78f, 1.0f};
                    this.lastScale = scale;
                    // The gradient is centered at the origin because the canvas is translated to
                    // the center before it is used; alpha rises from 0 at stop 0.78 to 0.4 at stop
                    // 1, giving a fading tail over the last 22% of the turn (about 79 degrees).
                    this.value = new SweepGradient(0.0f, 0.0f, new int[]{DialStyles.withAlpha(-11286128, 0.0f), DialStyles.withAlpha(-11286128, 0.0f), DialStyles.withAlpha(-11286128, 0.4f)}, stops);
                    // Dashes 3 units long with 6-unit gaps, both multiplied by scale.
                    this.extra = new DashPathEffect(new float[]{3 * scale, 6 * scale}, 0.0f);
                }
                // Three background rings, each starting 0.12 s after the previous one.
                for (int ring = 0; ring < 3; ring++) {
                    // Radii are 50, 100 and 150 times scale, so the outer ring matches outerSize /
                    // 2.
                    float ringRadius = ((ring + 1) * outerSize) / 3 / 2;
                    double ringDelay = 0.12d * ring;
                    float ringProgress = Easing.progress(time, ringDelay + 0.1d, ringDelay + 0.5d);
                    // Skipping rings that have not started avoids save/restore work and zero-alpha
                    // draws.
                    if (!(ringProgress <= 0.0f)) {
                        int ringSave = canvas.save();
                        // Grows each ring from 80% to 100% of its size around the center as it
                        // fades in.
                        float ringScale = 0.8f + (ringProgress * 0.2f);
                        canvas.scale(ringScale, ringScale, centerX, centerY);
                        float ringAlpha = themeColors.dark ? 0.1f : 0.12f;
                        boardRenderer.drawRing(centerX, centerY, ringRadius, 1.0f, ringAlpha * ringProgress, themeColors.primaryColor, canvas);
                        canvas.restoreToCount(ringSave);
                    }
                }
                // The sweep follows the live clock rather than time, so it is omitted in static
                // frames.
                if (!isStatic) {
                    // Rotates 120 degrees per second, starting at -110 degrees at 0.7 s.
                    float sweepAngle = (float) ((elapsed - 0.7d) * 120.0d + (-110.0d));
                    // Fades in from 0.5 s to 0.8 s and out from 3.7 s to 4.0 s; the difference
                    // stays positive only in between.
                    float sweepAlpha = Easing.progress(elapsed, 0.49999999999999994d, 0.7999999999999999d) - Easing.progress(elapsed, 3.7d, 4.0d);
                    if (sweepAlpha > 0.0f) {
                        int sweepSave = canvas.save();
                        // After translating and rotating, the beam is drawn along the positive x
                        // axis and the gradient turns with it.
                        canvas.translate(centerX, centerY);
                        canvas.rotate(sweepAngle);
                        SweepGradient sweepGradient = (SweepGradient) this.value;
                        Paint sweepPaint = this.basePaint;
                        sweepPaint.setShader(sweepGradient);
                        sweepPaint.setAlpha((int) (255 * sweepAlpha));
                        // Fills the whole outer disc with the gradient, so only the tail behind
                        // the beam shows.
                        canvas.drawCircle(0.0f, 0.0f, outerSize / 2, sweepPaint);
                        // A thin bar centered at outerSize / 4 with width outerSize / 2 runs from
                        // the center to the rim along the beam.
                        boardRenderer.fillRoundRect(canvas, outerSize / 4, 0.0f, outerSize / 2, scale * 2, 0.0f, -11286128, sweepAlpha);
                        canvas.restoreToCount(sweepSave);
                    }
                }
                // Connector and ripples start 0.1 s after the highlighted node activates; the
                // connector reaches the center at about 3.317 s.
                double connectorStart = highlightStart + 0.1d;
                double connectorEnd = highlightStart + 0.45d;
                // Reuses the renderer's shared Path, so it must be reset before each use.
                float connectorProgress = Easing.progress(time, connectorStart, connectorEnd);
                if (connectorProgress > 0.0f) {
                    Paint connectorPaint = this.strokePaint;
                    connectorPaint.setStrokeWidth(2 * scale);
                    connectorPaint.setPathEffect((DashPathEffect) this.extra);
                    Path path = boardRenderer.path;
                    path.reset();
                    path.moveTo(highlightX, highlightY);
                    // The x end moves from highlightX toward centerX by connectorProgress; y uses
                    // Interpolation.lerp with the same progress, so the dashed line grows from the
                    // highlighted node toward the center.
                    path.lineTo((centerX - highlightX) * connectorProgress + highlightX, Interpolation.lerp(centerY, highlightY, connectorProgress, highlightY));
                    canvas.drawPath(path, connectorPaint);
                }
                if (!isStatic) {
                    // Two ripples, 0.6 s apart, each expanding over 1.3 s once elapsed passes its
                    // start.
                    for (int ripple = 0; ripple < 2; ripple++) {
                        // Ripple 0 starts at about 2.967 s and ripple 1 at about 3.567 s.
                        double rippleStart = ripple * 0.6d + connectorStart;
                        if (!(elapsed < rippleStart)) {
                            float rippleProgress = Easing.progress(elapsed, rippleStart, rippleStart + 1.3d);
                            int rippleSave = canvas.save();
                            // Grows from 1x to 2.1x while alpha drops from 0.8 to 0, so each
                            // ripple fades out as it expands.
                            float rippleScale = 1.1f * rippleProgress + 1;
                            canvas.scale(rippleScale, rippleScale, highlightX, highlightY);
                            boardRenderer.drawRing(highlightX, highlightY, 22 * scale, 2.0f, (1 - rippleProgress) * 0.8f, -2141087, canvas);
                            canvas.restoreToCount(rippleSave);
                        }
                    }
                }
                // Lays out the six nodes at the fixed angles; only node 4 (150 degrees) gets the
                // highlighted style.
                for (int node = 0; node < 6; node++) {
                    double nodeAngle = (angles[node] * 3.141592653589793d) / 180;
                    float nodeX = (((float) Math.cos(nodeAngle)) * orbitRadius) + centerX;
                    float nodeY = (((float) Math.sin(nodeAngle)) * orbitRadius) + centerY;
                    boolean highlighted = node == 4;
                    // Same sweep-timing formula as highlightStart: node 0 at -90 degrees activates
                    // at 0.7 + 20/120 ≈ 0.867 s.
                    double activateStart = ((angles[node] - (-110.0d)) / 120.0d) + 0.7d;
                    double appearDelay = node * 0.07d;
                    float appear = Easing.progress(time, appearDelay + 0.2d, appearDelay + 0.6d);
                    // Nodes appear 0.07 s apart, each over 0.4 s, before any activation.
                    if (!(appear <= 0.0f)) {
                        float activate = Easing.progress(time, activateStart, activateStart + 0.2d);
                        float pulse = Easing.pulse(time, activateStart + 0.04d);
                        float nodeSize = 44 * scale;
                        float cornerRadius = 12 * scale;
                        float iconSize = 19 * scale * 1.15f;
                        float badgeSize = 22 * scale;
                        int nodeSave;
                        // A fully visible node uses a plain save; a partly visible one draws into
                        // a layer bounded by twice the node size so the whole group fades as one.
                        if (appear >= 1.0f) {
                            nodeSave = canvas.save();
                        } else {
                            // Layer alpha 255 * appear; for example appear 0.5 gives 127.
                            nodeSave = canvas.saveLayerAlpha(nodeX - nodeSize, nodeY - nodeSize, nodeX + nodeSize, nodeY + nodeSize, (int) (255 * appear));
                        }
                        // Appearance grows the node from 70% to 100%; the pulse adds up to 18% for
                        // the highlighted node and 10% for the others.
                        float nodeScale = (((highlighted ? 0.18f : 0.1f) * pulse) + 1) * ((appear * 0.3f) + 0.7f);
                        canvas.scale(nodeScale, nodeScale, nodeX, nodeY);
                        boardRenderer.fillRoundRect(canvas, nodeX, nodeY, nodeSize, nodeSize, cornerRadius, themeColors.secondaryColor, 1.0f);
                        boardRenderer.strokeRoundRect(canvas, nodeX, nodeY, nodeSize, nodeSize, cornerRadius, 1.0f, themeColors.accentColor, 1.0f);
                        // The highlighted node fades in a gradient fill and a filled badge as it
                        // activates.
                        if (highlighted) {
                            boardRenderer.drawGradientRect(canvas, nodeX, nodeY, nodeSize, nodeSize, cornerRadius, -2141087, -6408894, activate, false);
                            int iconColor;
                            // Before halfway through activation the icon uses primaryColor at 45%
                            // of its alpha, for example 255 becomes 114; from halfway on it
                            // switches to a fixed color.
                            if (activate < 0.5f) {
                                float primaryAlpha = Color.alpha(primaryColor);
                                iconColor = ((int) (RangesKt.coerceIn(0.45f, 0.0f, 1.0f) * primaryAlpha) << 24) | (primaryColor & 0xffffff);
                            } else {
                                iconColor = -1;
                            }
                            boardRenderer.drawIcon(canvas, 2131231347, nodeX, nodeY, iconSize, iconColor, 1.0f);
                            boardRenderer.drawBadge(canvas, nodeX + (nodeSize / 2) + (8 * scale) - (badgeSize / 2), nodeY - (nodeSize / 2) - (8 * scale) + (badgeSize / 2), badgeSize, 2131231348, -1, -2141087, activate, null, 0.0f);
                        } else {
                            // Ordinary nodes fade in an outline whose alpha is activate * 0.7
                            // times this constant's alpha, put over the RGB bits 0x53c990.
                            float accentAlpha = Color.alpha(-11286128);
                            boardRenderer.strokeRoundRect(canvas, nodeX, nodeY, nodeSize, nodeSize, cornerRadius, scale * 1.5f, 0x53c990 | ((int) (RangesKt.coerceIn(activate * 0.7f, 0.0f, 1.0f) * accentAlpha) << 24), 1.0f);
                            boardRenderer.drawIcon(canvas, 2131231347, nodeX, nodeY, iconSize, -10518586, 1.0f);
                            // The accent-colored icon is drawn over the base icon with alpha
                            // activate, cross-fading between the two colors.
                            boardRenderer.drawIcon(canvas, 2131231347, nodeX, nodeY, iconSize, -11286128, activate);
                            boardRenderer.drawBadge(canvas, nodeX + (nodeSize / 2) + (8 * scale) - (badgeSize / 2), nodeY - (nodeSize / 2) - (8 * scale) + (badgeSize / 2), badgeSize, 2131231345, -11286128, -1, activate, null, 0.0f);
                        }
                        canvas.restoreToCount(nodeSave);
                    }
                }
                // The central label pill fades in during the first 0.4 s, above the nodes and
                // connector.
                float labelProgress = Easing.progress(time, 0.0d, 0.4d);
                if (labelProgress > 0.0f) {
                    float segmentRadius = 3 * scale;
                    // Shakes the pill sideways by up to 3 * scale with sin(45t) while the pulse
                    // fires as the connector reaches the center.
                    float labelX = (Easing.pulse(time, connectorEnd) * segmentRadius * ((float) Math.sin(45 * time))) + centerX;
                    float padding = 7 * scale;
                    float avatarSize = 36 * scale;
                    float firstSegment = 40 * scale;
                    float secondSegment = 52 * scale;
                    float textSize = 18 * scale;
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
                    float atWidth = BoardRenderer.measureTextDefault(boardRenderer, "@", textSize, typeface, 8);
                    float avatarBlock = padding + avatarSize;
                    // Total width sums the avatar, two bar segments, the measured '@' width, four
                    // paddings and one textSize of right margin.
                    float pillWidth = avatarBlock + padding + firstSegment + padding + atWidth + padding + secondSegment + textSize;
                    float pillHeight = 50 * scale;
                    float sparkleSize = 28 * scale;
                    float primaryAlpha = Color.alpha(primaryColor);
                    int segmentColor = (primaryColor & 0xffffff) | ((int) (RangesKt.coerceIn(0.85f, 0.0f, 1.0f) * primaryAlpha) << 24);
                    int labelSave;
                    // Same approach as the nodes: a plain save once fully visible, otherwise an
                    // alpha layer two pill widths wide and four pill heights tall.
                    if (labelProgress >= 1.0f) {
                        labelSave = canvas.save();
                    } else {
                        float layerHeight = 2 * pillHeight;
                        // Layer alpha 255 * labelProgress, covering the scaled pill and its corner
                        // badge.
                        labelSave = canvas.saveLayerAlpha(labelX - pillWidth, centerY - layerHeight, labelX + pillWidth, layerHeight + centerY, (int) (255 * labelProgress));
                    }
                    float labelScale = 0.8f + (labelProgress * 0.2f);
                    canvas.scale(labelScale, labelScale, labelX, centerY);
                    // Left edge of the pill; the avatar, segments and '@' are placed left to right
                    // from here, each separated by padding.
                    float pillLeft = labelX - (pillWidth / 2);
                    float pillRadius = pillHeight / 2;
                    boardRenderer.fillRoundRect(canvas, labelX, centerY, pillWidth, pillHeight, pillRadius, themeColors.secondaryColor, 1.0f);
                    boardRenderer.strokeRoundRect(canvas, labelX, centerY, pillWidth, pillHeight, pillRadius, 1.0f, themeColors.accentColor, 1.0f);
                    // A second outline fades in with badgeAlpha, after the highlighted node
                    // finishes activating.
                    boardRenderer.strokeRoundRect(canvas, labelX, centerY, pillWidth, pillHeight, pillRadius, 2 * scale, -2141087, badgeAlpha);
                    float avatarLeft = pillLeft + padding;
                    boardRenderer.drawTwoIcons(canvas, (avatarSize / 2) + avatarLeft, centerY, avatarSize, 1.0f);
                    // firstLeft = pillLeft + 2 * padding + avatarSize, since avatarBlock already
                    // includes one padding.
                    float firstLeft = avatarLeft + avatarBlock;
                    float segmentHeight = 6 * scale;
                    boardRenderer.fillRoundRect(canvas, (firstSegment / 2) + firstLeft, centerY, firstSegment, segmentHeight, segmentRadius, segmentColor, 1.0f);
                    float atLeft = firstSegment + padding + firstLeft;
                    BoardRenderer.drawText(boardRenderer, canvas, "@", (atWidth / 2) + atLeft, centerY, textSize, segmentColor, 0.0f, typeface, 0.0f, 832);
                    // The second segment starts one padding after the '@', using the width
                    // measured earlier so spacing matches the drawn glyph.
                    boardRenderer.fillRoundRect(canvas, (secondSegment / 2) + (atWidth + padding + atLeft), centerY, secondSegment, segmentHeight, segmentRadius, segmentColor, 1.0f);
                    float sparkleHalf = sparkleSize / 2;
                    // Places the corner badge near the top-right of the pill: its center is 8 *
                    // scale left of the right edge and 11 * scale above the top edge, plus half
                    // its size.
                    boardRenderer.drawBadge(canvas, pillLeft + pillWidth + segmentHeight - sparkleHalf, centerY - pillRadius - (11 * scale) + sparkleHalf, sparkleSize, 2131231348, -2141087, -1, badgeAlpha, null, 0.0f);
                    canvas.restoreToCount(labelSave);
                }
                return;
            }
            default: {
                // Both casts rely on the String constructor having filled value and extra.
                Typeface typeface = (Typeface) this.extra;
                String text = (String) this.value;
                // Start times for the two traveling packets; the ring wobble peaks 0.35 s after
                // each, when a packet arrives.
                double[] timings = DialStyles.radiusRangeSmall;
                Intrinsics.checkNotNullParameter(boardState, "metrics");
                Intrinsics.checkNotNullParameter(boardRenderer, "painter");
                ThemeColors themeColors = boardRenderer.theme;
                // 8.0 is after the last window here (the toggle ends at 5.15 s), so a static frame
                // shows everything settled.
                if (isStatic) {
                    elapsed = 8.0d;
                }
                float scale = boardState.scale();
                float centerX = boardState.centerX();
                float centerY = boardState.centerY();
                float iconSize = 32 * scale;
                // At scale 1 the rows sit at centerY + 50 (bottom), centerY - 82 (middle) and
                // centerY - 198 (top), and the card at centerY + 154.
                float bottomOffset = 50 * scale;
                float bottomY = centerY + bottomOffset;
                float rowSpacing = 52 * scale;
                // middleY = bottomY - 48s - 32s - 52s, which is centerY - 82s.
                float middleY = bottomY - (48 * scale) - iconSize - rowSpacing;
                // topY = middleY - 52s - 2 * 32s, which is centerY - 198s.
                float topY = middleY - rowSpacing - iconSize - iconSize;
                float cardY = (154 * scale) + centerY;
                float topAppear = Easing.progress(elapsed, 0.0d, 0.45d);
                float lineGrow = Easing.progress(elapsed, 0.35d, 0.95d);
                float gearTravel = Easing.progress(elapsed, 0.95d, 1.65d);
                float hubAppear = Easing.progress(elapsed, 1.55d, 1.85d);
                float ringProgress = Easing.progress(elapsed, 1.75d, 2.25d);
                float brainAppear = Easing.progress(elapsed, 2.1d, 2.5d);
                double firstTiming = timings[0];
                // The left tile sits 52 + 64 = 116 times scale left of center, on the middle row.
                float leftX = centerX - rowSpacing - iconSize - iconSize;
                // Uses the larger of the two arrival pulses, so either packet arrival makes the
                // ring and left tile wobble.
                float wobble = Math.max(Easing.pulse(elapsed, firstTiming + 0.35d), Easing.pulse(elapsed, timings[1] + 0.35d));
                float dashProgress = Easing.progress(elapsed, 4.2d, 4.5d);
                float cardProgress = Easing.progress(elapsed, 4.3d, 4.7d);
                float toggleProgress = Easing.progress(elapsed, 4.85d, 5.15d);
                // lineStartY equals centerY because bottomY is centerY + bottomOffset.
                float lineStartY = bottomY - bottomOffset;
                float lineEndY = topY + iconSize;
                float hubX;
                // The line grows upward from centerY to the bottom edge of the top tile as
                // lineGrow goes from 0 to 1.
                if (lineGrow > 0.0f) {
                    float lineTipY = Interpolation.lerp(lineEndY, lineStartY, lineGrow, lineStartY);
                    hubX = centerX;
                    // A wide faint stroke under a thin one, both running to the same tip.
                    BoardRenderer.drawLineWithDefaults(boardRenderer, canvas, hubX, lineStartY, centerX, lineTipY, 7 * scale, -11286128, 0.25f, 256);
                    BoardRenderer.drawLineWithDefaults(boardRenderer, canvas, hubX, lineStartY, hubX, lineTipY, scale * 2.5f, -11286128, 0.0f, 384);
                } else {
                    hubX = centerX;
                }
                if (!isStatic) {
                    // Four dots start 0.45 s apart, a quarter of the 1.8 s loop, so once all have
                    // started they stay evenly spaced along the line.
                    for (int dot = 0; dot < 4; dot++) {
                        double dotStart = 2.25d + (dot * 0.45d);
                        if (!(elapsed < dotStart)) {
                            // Loop phase: for example elapsed 3.0 and start 2.25 give 0.75 / 1.8 ≈
                            // 0.42 of the way up.
                            float dotProgress = RangesKt.coerceIn((float) (((elapsed - dotStart) % 1.8d) / 1.8d), 0.0f, 1.0f);
                            float dotStartY = bottomY - (44 * scale);
                            // Each dot rises from bottomY - 44s to topY + 30s, with alpha 0.9 *
                            // sin(pi * phase) so it fades in and out; at phase 0.42 that is about
                            // 0.87.
                            boardRenderer.fillRoundRect(canvas, hubX, (((30 * scale) + topY - dotStartY) * dotProgress) + dotStartY, 7 * scale, 14 * scale, 3.5f * scale, themeColors.highlightColor, ((float) Math.sin(dotProgress * 3.141592653589793d)) * 0.9f);
                        }
                    }
                }
                float topAlpha;
                if (topAppear > 0.0f) {
                    float topScale = (topAppear * 0.3f) + 0.7f;
                    int topSave = canvas.save();
                    canvas.scale(topScale, topScale, hubX, topY);
                    float topSize = 64 * scale;
                    BoardRenderer.drawGradientRectWithDefaults(boardRenderer, canvas, hubX, topY, topSize, topSize, 17 * scale, -13464086, -10124048, topAppear, 512);
                    topAlpha = topAppear;
                    boardRenderer.drawIcon(canvas, 2131231385, hubX, topY, 30 * scale, -1, topAlpha);
                    canvas.restoreToCount(topSave);
                } else {
                    topAlpha = topAppear;
                }
                if (!isStatic) {
                    // Gears fade in over 0.95–1.1 s and fade out over 1.55–1.75 s as the hub
                    // appears to replace them.
                    float gearAlpha = (1 - Easing.progress(elapsed, 1.55d, 1.75d)) * Easing.progress(elapsed, 0.95d, 1.0999999999999999d);
                    if (gearAlpha > 0.0f) {
                        for (int gear = 0; gear < 2; gear++) {
                            // Gear 0 starts at centerY, 16 units left of the line; gear 1 starts
                            // just below the top tile, 16 units right; gearTravel brings both to
                            // middleY.
                            float gearStartY = gear == 0 ? lineStartY : (34 * scale) + topY;
                            float gearX = ((gear == 0 ? -16 : 16) * scale) + hubX;
                            float gearY = Interpolation.lerp(middleY, gearStartY, gearTravel, gearStartY);
                            int gearSave = canvas.save();
                            // Each gear is rotated about its own center before drawing, -45 and
                            // 135 degrees.
                            canvas.rotate(gear == 0 ? -45.0f : 135.0f, gearX, gearY);
                            boardRenderer.drawIcon(canvas, 2131231350, gearX, gearY, 20 * scale, gear == 0 ? -11286128 : -7312146, gearAlpha);
                            canvas.restoreToCount(gearSave);
                        }
                    }
                }
                // The hub scales from 60% to 100% around the middle row while it fades in.
                if (hubAppear > 0.0f) {
                    float hubScale = 0.6f + (0.4f * hubAppear);
                    int hubSave = canvas.save();
                    canvas.scale(hubScale, hubScale, hubX, middleY);
                    float hubRadius = 37 * scale;
                    boardRenderer.fillCircle(canvas, hubX, middleY, hubRadius, themeColors.secondaryColor, hubAppear);
                    boardRenderer.drawRing(hubX, middleY, hubRadius - (1.25f * scale), scale * 2.5f, hubAppear, -11286128, canvas);
                    boardRenderer.drawIcon(canvas, 2131231352, hubX, middleY, iconSize, themeColors.primaryColor, hubAppear);
                    canvas.restoreToCount(hubSave);
                }
                if (ringProgress > 0.0f) {
                    // The ring radius equals rowSpacing, enlarged by up to 6% while the wobble
                    // pulse is active.
                    float ringRadius = (1 + (0.06f * wobble)) * rowSpacing;
                    float glowSize = (30 * scale) + (2 * ringRadius);
                    boardRenderer.drawGlow(hubX, middleY, glowSize, glowSize, ((0.35f * wobble) + 0.15f) * ringProgress, -7312146, canvas);
                    Paint arcPaint = this.strokePaint;
                    arcPaint.setStrokeWidth(4 * scale);
                    arcPaint.setColor(-7312146);
                    RectF rectF = boardRenderer.rect;
                    // Fills the renderer's shared RectF, so it must be set before each drawArc.
                    rectF.set(hubX - ringRadius, middleY - ringRadius, hubX + ringRadius, ringRadius + middleY);
                    // The arc starts at the top (-90 degrees) and sweeps clockwise to a full
                    // circle as ringProgress reaches 1.
                    canvas.drawArc(rectF, -90.0f, ringProgress * 360.0f, false, arcPaint);
                }
                if (!isStatic) {
                    for (int packet = 0; packet < 2; packet++) {
                        double packetStart = timings[packet];
                        if (!(elapsed < packetStart)) {
                            double packetArrive = packetStart + 0.35d;
                            float travel = Easing.progress(elapsed, packetStart, packetArrive);
                            float fade = Easing.progress(elapsed, packetArrive, packetArrive + 0.25d);
                            // Packets travel from 30 units right of the left tile to 56 units left
                            // of the hub in 0.35 s, then fade over 0.25 s.
                            float packetStartX = (30 * scale) + leftX;
                            float packetSize = 24 * scale;
                            float packetAlpha = 1 - fade;
                            // Linear placement: at travel 0.5 the packet is halfway between those
                            // two x positions.
                            float packetX = packetStartX + ((hubX - (56 * scale) - packetStartX) * travel);
                            boardRenderer.drawGlow(packetX, middleY, packetSize, packetSize, packetAlpha, -7312146, canvas);
                            boardRenderer.fillCircle(canvas, packetX, middleY, 5 * scale, -7312146, packetAlpha);
                        }
                    }
                }
                if (dashProgress > 0.0f) {
                    float previousScale = this.lastScale;
                    Paint dashPaint = this.basePaint;
                    // The dash effect depends on scale, so it is rebuilt only on a scale change
                    // and kept on the paint otherwise.
                    if (previousScale != scale) {
                        dashPaint.setPathEffect(new DashPathEffect(new float[]{scale * 3, scale * 4}, 0.0f));
                        this.lastScale = scale;
                    }
                    dashPaint.setStrokeWidth(scale * 2.5f);
                    float dashAlpha = Color.alpha(-7312146);
                    // Alpha is dashProgress * 0.9 times the constant's alpha, clamped to 0..1
                    // before scaling, put over the RGB bits 0x906cee.
                    dashPaint.setColor(((int) (RangesKt.coerceIn(dashProgress * 0.9f, 0.0f, 1.0f) * dashAlpha) << 24) | 0x906cee);
                    canvas.drawLine((34 * scale) + leftX, middleY, hubX - (54 * scale), middleY, dashPaint);
                    boardRenderer.drawBadge(canvas, hubX - (58 * scale), middleY, 22 * scale, 2131231346, -2141087, -1, dashProgress, null, 0.0f);
                }
                // The left tile scales from 70% to 100% around its own center.
                if (brainAppear > 0.0f) {
                    float brainScale = (brainAppear * 0.3f) + 0.7f;
                    int brainSave = canvas.save();
                    canvas.scale(brainScale, brainScale, leftX, middleY);
                    if (!isStatic) {
                        // In live frames the tile shakes by up to 4 degrees at sin(40t), only
                        // while the wobble pulse is active.
                        canvas.rotate(4 * wobble * ((float) Math.sin(elapsed * 40)), leftX, middleY);
                    }
                    float brainGlow = 84 * scale;
                    boardRenderer.drawGlow(leftX, middleY, brainGlow, brainGlow, brainAppear * 0.45f, -7312146, canvas);
                    float brainSize = 64 * scale;
                    boardRenderer.drawGradientRect(canvas, leftX, middleY, brainSize, brainSize, 14 * scale, -7312146, -10338626, brainAppear, false);
                    boardRenderer.drawIcon(canvas, 2131231287, leftX, middleY, 34 * scale, -1, brainAppear);
                    canvas.restoreToCount(brainSave);
                }
                if (topAppear > 0.0f) {
                    // The bottom pair grows with the top tile's alpha, from 70% to 100% of 96 *
                    // scale.
                    boardRenderer.drawTwoIcons(canvas, hubX, bottomY, ((topAlpha * 0.3f) + 0.7f) * (96 * scale), topAlpha);
                }
                if (cardProgress > 0.0f) {
                    float cardRadius = 16 * scale;
                    // The card slides into place around cardY as cardProgress rises.
                    float cardCenterY = Interpolation.lerp(1, cardProgress, cardRadius, cardY);
                    float cardWidth = 310 * scale;
                    float cardHeight = 62 * scale;
                    boardRenderer.fillRoundRect(canvas, hubX, cardCenterY, cardWidth, cardHeight, cardRadius, themeColors.secondaryColor, cardProgress);
                    boardRenderer.strokeRoundRect(canvas, hubX, cardCenterY, cardWidth, cardHeight, cardRadius, 1.0f, themeColors.accentColor, cardProgress);
                    float cardHalfWidth = cardWidth / 2;
                    float cardInset = 14 * scale;
                    float cardRight = hubX + cardHalfWidth - cardInset;
                    float avatarRadius = 15 * scale;
                    float avatarX = hubX - cardHalfWidth + cardInset + avatarRadius;
                    float avatarTint = themeColors.dark ? 0.18f : 0.12f;
                    float avatarAlpha = Color.alpha(-7312146);
                    boardRenderer.fillCircle(canvas, avatarX, cardCenterY, avatarRadius, 0x906cee | ((int) (RangesKt.coerceIn(avatarTint, 0.0f, 1.0f) * avatarAlpha) << 24), cardProgress);
                    float labelSize = 18 * scale;
                    boardRenderer.drawIcon(canvas, 2131231287, avatarX, cardCenterY, labelSize, -7312146, cardProgress);
                    float toggleWidth = 46 * scale;
                    float toggleHeight = 28 * scale;
                    float toggleHalfWidth = toggleWidth / 2;
                    float toggleX = cardRight - toggleHalfWidth;
                    float toggleRadius = toggleHeight / 2;
                    // The toggle track is drawn in the accent color, then a second track fades in
                    // over it as toggleProgress rises.
                    boardRenderer.fillRoundRect(canvas, toggleX, cardCenterY, toggleWidth, toggleHeight, toggleRadius, themeColors.accentColor, cardProgress);
                    boardRenderer.fillRoundRect(canvas, toggleX, cardCenterY, toggleWidth, toggleHeight, toggleRadius, -11286128, cardProgress * toggleProgress);
                    // The knob slides 18 * scale, from 9 units left of the toggle center to 9
                    // units right; labelSize is still 18 * scale here, before any shrinking.
                    boardRenderer.fillCircle(canvas, toggleX - (9 * scale) + (labelSize * toggleProgress), cardCenterY, toggleRadius - (scale * 2.5f), -1, cardProgress);
                    float textLeft = (12 * scale) + (avatarX + avatarRadius);
                    // Space between the avatar and the toggle; at scale 1 it is 186 units wide.
                    float textMaxWidth = toggleX - toggleHalfWidth - (8 * scale) - textLeft;
                    float textWidth = BoardRenderer.measureTextDefault(boardRenderer, text, labelSize, typeface, 8);
                    // Shrink the label (down to 70%) when it does not fit.
                    if (textWidth > textMaxWidth) {
                        // Example: maximum 186 and measured 248 give a ratio of 0.75, so 18
                        // becomes 13.5; a ratio below 0.7 stops at 70% and the text may still
                        // overflow.
                        labelSize = Math.max(textMaxWidth / textWidth, 0.7f) * labelSize;
                    }
                    // Measures again at the final size and centers the text in the width it uses,
                    // never more than textMaxWidth, starting at textLeft.
                    BoardRenderer.drawText(boardRenderer, canvas, text, (Math.min(BoardRenderer.measureTextDefault(boardRenderer, text, labelSize, typeface, 8), textMaxWidth) / 2) + textLeft, cardCenterY, labelSize, themeColors.primaryColor, cardProgress, (Typeface) this.extra, 0.0f, 768);
                }
                return;
            }
        }
    }
}
