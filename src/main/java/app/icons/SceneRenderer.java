/*
 * Draws one frame of a timed, multi-stage scene onto a Canvas from an elapsed time, a BoardState
 * that supplies the layout, and a BoardRenderer that supplies the theme and drawing helpers.
 * Visibility, position and scale all come from Easing.smoothStep and Easing.pulse windows on one
 * shared clock, so the pieces fade, bounce, scroll and flip in a fixed order. Draw order sets the
 * stacking: guide and dock lines, a glow band, a masked strip of seat tiles, the title, navigation
 * tiles, badges, a floating card and, last, a flipping chip. The Paint fields and the cached dash
 * scale are mutated on every draw, so one instance keeps state between frames.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;

import kotlin.ranges.RangesKt;

import java.util.List;
import java.util.Locale;

public final class SceneRenderer implements RenderLayer {
    public final String title;
    public final String subtitle;
    public final String footer;
    public final int[] colors = {
            -2141087,
            -3587248,
            -6408894,
    };
    /**
     * Paint(1) sets ANTI_ALIAS_FLAG; strokePaint draws the dashed guide lines, fadePaint masks the
     * seat strip and fillPaint draws the glow band.
     */
    public final Paint strokePaint = new Paint(1);
    public final Paint fadePaint = new Paint(1);
    public final Paint fillPaint = new Paint(1);
    public float dashScale = -1.0f;
    /**
     * Typeface style 1 is BOLD; it is used only for the title text.
     */
    public final Typeface typeface = Typeface.create(Typeface.DEFAULT, 1);

    public SceneRenderer(String title, String subtitle, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public final void draw(Canvas canvas, double time, BoardState metrics, BoardRenderer painter, boolean reduceMotion) {
        float width = metrics.width;
        ThemeColors theme = painter.theme;
        boolean dark = theme.dark;
        int primary = theme.primaryColor;
        // Reduced motion freezes the clock at 8.0, later than any literal window in this method,
        // so eased values sit at their final state.
        double animTime = reduceMotion ? 8.0 : time;
        Layout2 layout = new Layout2(metrics);
        float panelIn = Easing.smoothStep(animTime, 0.7, DialStyles.radiusRangeLarge[0]);
        // A bump: it climbs over the first 0.08 after radiusRangeLarge[0], peaks at 1, then drops
        // back to 0 over the next 0.22.
        float wait1 = Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[0], DialStyles.radiusRangeLarge[0] + 0.08)
                - Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[0] + 0.08, DialStyles.radiusRangeLarge[0] + 0.3);
        float spin1In = Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[1] - 0.55, DialStyles.radiusRangeLarge[1] - 0.2);
        float spin1Out = Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[1] - 0.2, DialStyles.radiusRangeLarge[1]);
        float wait2 = Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[1], DialStyles.radiusRangeLarge[1] + 0.08)
                - Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[1] + 0.08, DialStyles.radiusRangeLarge[1] + 0.3);
        // The caption baseline slides from captionTop to captionCenter as the panel eases in.
        float caption = layout.captionTop + ((layout.captionCenter - layout.captionTop) * panelIn);
        // padOut is the chip's vertical centre; it slides from captionTop to footerTop between 2.2
        // and 3.8.
        float padOut = layout.captionTop + ((layout.footerTop - layout.captionTop) * Easing.smoothStep(animTime, 2.2, 3.8));
        float titleIn = Easing.smoothStep(animTime, DialStyles.radiusRangeLarge[0], DialStyles.radiusRangeLarge[0] + 0.12);
        // cardY adds short bounces to the caption position: 10 units for each wait bump and 18 for
        // the spin window, scaled. With wait1 at its peak of 1 and scale 2 the card sits 20 pixels
        // below caption.
        float cardY = ((10.0f * wait2) + ((18.0f * (spin1In - spin1Out)) + (wait1 * 10.0f))) * layout.scale + caption;
        // Goes up to 1 just after either tap time and then decays, so the card shake, glows and
        // seat accents flash twice.
        float tapPulse = Math.max(Easing.pulse(animTime, DialStyles.radiusRangeLarge[0]), Easing.pulse(animTime, DialStyles.radiusRangeLarge[1]));
        float unpackIn = Easing.smoothStep(animTime, 2.45, 2.85) - Easing.smoothStep(animTime, 3.45, 3.8);
        float actionLock = Easing.smoothStep(animTime, 3.8, 4.05);
        float guideIn = Easing.smoothStep(animTime, 0.2, 0.7);
        if (guideIn > 0.0f) {
            float lastScale = this.dashScale;
            Paint paint = this.strokePaint;
            // The dash pattern is scaled, so the DashPathEffect is rebuilt only when the layout
            // scale changes rather than every frame.
            if (lastScale != layout.scale) {
                this.dashScale = layout.scale;
                paint.setPathEffect(new DashPathEffect(new float[]{2.0f * layout.scale, 7.0f * layout.scale}, 0.0f));
            }
            paint.setStrokeWidth(1.5f * layout.scale);
            // Keeps primary's RGB bits and replaces its alpha byte with a fraction of its own
            // alpha; at guideIn 1 and full alpha 0.2 × 255 gives 51.
            paint.setColor((int) (RangesKt.coerceIn(guideIn * 0.2f, 0.0f, 1.0f) * Color.alpha(primary)) << 24 | (primary & 16777215));
            canvas.drawLine(layout.leftEdge, layout.badgeBottom, layout.leftEdge, layout.valueBottom + (4.0f * layout.scale), paint);
            canvas.drawLine(layout.rightEdge, layout.badgeBottom, layout.rightEdge, layout.topCenter + (6.0f * layout.scale), paint);
        }
        float dockIn = Easing.smoothStep(animTime, 2.2, 2.4000000000000004);
        float dockOut = Easing.smoothStep(animTime, 3.8, 4.1);
        // The dock line's lower end first follows the chip (padOut), then climbs to topCenter +
        // 6·scale as dockOut goes to 1.
        float dockEnd = padOut + (((layout.topCenter + (6.0f * layout.scale)) - padOut) * dockOut);
        BoardRenderer.drawLineWithDefaults(painter, canvas, layout.rightEdge, layout.badgeBottom, layout.rightEdge, dockEnd, 9.0f * layout.scale, 5491088 | (int) (RangesKt.coerceIn(0.35f, 0.0f, 1.0f) * Color.alpha(-11286128)) << 24, dockIn, 256);
        BoardRenderer.drawLineWithDefaults(painter, canvas, layout.rightEdge, layout.badgeBottom, layout.rightEdge, dockEnd, layout.scale * 2.5f, -11286128, dockIn, 256);
        if (dockOut > 0.0f) {
            // The phase grows by 64 units per second and wraps every 26, the same as the dot
            // spacing, so the dots seem to travel upward without end. At animTime 1.0, 64 mod 26
            // is 12, so the first dot sits 12 units above badgeBottom.
            float scrollPhase = (float) (64.0d * animTime % 26.0d) * layout.scale;
            for (float drip = layout.badgeBottom - scrollPhase; drip > layout.topCenter + (8.0f * layout.scale); drip -= 26.0f * layout.scale) {
                painter.fillCircle(canvas, layout.rightEdge, drip, 3.0f * layout.scale, theme.outlineColor, dockOut);
            }
        }
        float cardIn = Easing.smoothStep(animTime, 0.4, 0.8);
        float ringSize = layout.ringSize;
        float t = layout.centerX;
        if (!(cardIn <= 0.0f)) {
            // The glow band's half-width is ringSize but never more than half the canvas width.
            float cardWidth = Math.min(ringSize, width / 2);
            int boosted = DialStyles.withAlpha(-2141087, 0.55f);
            // Transparent at both ends and 55% alpha across the middle third, so the thin band
            // fades out at its ends.
            fillPaint.setShader(new LinearGradient(t - cardWidth, 0.0f, t + cardWidth, 0.0f, new int[]{DialStyles.withAlpha(-2141087, 0.0f), boosted, boosted, DialStyles.withAlpha(-2141087, 0.0f)}, new float[]{0.0f, 0.33333334f, 0.6666667f, 1.0f}, Shader.TileMode.CLAMP));
            fillPaint.setAlpha((int) (255 * cardIn));
            canvas.drawRect(t - cardWidth, layout.valueBottom - (layout.scale * 0.75f), t + cardWidth, layout.valueBottom + (layout.scale * 0.75f), fillPaint);
            // Shader and alpha are reset because fillPaint is reused by the next frame's band.
            fillPaint.setShader(null);
            fillPaint.setAlpha(255);
            // The overlay glow sweeps left and right up to 150 scaled units on a sine wave.
            float drift = 150.0f * ((float) Math.sin(2.1d * animTime));
            int cidx = theme.overlayColor;
            painter.drawRadialShadow(t + (drift * layout.scale), layout.valueBottom, 90.0f * layout.scale, 8.0f * layout.scale, 0.9f * cardIn, cidx, canvas);
            painter.drawRadialShadow(layout.leftEdge, layout.valueBottom, 150.0f * layout.scale, 30.0f * layout.scale, 0.9f * cardIn * tapPulse, -2141087, canvas);
            // Glow at the right edge for a bump window: up over 2.8–2.95, down over 3.15–3.65.
            painter.drawRadialShadow(layout.rightEdge, layout.valueBottom, 150.0f * layout.scale, 30.0f * layout.scale, 0.9f * cardIn * (Easing.smoothStep(animTime, 2.8, 2.9499999999999997) - Easing.smoothStep(animTime, 3.15, 3.65)), -11286128, canvas);
        }
        float clearIn = Easing.smoothStep(animTime, 2.9, 3.15) - Easing.smoothStep(animTime, 3.5500000000000003, 3.9);
        float progress = layout.lineHeight + layout.gap;
        // Seats per side of centre: with ringSize 300 and progress 40 this is 7 + 1 = 8, so
        // columns run from -8 to 8.
        int count = ((int) (ringSize / progress)) + 1;
        // The strip is centred on centerX and is at most the canvas width or twice ringSize wide.
        float adjacentHidden = Math.min(width, 2 * ringSize) / 2;
        float t2 = t - adjacentHidden;
        float r = adjacentHidden + t;
        float rectTop = layout.labelTop - (13.0f * layout.scale);
        float rectBottom = layout.valueTop + (1.0f * layout.scale);
        int savedLayer = canvas.save();
        canvas.clipRect(t2, rectTop, r, rectBottom);
        canvas.saveLayer(t2, rectTop, r, rectBottom, null);
        int row = 0;
        while (row < 2) {
            for (int col = -count; col <= count; col++) {
                // Every second row is shifted by half a slot.
                float x = (col + (row == 0 ? 0.0f : 0.5f)) * progress;
                float seatX = t + x;
                // Seats appear from the centre outward and the second row lags by 0.1: row 0
                // column 0 starts at 0.05, row 1 column 4 at 0.25.
                double revealDelay = (row * 0.1d) + ((Math.abs(col) * 0.025d) + 0.05d);
                float seatIn = Easing.smoothStep(animTime, revealDelay, revealDelay + 0.35d);
                if (!(seatIn <= 0.0f)) {
                    float hit = 74.0f * layout.scale;
                    float liftRange = 12.0f * layout.scale;
                    // Before d_2.h the value is (74·scale − distance to rightEdge)/(12·scale); it
                    // is 1 at 62·scale away and 0 at 74·scale away.
                    float mask = RangesKt.coerceIn((hit - Math.abs(seatX - layout.rightEdge)) / liftRange, 0.0f, 1.0f);
                    float accent = Math.max(0.0f, 1.0f - (Math.abs(seatX - layout.leftEdge) / (80.0f * layout.scale)));
                    float seatY = layout.labelTop + (row * (layout.dotSize + layout.gap));
                    // Seats start 12·scale above their slot and settle as seatIn reaches 1.
                    float introLift = seatY - ((1.0f - seatIn) * liftRange);
                    // abs keeps the index non-negative for negative columns: row 1, column -1
                    // gives |5 − 7| = 2, so colors[2].
                    int seatColor = colors[Math.abs((row * 5) + (col * 7)) % colors.length];
                    // At full clearIn a seat with mask 1 drops to 10% of its opacity.
                    float itemAlpha = (1.0f - (mask * (0.9f * clearIn))) * seatIn;
                    painter.fillRoundRect(canvas, seatX, introLift + (layout.dotSize / 2.0f), layout.lineHeight, layout.dotSize, 4.0f * layout.scale, seatColor, itemAlpha);
                    painter.fillRoundRect(canvas, seatX, introLift + (2.5f * layout.scale), layout.lineHeight, 5.0f * layout.scale, 2.5f * layout.scale, 16777215 | (int) (RangesKt.coerceIn(0.14f, 0.0f, 1.0f) * Color.alpha(-1)) << 24, itemAlpha);
                    painter.fillRoundRect(canvas, seatX, introLift + (layout.dotSize / 2.0f), layout.lineHeight, layout.dotSize, 4.0f * layout.scale, 16777215 | (int) (RangesKt.coerceIn(0.5f * tapPulse * accent, 0.0f, 1.0f) * Color.alpha(-1)) << 24, itemAlpha);
                }
                if (col == count) {
                    break;
                }
            }
            row++;
        }
        // The mask is opaque black from 12% to 88% of the width, so seats fade out across the
        // outer 12% on each side.
        fadePaint.setShader(new LinearGradient(t2, 0.0f, r, 0.0f, new int[]{0, -16777216, -16777216, 0}, new float[]{0.0f, 0.12f, 0.88f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(t2, rectTop, r, rectBottom, fadePaint);
        fadePaint.setShader(null);
        canvas.restoreToCount(savedLayer);
        String upperCase = this.title.toUpperCase(Locale.getDefault());
        // The text size never drops below that for scale 0.9, and the argument after the typeface
        // is 1.2 divided by that size.
        BoardRenderer.drawText(painter, canvas, upperCase, layout.leftEdge, layout.labelTop - (14.0f * layout.scale), 11.0f * Math.max(layout.scale, 0.9f), theme.overlayColor, 0.9f * Easing.smoothStep(animTime, 0.3, 0.7), this.typeface, 1.2f / (11.0f * Math.max(layout.scale, 0.9f)), 512);
        float gap = 12.0f * layout.scale;
        List<ColorPair> navItems = Easing.navItems;
        int idx = 0;
        for (ColorPair colorPair : navItems) {
            int index = idx + 1;
            ColorPair colorPair2 = colorPair;
            // Tiles enter left to right, each 0.06 after the one before, and each takes 0.4 to
            // appear.
            float navIn = Easing.smoothStep(animTime, 0.1d + (idx * 0.06d), 0.5d + (idx * 0.06d));
            if (navIn <= 0.0f) {
                // idx is still advanced on the skip path so later tiles keep their own timing and
                // slot.
                idx = index;
            } else {
                // The colour reveal runs in reverse order: with four items the last starts at 3.9
                // and the first at 3.9 + 3 × 0.11 = 4.23.
                double navStart = ((navItems.size() - 1 - idx) * 0.11d) + 3.9d;
                float reveal = Easing.smoothStep(animTime, navStart, 0.3d + navStart);
                float dismiss = Easing.smoothStep(animTime, navStart + 0.3d, navStart + 0.55d);
                // Slots are centred on centerX: with four items the indices sit at -1.5, -0.5, 0.5
                // and 1.5 slot widths.
                float slotX = ((layout.innerSize + gap) * (idx - ((navItems.size() - 1) / 2.0f))) + t;
                int savePit = canvas.save();
                // The pop grows to 1.1× when the reveal ends and shrinks back during dismiss; the
                // entry scale 0.7→1 is multiplied in.
                canvas.scale((1.0f + (0.1f * (reveal - dismiss))) * (0.7f + (0.3f * navIn)), (1.0f + (0.1f * (reveal - dismiss))) * (0.7f + (0.3f * navIn)), slotX, layout.topOffset);
                painter.fillRoundRect(canvas, slotX, layout.topOffset, layout.innerSize, layout.innerSize, 14.0f * layout.scale, theme.borderColor, navIn);
                painter.strokeRoundRect(canvas, slotX, layout.topOffset, layout.innerSize + 1, layout.innerSize + 1, (14.0f * layout.scale) + 0.5f, 1.0f, theme.accentColor, navIn);
                BoardRenderer.drawGradientRectWithDefaults(painter, canvas, slotX, layout.topOffset, layout.innerSize, layout.innerSize, 14.0f * layout.scale, colorPair2.startColor, colorPair2.endColor, navIn * reveal, 512);
                // The icon cross-fades from a faint primary tint to white (next line) as reveal
                // goes from 0 to 1.
                painter.drawTintedDrawable(canvas, colorPair2.icon, slotX, layout.topOffset, 24.0f * layout.scale, primary & 16777215 | (int) (RangesKt.coerceIn(0.3f, 0.0f, 1.0f) * Color.alpha(primary)) << 24, (1.0f - reveal) * navIn);
                painter.drawTintedDrawable(canvas, colorPair2.icon, slotX, layout.topOffset, 24.0f * layout.scale, -1, reveal * navIn);
                canvas.restoreToCount(savePit);
                idx = index;
            }
        }
        float relight = Easing.smoothStep(animTime, 0.0, 0.4);
        if (relight > 0.0f) {
            int relightSave = canvas.save();
            // The left badge grows from 0.7 to full size around its own centre while it fades in
            // during the first 0.4.
            canvas.scale(0.7f + (0.3f * relight), 0.7f + (0.3f * relight), layout.leftEdge, layout.badgeTop);
            painter.fillCircle(canvas, layout.leftEdge, layout.badgeTop, 32.0f * layout.scale, theme.borderColor, relight);
            painter.strokeCircle(layout.leftEdge, layout.badgeTop, 32.0f * layout.scale, 1.0f, relight, theme.accentColor, canvas);
            painter.drawTintedDrawable(canvas, 2131231356, layout.leftEdge, layout.badgeTop, 30.0f * layout.scale, -10518586, relight * 0.75f);
            canvas.restoreToCount(relightSave);
        }
        int pulseIndex = 0;
        while (pulseIndex < 2) {
            double pulseStart = 3.9d + (pulseIndex * 0.5d);
            // Two alert rings start at 3.9 and 4.4 on the raw clock and are never drawn under
            // reduced motion, where the frozen clock would leave them still.
            if (!(time < pulseStart) && !reduceMotion) {
                float alertIn = Easing.smoothStep(time, pulseStart, pulseStart + 1.6d);
                float alertScale = 1.0f + (0.8f * alertIn);
                // Each ring grows to 1.8× over 1.6 seconds while its alpha drops from 0.7 to 0.
                painter.strokeCircle(layout.rightEdge, layout.badgeTop, 35.0f * layout.scale * alertScale, 2.0f * alertScale, (1.0f - alertIn) * 0.7f, -11286128, canvas);
            }
            pulseIndex++;
        }
        float seatSeed = Easing.smoothStep(animTime, 0.1, 0.5);
        painter.drawTwoIcons(canvas, layout.rightEdge, layout.badgeTop, (seatSeed * 0.3f + 0.7f) * (76.0f * layout.scale), seatSeed);
        float swipe = Easing.smoothStep(animTime, 0.45, 0.7);
        // During each tap pulse the card shakes sideways by up to 3·scale at 45 radians per
        // second.
        float cardX = 3.0f * layout.scale * tapPulse * ((float) Math.sin(45.0d * animTime)) + layout.leftEdge;
        float remoteTouch = 0.6f + (0.4f * swipe);
        // When titleIn is 1 the card rests at 70% opacity and returns to full opacity on each tap
        // pulse.
        float remotePop = (1.0f - ((1.0f - tapPulse) * (0.3f * titleIn))) * swipe;
        if (!(remotePop <= 0.0f)) {
            float cardHalfW = 92.0f * layout.scale;
            float cardHalfH = 40.0f * layout.scale;
            int saveFlip = canvas.save();
            canvas.scale(remoteTouch, remoteTouch, cardX, cardY);
            // The card's parts fade as one group through an offscreen layer; at full opacity no
            // layer is made.
            if (remotePop < 1.0f) {
                canvas.saveLayerAlpha(cardX - cardHalfW, cardY - cardHalfH, cardX + cardHalfW, cardY + cardHalfH, (int) (255 * remotePop));
            }
            painter.fillRoundRect(canvas, cardX, cardY, cardHalfW, cardHalfH, cardHalfH / 2.0f, theme.highlightColor, 1.0f);
            painter.strokeRoundRect(canvas, cardX, cardY, cardHalfW + (1.5f * layout.scale), cardHalfH + (1.5f * layout.scale), (cardHalfH + (1.5f * layout.scale)) / 2.0f, 1.5f * layout.scale, -2141087, titleIn);
            BoardRenderer.drawText(painter, canvas, subtitle, cardX, cardY, 17.0f * layout.scale, theme.shadowColor, 0.0f, null, 0.03529412f, 704);
            painter.drawPiece(canvas, (cardX + (cardHalfW / 2)) - (7.0f * layout.scale), (cardY - (cardHalfH / 2.0f)) + (4.0f * layout.scale), 26.0f * layout.scale, 2131231346, -2141087, -1, titleIn, null, 0.0f);
            canvas.restoreToCount(saveFlip);
        }
        float chipIn = Easing.smoothStep(animTime, 1.8, 2.2);
        float chipScale = 0.6f + (0.4f * chipIn);
        // Everything after this return belongs to the chip, so any drawing added below is skipped
        // before 1.8.
        if (chipIn <= 0.0f) {
            return;
        }
        float textSize = 17.0f * layout.scale;
        float w = painter.measureText(footer, textSize, painter.primaryTypeface, 0.03529412f);
        // The width is the padding and icon spacing (15 + 6 + 30 + 7 scaled) plus the footer text:
        // at scale 1 with text 100 wide it is 158.
        float chipW = (15.0f * layout.scale) + ((((6.0f * layout.scale) + (30.0f * layout.scale)) + (7.0f * layout.scale)) + w);
        float chipH = 42.0f * layout.scale;
        // cardLeft puts the chip's centre on rightEdge.
        float cardLeft = layout.rightEdge - (chipW / 2.0f);
        int chipSave = canvas.save();
        canvas.scale(chipScale, chipScale, layout.rightEdge, padOut);
        if (chipIn < 1.0f) {
            canvas.saveLayerAlpha(cardLeft - (20.0f * layout.scale), padOut - chipH, cardLeft + chipW + (20.0f * layout.scale), padOut + chipH, (int) (255 * chipIn));
        }
        // cos(π·unpackIn) goes 1 → 0 → -1, so the chip squashes to a line at the midpoint and
        // reopens as the back face.
        float flipScale = (float) Math.cos(unpackIn * 3.141592653589793d);
        int saveFace = canvas.save();
        // The front face is drawn while the flip is in its first half; in the second half the back
        // face uses -flipScale so its height stays positive.
        if (unpackIn < 0.5f) {
            canvas.scale(1.0f, flipScale, layout.rightEdge, padOut);
            painter.drawFrame(canvas, layout.rightEdge, padOut, chipW, chipH, 1.5f * layout.scale, 1.0f);
            float innerLeft = cardLeft + (6.0f * layout.scale);
            painter.drawTwoIcons(canvas, ((30.0f * layout.scale) / 2.0f) + innerLeft, padOut, 30.0f * layout.scale, 1.0f);
            BoardRenderer.drawText(painter, canvas, footer, (innerLeft + (30.0f * layout.scale) + (7.0f * layout.scale)) + (w / 2), padOut, textSize, primary, 0.0f, null, 0.03529412f, 704);
        } else {
            canvas.scale(1.0f, -flipScale, layout.rightEdge, padOut);
            painter.fillRoundRect(canvas, layout.rightEdge, padOut, chipW, chipH, chipH / 2.0f, theme.hintColor, 1.0f);
            // The back face gets an outline only in light themes.
            if (!dark) {
                painter.strokeRoundRect(canvas, layout.rightEdge, padOut, chipW, chipH, chipH / 2.0f, 1.0f, theme.accentColor, 1.0f);
            }
            int tint = 3823016 | (int) (RangesKt.coerceIn(0.7f, 0.0f, 1.0f) * Color.alpha(-12954200)) << 24;
            // Tray content is icon 21, gap 8 and bar 38 scaled units wide and is centred on
            // rightEdge.
            float trayW = 21.0f * layout.scale + (8.0f * layout.scale) + (38.0f * layout.scale);
            float trayX = layout.rightEdge - (trayW / 2.0f);
            painter.drawTintedDrawable(canvas, 2131231349, ((21.0f * layout.scale) / 2.0f) + trayX, padOut, 21.0f * layout.scale, tint, 1.0f);
            float railX = trayX + (21.0f * layout.scale) + (8.0f * layout.scale);
            painter.fillRoundRect(canvas, railX + (19.0f * layout.scale), padOut - (4.5f * layout.scale), 38.0f * layout.scale, 4.0f * layout.scale, 2.0f * layout.scale, tint, 1.0f);
            painter.fillRoundRect(canvas, gap + railX, padOut + (4.5f * layout.scale), 24.0f * layout.scale, 4.0f * layout.scale, 2.0f * layout.scale, tint, 1.0f);
        }
        canvas.restoreToCount(saveFace);
        // The lock piece fades in over 3.8–4.05 and is left out of the flip save, so it never
        // squashes; its extra colour is null in dark themes.
        painter.drawPiece(canvas, (cardLeft + chipW) - (7.0f * layout.scale), (padOut - (chipH / 2.0f)) + (4.0f * layout.scale), 26.0f * layout.scale, 2131231345, -1, -11286128, actionLock, dark ? null : -11286128, 1.5f * layout.scale);
        canvas.restoreToCount(chipSave);
    }

    @Override
    public final Double getScale() {
        // This layer never reports a scale of its own.
        return null;
    }
}
