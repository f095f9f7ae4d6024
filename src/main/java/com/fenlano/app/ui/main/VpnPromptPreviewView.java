/*
 * Draws a two-stage preview of a VPN permission prompt into a centred card, in canvas units scaled
 * by screen density. onMeasure picks the card width, builds the title and body text layouts and
 * derives the card height; onDraw reads those values and cross-fades between the prompt card and a
 * connected card. While animations run and the view is visible, a looping timeline drives a tap on
 * the OK button, and each frame schedules the next. onVisibilityAggregated starts and stops this
 * loop, and onAttachedToWindow resets its start time.
 */
package com.fenlano.app.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.BidiFormatter;

import kotlin.ranges.RangesKt;

import util.Formatting;

import animation.AnimationState;

public final class VpnPromptPreviewView extends View {
    /**
     * Card widths are in density-independent units, since onDraw scales the canvas by density
     * before drawing.
     */
    private static final float MAX_CARD_WIDTH = 280.0f;
    private static final float MIN_CARD_WIDTH = 200.0f;
    private static final float PAD = 22.0f;
    /**
     * Replay-loop time in seconds at which the tap on the OK button starts.
     */
    private static final double SYSTEM_PROMPT_START = 1.6d;
    public final int accentColor;
    public final TextPaint buttonPaint;
    /**
     * Scratch rectangle: drawCard resets it to the card bounds, and onDraw then reuses it for the
     * button ring, the connected-screen glyphs and the pill.
     */
    public final RectF cardRect;
    public float cardWidth;
    public final float density;
    public final Drawable tintedIcon;
    public final TextPaint titlePaint;
    public final int strokeColor;
    public final TextPaint bodyPaint;
    public final TextPaint labelPaint;
    public final String bodyText;
    public final String cancelLabel;
    public final RectF buttonRect;
    public final int textColor;
    public final String headerText;
    public final Drawable appIcon;
    public final int badgeColor;
    public final TextPaint pillPaint;
    public final String titleText;
    public final String pillText;
    public final Paint shadowPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final String okLabel;
    public float cardHeight;
    /**
     * True only while the aggregated visibility is visible and animations are enabled; otherwise
     * onDraw renders one static frame with the prompt card and no tap.
     */
    public boolean animating;
    public StaticLayout titleLayout;
    public StaticLayout bodyLayout;
    public long startTime;
    public boolean aggregatedVisible;

    public VpnPromptPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean isDark;
        this.density = getResources().getDisplayMetrics().density;
        // Only the night bits of uiMode choose between the dark and light colour sets.
        if ((getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            isDark = true;
        } else {
            isDark = false;
        }
        this.strokeColor = isDark ? -13747602 : -2301201;
        this.textColor = isDark ? -1 : -15000801;
        this.accentColor = isDark ? -6964739 : -13351281;
        this.badgeColor = -11286128;
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint = fillPaint;
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint = strokePaint;
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(isDark ? -15064240 : -1);
        // The shadow paint also fills the card body, so the card's surface and its blurred shadow
        // come from a single drawRoundRect call.
        shadowPaint.setShadowLayer(18.0f, 0.0f, 8.0f, isDark ? 1711276032 : 603979776);
        this.shadowPaint = shadowPaint;
        TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(18.0f);
        titlePaint.setColor(this.textColor);
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
        this.titlePaint = titlePaint;
        TextPaint bodyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setTextSize(13.5f);
        bodyPaint.setColor(withAlpha(this.textColor, 0.72f));
        this.bodyPaint = bodyPaint;
        TextPaint buttonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setTextSize(14.0f);
        buttonPaint.setColor(this.accentColor);
        buttonPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        this.buttonPaint = buttonPaint;
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(17.0f);
        labelPaint.setColor(this.textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Falls back to the default typeface when the font resource gives null.
        Typeface customFont = ResourcesCompat.getFont(context, 2131296257);
        if (customFont == null) {
            customFont = Typeface.DEFAULT;
        }
        labelPaint.setTypeface(customFont);
        this.labelPaint = labelPaint;
        TextPaint pillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pillPaint.setTextSize(13.0f);
        pillPaint.setColor(-1);
        pillPaint.setTextAlign(Paint.Align.CENTER);
        pillPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.pillPaint = pillPaint;
        this.titleText = context.getString(2131952745);
        // The app name is wrapped for bidirectional text, so a name in the opposite script
        // direction does not reorder the sentence around it.
        this.bodyText = context.getString(2131952744, BidiFormatter.getInstance().unicodeWrap(context.getString(2131951656)));
        this.cancelLabel = context.getString(android.R.string.cancel);
        this.okLabel = context.getString(android.R.string.ok);
        this.headerText = context.getString(2131951656);
        this.pillText = context.getString(2131952030);
        Drawable applicationIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        this.appIcon = applicationIcon;
        Drawable drawable = context.getDrawable(2131231368);
        // Mutating before tinting keeps the tint from reaching other users of the same drawable's
        // shared state.
        Drawable mutate = drawable.mutate();
        mutate.setTint(this.textColor);
        this.tintedIcon = mutate;
        this.cardWidth = MAX_CARD_WIDTH;
        this.cardRect = new RectF();
        this.buttonRect = new RectF();
        this.startTime = SystemClock.uptimeMillis();
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the view is skipped by accessibility
        // services.
        setImportantForAccessibility(2);
        // Below API 28 the card is drawn with the plain fill and no blurred shadow.
        if (Build.VERSION.SDK_INT < 28) {
            this.shadowPaint.clearShadowLayer();
        }
    }

    /**
     * Keeps the RGB bits and multiplies the existing alpha by the clamped factor; for example, an
     * opaque colour with 0.72 gives (int) (0.72 * 255) = 183.
     */
    public static int withAlpha(int color, float alpha) {
        return (color & 16777215) | (((int) (RangesKt.coerceIn(alpha, 0.0f, 1.0f) * Color.alpha(color))) << 24);
    }

    public static void drawIcon(Canvas canvas, Drawable drawable, float cx, float cy, float size) {
        canvas.save();
        canvas.translate(cx - (size / 2), cy - (size / 2));
        // The drawable gets bounds ten times the target size, and the canvas is scaled by 0.1, so
        // it fills a size-by-size square centred on (cx, cy).
        canvas.scale(0.1f, 0.1f);
        int pixels = (int) (size * 10);
        drawable.setBounds(0, 0, pixels, pixels);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Sets cardRect to the full card and draws the filled, shadowed body, then a 1-unit outline
     * over it with the same 28-unit corner radius.
     */
    public final void drawCard(Canvas canvas) {
        float f9 = this.cardWidth;
        float f10 = this.cardHeight;
        RectF rectF = this.cardRect;
        rectF.set(0.0f, 0.0f, f9, f10);
        canvas.drawRoundRect(rectF, 28.0f, 28.0f, this.shadowPaint);
        Paint paint = this.strokePaint;
        paint.setColor(this.strokeColor);
        paint.setStrokeWidth(1.0f);
        canvas.drawRoundRect(rectF, 28.0f, 28.0f, paint);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the replay loop at zero each time the view is attached.
        this.startTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        long uptime = SystemClock.uptimeMillis();
        // Seconds since startTime; the replay loop and the tap pulse both read it.
        double elapsed = (uptime - this.startTime) / 1000.0d;
        AnimationState state;
        if (!this.animating) {
            state = AnimationState.NO_ANIMATION;
        } else {
            // 6.4 s replay loop: the OK tap on the system prompt, then the connected screen fades in and back out
            double replayT = (elapsed % 6.4d + 6.4d) % 6.4d;
            // Tap progress exists only from 1.6 to 2.3 s and runs 0 to 1; for example, replayT
            // 1.95 gives 0.35 / 0.7 = 0.5. Outside that window it is null, and no ripple is drawn.
            Float tap = SYSTEM_PROMPT_START <= replayT && replayT <= 2.3d ? Float.valueOf((float) RangesKt.coerceIn((replayT - SYSTEM_PROMPT_START) / 0.6999999999999997d, 0.0d, 1.0d)) : null;
            // Connected alpha is 0 up to 2.4 s, reaches 1 at 2.8 s (2.6 gives 0.5) and holds
            // there, then falls back to 0 between 6.0 and 6.4 s (6.2 gives 0.5).
            float connectedAlpha = replayT < 4.0d ? (float) RangesKt.coerceIn((replayT - 2.4d) / 0.3999999999999999d, 0.0d, 1.0d) : 1.0f - (float) RangesKt.coerceIn((replayT - 6.0d) / 0.40000000000000036d, 0.0d, 1.0d);
            state = new AnimationState(connectedAlpha, tap);
        }
        float connected = state.connected;
        // Pulse that runs 0 to 1 to 0 every 2.4 s on a cosine curve; it stays at 0.5 when static,
        // so the ring and badge keep a middle look.
        float tapProgress = this.animating ? (float) ((1 - Math.cos(elapsed * 6.283185307179586d / 2.4d)) / 2) : 0.5f;
        canvas.save();
        canvas.scale(this.density, this.density);
        // Centres the card horizontally in the view width (in canvas units) and leaves a 16-unit
        // top margin.
        canvas.translate(((getWidth() / this.density) - this.cardWidth) / 2.0f, 16.0f);
        float centerX = this.cardWidth / 2.0f;
        float centerY = this.cardHeight / 2.0f;
        // The prompt card fades out and shrinks from 1.0 to 0.94 as connected rises, while the
        // connected card does the reverse, so mid-transition both are drawn.
        if (connected < 1.0f) {
            float alpha2 = 1.0f - connected;
            float scale = 1.0f - (connected * 0.06f);
            // An offscreen alpha layer is used only when fading, and it reaches 16 units past the
            // card so that drawing just outside the edge fades too; at full opacity a plain save
            // avoids the layer cost.
            int id = (alpha2 >= 1.0f) ? canvas.save() : canvas.saveLayerAlpha(-16.0f, -16.0f, this.cardWidth + 16.0f, this.cardHeight + 16.0f, (int) (alpha2 * 255));
            canvas.scale(scale, scale, centerX, centerY);
            Float systemPromptProgress = state.tap;
            drawCard(canvas);
            StaticLayout staticLayout = this.titleLayout;
            // The layouts are null until the first onMeasure, so before then only the empty card
            // is drawn.
            if (staticLayout != null) {
                StaticLayout staticLayout2 = this.bodyLayout;
                if (staticLayout2 != null) {
                    // The header row is at least as tall as the 28-unit app icon, and the title is
                    // centred vertically within it.
                    float headerHeight = Math.max(28.0f, staticLayout.getHeight());
                    // x 36 is PAD plus half the 28-unit icon; the title then starts at 62 = 22 +
                    // 28 + 12, which matches the width reserved for it in onMeasure.
                    drawIcon(canvas, this.appIcon, 36.0f, (headerHeight / 2.0f) + PAD, 28.0f);
                    canvas.save();
                    canvas.translate(62.0f, ((headerHeight - staticLayout.getHeight()) / 2.0f) + PAD);
                    staticLayout.draw(canvas);
                    canvas.restore();
                    // These vertical steps repeat the sum onMeasure used for cardHeight, so the
                    // buttons end 12 units above the card bottom.
                    float bodyTop = headerHeight + PAD + 14;
                    canvas.save();
                    canvas.translate(PAD, bodyTop);
                    staticLayout2.draw(canvas);
                    canvas.restore();
                    float y = bodyTop + staticLayout2.getHeight() + 18.0f;
                    // The baseline is centred in the 40-unit button row by offsetting its middle
                    // (y + 20) by half of ascent plus descent.
                    float cy = 20.0f + y - ((this.buttonPaint.ascent() + this.buttonPaint.descent()) / 2.0f);
                    // The OK target is its text width plus 14 units of padding on each side, and
                    // never narrower than 56.
                    float okWidth = Math.max(this.buttonPaint.measureText(this.okLabel) + 28.0f, 56.0f);
                    float cancelWidth = this.buttonPaint.measureText(this.cancelLabel) + 28.0f;
                    // The buttons reach 12 units past the right text margin.
                    float rightEdge = (this.cardWidth - PAD) + 12.0f;
                    RectF rectF = this.buttonRect;
                    rectF.set(rightEdge - okWidth, y, rightEdge, y + 40.0f);
                    // Cancel is centred 4 units left of the OK rectangle, using its own padded
                    // width.
                    canvas.drawText(this.cancelLabel, (rectF.left - 4.0f) - (cancelWidth / 2.0f), cy, this.buttonPaint);
                    // The highlight ring's alpha pulses between 0.35 and 0.7, and its outset
                    // between 2 and 4 units, following tapProgress.
                    this.strokePaint.setColor(withAlpha(this.badgeColor, (tapProgress * 0.35f) + 0.35f));
                    this.strokePaint.setStrokeWidth(2.5f);
                    float inset = 2.0f + (tapProgress * 2.0f);
                    this.cardRect.set(rectF.left - inset, rectF.top - inset, rectF.right + inset, rectF.bottom + inset);
                    RectF rectF2 = this.cardRect;
                    // A corner radius of half the height gives the ring fully round ends.
                    canvas.drawRoundRect(rectF2, rectF2.height() / 2.0f, this.cardRect.height() / 2.0f, this.strokePaint);
                    if (systemPromptProgress != null) {
                        float k = systemPromptProgress.floatValue();
                        canvas.save();
                        // The ripple is clipped to the button grown by 30 units; its radius grows
                        // from 10 to 44 while its alpha falls from 0.28 to 0.
                        canvas.clipRect(rectF.left - 30.0f, rectF.top - 30.0f, rectF.right + 30.0f, rectF.bottom + 30.0f);
                        this.fillPaint.setColor(withAlpha(this.accentColor, (1.0f - k) * 0.28f));
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), 10.0f + (k * 34), this.fillPaint);
                        canvas.restore();
                        this.fillPaint.setColor(withAlpha(this.textColor, (1.0f - systemPromptProgress.floatValue()) * 0.35f));
                        // The touch dot is 8 units across the first quarter of the tap and 10
                        // after, and fades out with the tap progress.
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), systemPromptProgress.floatValue() < 0.25f ? 8.0f : 10.0f, this.fillPaint);
                    }
                    canvas.drawText(this.okLabel, rectF.centerX(), cy, this.buttonPaint);
                }
            }
            canvas.restoreToCount(id);
        }
        if (connected > 0.0f) {
            // As the connected card fades in, it grows from 0.94 to full size.
            float scale2 = 0.94f + (connected * 0.06f);
            int id2 = (connected >= 1.0f) ? canvas.save() : canvas.saveLayerAlpha(-16.0f, -16.0f, this.cardWidth + 16.0f, this.cardHeight + 16.0f, (int) (connected * 255));
            canvas.scale(scale2, scale2, centerX, centerY);
            drawCard(canvas);
            // The small glyphs at the top are laid out leftward from the right text margin, along
            // the row at y 26.
            float right = this.cardWidth - PAD;
            this.fillPaint.setColor(withAlpha(this.textColor, 0.8f));
            this.cardRect.set(right - 18, 26.0f - 5, right - 2, 26.0f + 5);
            canvas.drawRoundRect(this.cardRect, 2.0f, 2.0f, this.fillPaint);
            canvas.drawRect(right - 2, 26.0f - 2, right, 26.0f + 2, this.fillPaint);
            canvas.drawCircle(right - 32, 26.0f + 3, 2.0f, this.fillPaint);
            this.strokePaint.setColor(withAlpha(this.textColor, 0.8f));
            this.strokePaint.setStrokeWidth(1.6f);
            this.cardRect.set(right - 40, 26.0f - 5, right - 24, 26.0f + 11);
            canvas.drawArc(this.cardRect, 225.0f, 90.0f, false, this.strokePaint);
            float bx = right - 56;
            // The badge behind the tinted icon pulses in alpha (0.18 to 0.4) and radius (11 to 13)
            // with tapProgress.
            this.fillPaint.setColor(withAlpha(this.badgeColor, 0.18f + (tapProgress * 0.22f)));
            canvas.drawCircle(bx, 26.0f, 11.0f + (tapProgress * 2.0f), this.fillPaint);
            drawIcon(canvas, this.tintedIcon, bx, 26.0f, 16.0f);
            this.strokePaint.setColor(withAlpha(this.textColor, 0.12f));
            this.strokePaint.setStrokeWidth(1.0f);
            // The divider sits at 42, 16 units below the glyph row.
            float divider = 16 + 26.0f;
            canvas.drawLine(0.0f, divider, this.cardWidth, divider, this.strokePaint);
            // contentY is the vertical midpoint of the area between the divider and the card
            // bottom; the icon, label and pill are stacked around it.
            float contentY = ((this.cardHeight - 26.0f) - 16) / 2.0f + divider;
            drawIcon(canvas, this.appIcon, this.cardWidth / 2.0f, contentY - 34, 54.0f);
            canvas.drawText(this.headerText, this.cardWidth / 2.0f, 16 + contentY, this.labelPaint);
            // The pill is the text width plus 28 units, and 26 units tall with a 13-unit radius,
            // so its ends are fully round.
            float pillHalfWidth = (this.pillPaint.measureText(this.pillText) + 28) / 2.0f;
            this.cardRect.set((this.cardWidth / 2.0f) - pillHalfWidth, contentY + 28, (this.cardWidth / 2.0f) + pillHalfWidth, contentY + 54);
            this.fillPaint.setColor(this.badgeColor);
            canvas.drawRoundRect(this.cardRect, 13.0f, 13.0f, this.fillPaint);
            canvas.drawText(this.pillText, this.cardRect.centerX(), this.cardRect.centerY() - ((this.pillPaint.ascent() + this.pillPaint.descent()) / 2.0f), this.pillPaint);
            canvas.restoreToCount(id2);
        }
        canvas.restore();
        // Schedules the next frame about 33 ms later, but only while animating and visible, so the
        // loop stops when the view is hidden.
        if (animating && aggregatedVisible) {
            postInvalidateDelayed(33L);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float desired = MeasureSpec.getSize(widthMeasureSpec);
        float density = this.density;
        // With an UNSPECIFIED width (mode 0) the maximum is used; otherwise 16 units are taken off
        // each side and the result is clamped to 200 to 280. For example, 600 px at density 3
        // gives 168, raised to 200.
        float available = Math.max(MeasureSpec.getMode(widthMeasureSpec) != 0 ? Math.min(MAX_CARD_WIDTH, (desired / density) - 32.0f) : MAX_CARD_WIDTH, MIN_CARD_WIDTH);
        // Layouts are rebuilt only when the width changes or on the first pass.
        if (available != this.cardWidth || this.titleLayout == null) {
            this.cardWidth = available;
            // The body uses the card width minus PAD on both sides; the title loses a further 40
            // units for the icon and the gap beside it.
            int textWidth = (int) (available - 44.0f);
            this.titleLayout = StaticLayout.Builder.obtain(this.titleText, 0, this.titleText.length(), this.titlePaint, (int) ((textWidth - 28.0f) - 12)).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            this.bodyLayout = StaticLayout.Builder.obtain(this.bodyText, 0, this.bodyText.length(), this.bodyPaint, textWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(2.0f, 1.0f).build();
            StaticLayout titleLayout = this.titleLayout;
            float height = Math.max(28.0f, titleLayout.getHeight()) + PAD + 14;
            StaticLayout bodyLayout = this.bodyLayout;
            // After the header, body, 18-unit gap, 40-unit button row and 12-unit bottom margin,
            // cardHeight matches the layout used in onDraw.
            this.cardHeight = height + bodyLayout.getHeight() + 18.0f + 40.0f + 12;
        }
        // The height is exact, while the width goes through resolveSize; both add a 32-unit margin
        // and are converted back to pixels.
        setMeasuredDimension(View.resolveSize((int) ((this.cardWidth + 32.0f) * density), widthMeasureSpec), (int) ((this.cardHeight + 32.0f) * density));
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        this.aggregatedVisible = isVisible;
        // The animation runs only when animations are enabled, and invalidating here restarts the
        // frame loop that onDraw drives.
        this.animating = isVisible && Formatting.areAnimationsEnabled(getContext());
        if (isVisible) {
            invalidate();
        }
    }
}
