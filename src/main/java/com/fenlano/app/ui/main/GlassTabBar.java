/*
 * Draws a pill-shaped tab bar entirely on its own canvas, and keeps one plain child View per tab
 * to take clicks, focus and accessibility. setTabs builds those children and picks a default
 * selection. onMeasure and onLayout size the bar, compute each tab's slot through getTabX and
 * getTabWidth, and place each child over its slot. dispatchDraw then paints the shadow, an
 * optional blurred backdrop, the fill, the rim strokes, the selection indicator and each tab's
 * icon or label. Two ValueAnimators drive the indicator's slide and the press scale, while touch
 * handling only records which tab is under the finger.
 */
package com.fenlano.app.ui.main;

import android.graphics.RenderEffect;


import I2.PressUpdateListener;

import M0.StreamUtils;

import U3.IndicatorUpdateListener;

import app.ui.adapter.OptionClickListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RecordingCanvas;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.graphics.PathParser;

import util.Formatting;

import app.billing.offers.PromptItem;
import app.billing.offers.RenderNodes;
import app.billing.offers.TabAccessibilityDelegate;
import app.billing.offers.TabAnimationEndListener;
import app.billing.offers.TabBarPreDrawListener;
import app.billing.offers.TabIcon;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import m.Interpolation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class GlassTabBar extends ViewGroup {
    public static final int NONE;
    /**
     * Id of the tab the indicator was last placed for. The value 0 means there is no earlier
     * position, so the next draw snaps the indicator instead of animating it. onLayout resets it
     * to 0.
     */
    public int lastIndicatorId;
    public ValueAnimator indicatorAnimator;
    public ValueAnimator pressAnimator;
    /**
     * Typed as Object and cast to RenderNode only inside the API 31 branch of dispatchDraw, where
     * it is created on the first blurred draw and reused after that.
     */
    public Object blurNode;
    public View backdrop;
    public boolean compact;
    public Function1<Integer, Unit> onSelect;
    public Function1<Integer, Unit> onReselect;
    public int selectedId;
    /**
     * Natural width of each tab in compact mode, filled by onMeasure. Until then it is empty, so
     * getTabWidth returns 0 for every index.
     */
    public float[] compactWidths = new float[0];
    public final float density = getResources().getDisplayMetrics().density;
    public final boolean darkTheme;
    public final boolean blurEnabled;
    /**
     * List of PromptItem; each item's count field serves as the tab id, and its name field is the
     * label.
     */
    public List tabs;
    /**
     * Maps a tab id to the number shown in that tab's badge; dispatchDraw draws a badge only for
     * ids present here.
     */
    public final LinkedHashMap badges;
    public final Paint backgroundPaint;
    /**
     * Pairs of inset and stroke Paint, rebuilt in onLayout because each gradient spans the current
     * bar width.
     */
    public final ArrayList<Pair> rimStrokes;
    public final Paint shadowPaint;
    public final Paint indicatorPaint;
    public final int accentColor;
    public final int inactiveIconColor;
    public final Paint iconStrokePaint;
    public final Paint iconFillPaint;
    public final Paint labelPaint;
    public final Typeface labelTypeface;
    public final Typeface compactTypeface;
    public final Typeface selectedTypeface;
    public final Paint badgePaint;
    public final Paint badgeTextPaint;
    public final Path homePath;
    public final Path shieldPath;
    public final Path scanPath;
    public final Path listPath;
    public final Path listDotsPath;
    public final Path profilePath;
    public final Matrix iconMatrix;
    public final Path iconPath;
    public final RectF barRect;
    public final RectF indicatorRect;
    public final RectF targetRect;
    /**
     * Index of the child under the finger, or -1 when no tab is pressed; dispatchDraw scales that
     * tab by pressScale.
     */
    public int pressedIndex;
    public float pressScale;
    public final Path barClip;
    /**
     * Margin in pixels left around the bar on its left, top and right, and added twice to the
     * measured height. It leaves room for the 10dp shadow blur and 5dp offset set on shadowPaint.
     */
    public final int shadowRoom;
    public final TabBarPreDrawListener preDrawListener;

    static {
        NONE = 0;
    }

    public GlassTabBar(Context context, AttributeSet set) {
        super(context, set);
        Intrinsics.checkNotNullParameter(context, "context");
        boolean darkTheme = StreamUtils.isDarkTheme(context);
        this.darkTheme = darkTheme;
        int sdk = Build.VERSION.SDK_INT;
        boolean blurEnabled;
        // Blur needs both RenderEffect, which exists only from API 31, and Formatting.supportsBlur
        // for this context.
        if (sdk >= 31 && Formatting.supportsBlur(context)) {
            blurEnabled = true;
        } else {
            blurEnabled = false;
        }
        this.blurEnabled = blurEnabled;
        tabs = CollectionsKt.emptyList();
        badges = new LinkedHashMap<>();
        // Paint flag 1 is ANTI_ALIAS_FLAG. The fill alpha is lower when blur is on, for example
        // 191 instead of 240 in the dark theme, so the blurred backdrop shows through.
        Paint background = new Paint(1);
        background.setColor(darkTheme
                ? blurEnabled ? Color.argb(191, 60, 68, 112) : Color.argb(240, 52, 59, 101)
                : Color.argb(blurEnabled ? 236 : 248, 249, 249, 249));
        backgroundPaint = background;
        rimStrokes = new ArrayList<>();
        Paint shadow = new Paint(1);
        shadow.setColor(0);
        // A transparent paint colour means drawing the bar shape with this paint shows only its
        // shadow layer, blurred by 10dp and shifted 5dp down.
        shadow.setShadowLayer(10.0F * density, 0.0F, 5.0F * density, Color.argb(darkTheme ? 60 : 5, 0, 0, 0));
        shadowPaint = shadow;
        Paint indicator = new Paint(1);
        indicator.setColor(darkTheme ? Color.argb(215, 11, 19, 69) : Color.argb(22, 0, 0, 0));
        indicatorPaint = indicator;
        accentColor = Color.rgb(60, 141, 188);
        inactiveIconColor = darkTheme ? Color.argb(148, 255, 255, 255) : Color.argb(148, 31, 42, 78);
        Paint iconStroke = new Paint(1);
        iconStroke.setStyle(Paint.Style.STROKE);
        iconStroke.setStrokeCap(Paint.Cap.ROUND);
        iconStroke.setStrokeJoin(Paint.Join.ROUND);
        iconStrokePaint = iconStroke;
        iconFillPaint = new Paint(1);
        Paint label = new Paint(1);
        Paint.Align align = Paint.Align.CENTER;
        label.setTextAlign(align);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so labels follow the user's font scale; setCompact
        // later switches between 10sp and 15sp.
        label.setTextSize(TypedValue.applyDimension(2, 10.0F, getResources().getDisplayMetrics()));
        label.setLetterSpacing(0.05F);
        labelPaint = label;
        Typeface regular;
        // Typeface.create with a numeric weight exists only from API 28; older versions fall back
        // to the named sans-serif families.
        if (sdk >= 28) {
            regular = Typeface.create(Typeface.DEFAULT, darkTheme ? 400 : 500, false);
        } else {
            regular = Typeface.create(darkTheme ? "sans-serif" : "sans-serif-medium", 0);
        }
        labelTypeface = regular;
        Typeface medium;
        if (sdk >= 28) {
            medium = Typeface.create(Typeface.DEFAULT, 500, false);
        } else {
            medium = Typeface.create("sans-serif-medium", 0);
        }
        compactTypeface = medium;
        Typeface semibold;
        if (sdk >= 28) {
            semibold = Typeface.create(Typeface.DEFAULT, 600, false);
        } else {
            semibold = Typeface.create("sans-serif-medium", 0);
        }
        selectedTypeface = semibold;
        Paint badge = new Paint(1);
        badge.setColor(Color.rgb(255, 56, 60));
        badgePaint = badge;
        Paint badgeText = new Paint(1);
        badgeText.setColor(-1);
        badgeText.setTextAlign(align);
        badgeText.setTextSize(TypedValue.applyDimension(2, 13.0F, getResources().getDisplayMetrics()));
        badgeText.setTypeface(Typeface.create("sans-serif", 0));
        badgeTextPaint = badgeText;
        // Coordinates are in dp before density scaling. dispatchDraw draws this path 12dp left of
        // the tab centre, which centres its span of 2.5 to 21.5 units.
        homePath = PathParser.createPathFromPathData("M2.5,10.5L10.6,3.2Q12,2 13.4,3.2L21.5,10.5M5.2,8.6L5.2,19Q5.2,21 7.2,21L16.8,21Q18.8,21 18.8,19L18.8,8.6M9.8,21L9.8,15.6Q9.8,14.4 11,14.4L13,14.4Q14.2,14.4 14.2,15.6L14.2,21");
        shieldPath = PathParser.createPathFromPathData("M7.37305 17.6147C7.24023 17.6147 7.03271 17.5649 6.81689 17.4487C2.10205 14.7925 0.475098 13.6802 0.475098 10.6504V4.30029C0.475098 3.42871 0.856934 3.14648 1.5542 2.85596C2.53369 2.45752 5.70459 1.25391 6.68408 0.97168C6.8999 0.913574 7.14062 0.847168 7.37305 0.847168C7.60547 0.847168 7.84619 0.896973 8.07031 0.97168C9.0498 1.31201 12.2124 2.44922 13.1919 2.85596C13.8975 3.15479 14.271 3.42871 14.271 4.30029V10.6504C14.271 13.6802 12.6523 14.8008 7.9292 17.4487C7.72168 17.5649 7.50586 17.6147 7.37305 17.6147ZM7.37305 16.1123C7.50586 16.1123 7.64697 16.0625 7.8877 15.9131C11.7227 13.5806 12.9512 12.9082 12.9512 10.3433V4.55762C12.9512 4.27539 12.9014 4.15918 12.6772 4.07617C11.3906 3.63623 8.9585 2.75635 7.70508 2.2583C7.57227 2.2085 7.46436 2.18359 7.37305 2.18359C7.28174 2.18359 7.17383 2.2002 7.04102 2.2583C5.7876 2.75635 3.33887 3.57812 2.07715 4.07617C1.84473 4.16748 1.79492 4.27539 1.79492 4.55762V10.3433C1.79492 12.9082 3.02344 13.5889 6.8584 15.9131C7.10742 16.0625 7.24023 16.1123 7.37305 16.1123Z");
        scanPath = PathParser.createPathFromPathData("M10 17V9M7 16V9C7 8 7.6 6 10 6C12.4 6 13 8 13 9V15M4 12V9C4 7 5.2 3 10 3C14.8 3 16 7 16 9M16 13V12M5 1H3C2.46957 1 1.96086 1.21071 1.58579 1.58579C1.21071 1.96086 1 2.46957 1 3V5M1 15V17C1 17.5304 1.21071 18.0391 1.58579 18.4142C1.96086 18.7893 2.46957 19 3 19H5M15 19H17C17.5304 19 18.0391 18.7893 18.4142 18.4142C18.7893 18.0391 19 17.5304 19 17V15M19 5V3C19 2.46957 18.7893 1.96086 18.4142 1.58579C18.0391 1.21071 17.5304 1 17 1H15");
        // The list and profile icons are built around x = 0, so they can be translated straight to
        // the tab centre; their y values are offsets in dp from the bar top.
        Path list = new Path();
        list.addRoundRect(new RectF(-13.33F, 14.33F, 12.83F, 34.33F), 3.2F, 3.2F, Path.Direction.CW);
        list.moveTo(-13.33F, 21.0F);
        list.lineTo(12.83F, 21.0F);
        list.moveTo(-13.33F, 27.67F);
        list.lineTo(12.83F, 27.67F);
        listPath = list;
        Path dots = new Path();
        // Three dots at x 7.67 sit beside the rows of the list icon and are filled, not stroked,
        // in dispatchDraw.
        float[] dotYs = {17.67F, 24.33F, 31.0F};
        for (int i = 0; i < 3; i++) {
            dots.addCircle(7.67F, dotYs[i], 1.5F, Path.Direction.CW);
        }
        listDotsPath = dots;
        Path profile = new Path();
        profile.addOval(new RectF(-4.67F, 14.0F, 4.33F, 23.33F), Path.Direction.CW);
        profile.moveTo(-9.83F, 32.8F);
        profile.cubicTo(-9.83F, 28.8F, -5.5F, 26.33F, -0.5F, 26.33F);
        profile.cubicTo(4.5F, 26.33F, 8.83F, 28.8F, 8.83F, 32.8F);
        profile.quadTo(8.83F, 34.33F, 7.3F, 34.33F);
        profile.lineTo(-8.3F, 34.33F);
        profile.quadTo(-9.83F, 34.33F, -9.83F, 32.8F);
        profile.close();
        profilePath = profile;
        iconMatrix = new Matrix();
        iconPath = new Path();
        barRect = new RectF();
        indicatorRect = new RectF();
        targetRect = new RectF();
        pressedIndex = -1;
        pressScale = 1.0F;
        barClip = new Path();
        shadowRoom = (int) (14.0F * density);
        // A single listener instance is kept so that the same object can later be removed from a
        // backdrop's ViewTreeObserver.
        preDrawListener = new TabBarPreDrawListener(this);
        // Clears the ViewGroup's default will-not-draw flag so the view takes part in drawing,
        // even though the children themselves draw nothing.
        setWillNotDraw(false);
        setClipChildren(false);
    }

    /**
     * Builds a stroke Paint whose horizontal gradient runs across barRect: edgeColor at both ends,
     * midColor between stop and 1 - stop. It returns the inset paired with the paint. It reads
     * barRect, so it must be called after the bar has been laid out, as onLayout does.
     */
    public static final Pair createRimHighlight(GlassTabBar bar, float stop, float inset, int edgeColor, int midColor, float strokeWidth) {
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RectF rect = bar.barRect;
        paint.setShader(new LinearGradient(rect.left, 0.0F, rect.right, 0.0F, new int[]{edgeColor, midColor, midColor, edgeColor},
                new float[]{0.0F, stop, 1 - stop, 1.0F}, Shader.TileMode.CLAMP));
        return new Pair(inset, paint);
    }

    /**
     * In the dark theme labels are white in both modes. In the light theme compact labels are dark
     * blue and regular labels are near-black.
     */
    private final int getLabelColor() {
        if (compact) {
            if (darkTheme) {
                return -1;
            }
            return Color.rgb(31, 42, 78);
        }
        if (darkTheme) {
            return -1;
        }
        return Color.rgb(15, 15, 15);
    }

    /**
     * Draws a red pill centred 16dp right of and 16dp below (x, y), showing count formatted with
     * the default locale, for example 1234 as "1,234" in English locales. The pill is 19.67dp tall
     * and widens only when the text is wider than 9dp.
     */
    public final void drawBadge(Canvas canvas, float x, float y, int count) {
        float density = this.density;
        float offset = 16.0F * density;
        float centerX = x + offset;
        float centerY = offset + y;
        String text = NumberFormat.getInstance().format(Integer.valueOf(count));
        float half = 19.67F * density / 2;
        Paint textPaint = badgeTextPaint;
        // Widen the pill for numbers longer than a single digit
        float extra = Math.max(0.0F, textPaint.measureText(text) - 9.0F * density) / 2;
        // Worked example at density 2: the half height is 19.67. If "12" measures 30px, extra is
        // (30 - 18) / 2 = 6, so the pill is 6px wider on each side than the circle drawn for a
        // single digit.
        canvas.drawRoundRect(centerX - half - extra, centerY - half, centerX + half + extra, centerY + half, half, half, badgePaint);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Moving the baseline by half the sum of ascent and descent centres the glyphs on centerY.
        // With ascent -28 and descent 8, the baseline is centerY + 10.
        canvas.drawText(text, centerX, centerY - (fontMetrics.ascent + fontMetrics.descent) / 2, textPaint);
    }

    /**
     * Returns the left edge of a tab's slot. In compact mode it adds the already scaled widths of
     * all earlier tabs to a 4.5dp inner margin. Otherwise every slot is equally wide, so the
     * result is index times one slot width past an 8.25dp margin.
     */
    public final float getTabX(int index) {
        float density = this.density;
        RectF bar = barRect;
        if (compact) {
            float start = 4.5F * density + bar.left;
            // The range 0 until index is empty for index 0, so the first tab starts right at the
            // margin.
            Iterator iterator = RangesKt.until(0, index).iterator();
            double sum = 0.0;
            while (iterator.hasNext()) {
                sum += (double) getTabWidth(((IntIterator) iterator).nextInt());
            }
            return start + (float) sum;
        }
        float start = 8.25F * density + bar.left;
        return getTabWidth(0) * index + start;
    }

    /**
     * Compact slots use the measured natural widths, all scaled by the same factor of at most 1 so
     * they fit inside the bar less 4.5dp on each side. Regular slots split the bar less 8.25dp on
     * each side equally among the tabs.
     */
    public final float getTabWidth(int index) {
        float density = this.density;
        RectF bar = barRect;
        if (compact) {
            float[] widths = this.compactWidths;
            // An index outside compactWidths, including any index before onMeasure has run, yields
            // width 0.
            float width = index >= 0 && index < widths.length ? widths[index] : 0.0F;
            Intrinsics.checkNotNullParameter(widths, "<this>");
            // Example: with natural widths totalling 500px, density 2 and a bar 344px wide, the
            // factor is min(1, (344 - 18) / 500) = 0.652. Each tab keeps its share of the space.
            float total = 0.0F;
            for (float tabWidth : widths) {
                total += tabWidth;
            }
            // Shrink all tabs evenly when they do not fit
            return width * (!(total <= 0.0F) ? Math.min(1.0F, (bar.width() - 4.5F * density * 2) / total) : 1.0F);
        }
        // Example: density 2 and a bar 344px wide leave 344 - 33 = 311px. With five tabs each slot
        // is 62.2px, so getTabX(2) is 28 + 16.5 + 124.4 = 168.9 when the bar starts at 28.
        float available = bar.width() - 8.25F * density * 2;
        int size = tabs.size();
        // An empty tab list divides by 1 instead of 0.
        return available / (size < 1 ? 1 : size);
    }

    /**
     * Paints in a fixed order, each layer over the previous: the shadow, the blurred backdrop, the
     * translucent fill, the rim strokes, the selection indicator, then each tab's content and
     * badge. The child Views come last.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Nothing is drawn, not even the shadow, until tabs exist.
        if (tabs.isEmpty()) {
            return;
        }
        RectF bar = barRect;
        float radius = bar.height() / 2;
        canvas.drawRoundRect(bar, radius, radius, shadowPaint);
        float density = this.density;
        // The blur path needs a hardware canvas, because RenderNode content can only be drawn
        // there, as well as blur support and a backdrop view.
        if (blurEnabled && canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT >= 31) {
            View backdrop = this.backdrop;
            if (backdrop != null) {
                // Blurred copy of the backdrop, clipped to the bar shape
                RenderNode node = (RenderNode) blurNode;
                if (node == null) {
                    node = new RenderNode("GlassTabBarBlur");
                    float blurRadius = 6.0F * density;
                    node.setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP));
                    blurNode = node;
                }
                RenderNodes.placeNode(node, getWidth(), getHeight());
                RecordingCanvas recording = node.beginRecording();
                Intrinsics.checkNotNullExpressionValue(recording, "beginRecording(...)");
                // getLeft and getTop are each relative to the view's own parent. The translation
                // shifts the recorded backdrop by the difference between the two views' positions,
                // so its content is offset to sit under this bar.
                recording.translate((float) backdrop.getLeft() - getLeft(), (float) backdrop.getTop() - getTop());
                backdrop.draw(recording);
                node.endRecording();
                canvas.save();
                // The blurred node is clipped to the bar's rounded shape, so the blur shows only
                // inside the pill.
                canvas.clipPath(barClip);
                canvas.drawRenderNode(node);
                canvas.restore();
            }
        }
        canvas.drawRoundRect(bar, radius, radius, backgroundPaint);
        for (Pair stroke : rimStrokes) {
            float inset = ((Number) stroke.getFirst()).floatValue();
            Paint paint = (Paint) stroke.getSecond();
            // The corner radius is reduced by the inset, so each inner ring follows the outer
            // curve.
            float innerRadius = radius - inset;
            canvas.drawRoundRect(bar.left + inset, bar.top + inset, bar.right - inset, bar.bottom - inset,
                    innerRadius, innerRadius, paint);
        }
        Iterator iterator = tabs.iterator();
        // Linear search for the position of the tab whose id matches selectedId; when none matches
        // the result is -1 and no indicator is drawn.
        int selectedIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                selectedIndex = -1;
                break;
            }
            if (((PromptItem) iterator.next()).count == this.selectedId) {
                break;
            }
            selectedIndex++;
        }
        if (selectedIndex >= 0) {
            RectF target = targetRect;
            // In compact mode the indicator fills the tab's slot, inset 4.5dp from the top and
            // bottom of the 44dp bar.
            if (compact) {
                float left = getTabX(selectedIndex);
                float top = bar.top;
                float inset = 4.5F * density;
                target.set(left, top + inset, getTabWidth(selectedIndex) + left, bar.bottom - inset);
            } else {
                // In regular mode the indicator width comes from Interpolation.combine over the
                // margin, the top inset, 2 and the slot width, and is centred on the tab. It is
                // 54dp tall from 4.33dp below the top, which leaves 62.67 - 58.33 = 4.34dp below.
                float slotWidth = getTabWidth(0);
                float topInset = 4.33F * density;
                float width = Interpolation.combine(8.25F * density, topInset, 2, slotWidth);
                float left = getTabX(selectedIndex);
                float centerX = getTabWidth(selectedIndex) / 2 + left;
                float halfWidth = width / 2;
                float top = topInset + bar.top;
                target.set(centerX - halfWidth, top, centerX + halfWidth, 54.0F * density + top);
            }
            int lastId = lastIndicatorId;
            RectF indicator = indicatorRect;
            // With no earlier position, the indicator jumps straight to the target.
            if (lastId == 0) {
                indicator.set(target);
                lastIndicatorId = this.selectedId;
            } else {
                int selectedId = this.selectedId;
                if (lastId != selectedId) {
                    lastIndicatorId = selectedId;
                    // A snapshot of the indicator as it stands now, taken before any running
                    // animation is cancelled, so the new animation starts from wherever the old
                    // one had reached.
                    RectF from = new RectF(indicator);
                    ValueAnimator running = indicatorAnimator;
                    if (running != null) {
                        running.cancel();
                    }
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // When Formatting.areAnimationsEnabled returns false, the selection change
                    // snaps the indicator instead of animating it.
                    if (!Formatting.areAnimationsEnabled(context)) {
                        indicator.set(target);
                    } else {
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                        animator.setDuration(260L);
                        animator.setInterpolator(new DecelerateInterpolator(1.6F));
                        animator.addUpdateListener(new IndicatorUpdateListener(1, this, from));
                        animator.start();
                        indicatorAnimator = animator;
                    }
                } else {
                    // With an unchanged selection and no running animation, the indicator follows
                    // the target, which keeps it aligned when the layout changes.
                    ValueAnimator running = indicatorAnimator;
                    if (running == null || !running.isRunning()) {
                        indicator.set(target);
                    }
                }
            }
            boolean pressed;
            // The indicator scales with the press only when the pressed tab is the selected one
            // and no slide animation is running.
            if (pressedIndex == selectedIndex) {
                ValueAnimator running = indicatorAnimator;
                pressed = running == null || !running.isRunning();
            } else {
                pressed = false;
            }
            canvas.save();
            if (pressed) {
                float scale = pressScale;
                canvas.scale(scale, scale, indicator.centerX(), indicator.centerY());
            }
            canvas.drawRoundRect(indicator, indicator.height() / 2, indicator.height() / 2, indicatorPaint);
            canvas.restore();
        }
        Iterator tabIterator = tabs.iterator();
        int index = 0;
        while (tabIterator.hasNext()) {
            Object next = tabIterator.next();
            int nextIndex = index + 1;
            // The index goes negative only after integer overflow; the Kotlin helper throws in
            // that case.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PromptItem tab = (PromptItem) next;
            int id = tab.count;
            String name = tab.name;
            boolean selected = id == this.selectedId;
            float left = getTabX(index);
            float centerX = getTabWidth(index) / 2 + left;
            canvas.save();
            // A pressed tab's content is scaled about its horizontal centre and the bar's vertical
            // centre.
            if (pressedIndex == index) {
                float scale = pressScale;
                float top = bar.top;
                canvas.scale(scale, scale, centerX, bar.height() / 2 + top);
            }
            Paint label = labelPaint;
            if (compact) {
                label.setColor(getLabelColor());
                label.setTypeface(compactTypeface);
                Paint.FontMetrics fontMetrics = label.getFontMetrics();
                float centerY = bar.centerY();
                canvas.drawText(name, centerX, centerY - (fontMetrics.ascent + fontMetrics.descent) / 2, label);
                Number badge = (Integer) badges.get(id);
                if (badge != null) {
                    int badgeCount = badge.intValue();
                    // Places the badge centre 4dp past the right end of the label and 9dp above
                    // the bar's centre line. The 16dp subtraction cancels the offset that
                    // drawBadge adds back.
                    float badgeX = 4.0F * density + (label.measureText(name) / 2 + centerX);
                    float offset = 16.0F * density;
                    drawBadge(canvas, badgeX - offset, centerY - 9.0F * density - offset, badgeCount);
                }
                canvas.restore();
            } else {
                int accent = accentColor;
                int iconColor;
                if (selected) {
                    iconColor = accent;
                } else {
                    iconColor = inactiveIconColor;
                }
                TabIcon icon = tab.details;
                float top = bar.top;
                iconStrokePaint.setColor(iconColor);
                Paint fill = iconFillPaint;
                fill.setColor(iconColor);
                // Icon ordinals 0 to 4 pick the home, list, shield, scan and profile drawings.
                // Shield and the list dots are filled with iconFillPaint, the others are stroked.
                // Any other ordinal throws.
                int ordinal = icon.ordinal();
                if (ordinal != 0) {
                    Path path = iconPath;
                    Matrix matrix = iconMatrix;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                drawIcon(canvas, profilePath, centerX, top, 1.0F, 1.67F);
                            } else {
                                drawIcon(canvas, scanPath, centerX - 11.5F * density, top + 13.1F * density, 1.15F, 1.0F);
                            }
                        } else {
                            // The shield is scaled by 1.2778 per dp and shifted 9.58dp left, so it
                            // sits roughly centred on the tab, 13.25dp below the bar top.
                            float scale = 1.2777778F * density;
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(centerX - 9.58F * density, 13.25F * density + top);
                            shieldPath.transform(matrix, path);
                            canvas.drawPath(path, fill);
                        }
                    } else {
                        drawIcon(canvas, listPath, centerX, top, 1.0F, 1.67F);
                        // The dots are transformed at plain density scale to the same origin as
                        // listPath, which drawIcon also draws at scale 1.
                        float scale = 1.0F * density;
                        matrix.setScale(scale, scale);
                        matrix.postTranslate(centerX, top);
                        listDotsPath.transform(matrix, path);
                        canvas.drawPath(path, fill);
                    }
                } else {
                    drawIcon(canvas, homePath, centerX - 12.0F * density, top + 12.92F * density, 1.0F, 1.7F);
                }
                label.setColor(selected ? accent : getLabelColor());
                label.setTypeface(selected ? selectedTypeface : labelTypeface);
                // The label baseline sits 49dp below the bar top, under the icons.
                canvas.drawText(name, centerX, 49.0F * density + bar.top, label);
                Number badge = (Integer) badges.get(id);
                if (badge != null) {
                    int badgeCount = badge.intValue();
                    // The badge is drawn at 16dp right of and 16dp below the tab centre at the top
                    // of the bar, near the icon's upper right corner.
                    drawBadge(canvas, centerX, bar.top, badgeCount);
                }
                canvas.restore();
            }
            index = nextIndex;
        }
        // The children are drawn last; they draw nothing by themselves.
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Either one starts the release back to
        // scale 1 before normal dispatch, so the tab springs back even when a child consumes the
        // event.
        if ((event.getActionMasked() == 1 || event.getActionMasked() == 3) && pressedIndex >= 0) {
            animatePress(1.0F, true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Animates pressScale toward target: 110ms with deceleration for a press, 300ms with overshoot
     * for a release. Any running press animation is cancelled first. The pressed index is captured
     * before the animation starts and given to the end listener, which is attached only when
     * returning to 1.
     */
    public final void animatePress(float target, boolean release) {
        ValueAnimator running = pressAnimator;
        if (running != null) {
            running.cancel();
        }
        int pressed = this.pressedIndex;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // When Formatting.areAnimationsEnabled returns false, the scale is set straight to 1. A
        // release also clears pressedIndex; a press keeps the index but shows no scaling.
        if (!Formatting.areAnimationsEnabled(context)) {
            pressScale = 1.0F;
            if (target == 1.0F) {
                this.pressedIndex = -1;
            }
            invalidate();
            return;
        }
        // Starting from the current pressScale keeps the animation continuous when a release
        // interrupts a press part way through.
        ValueAnimator animator = ValueAnimator.ofFloat(pressScale, target);
        animator.setDuration(release ? 300L : 110L);
        animator.setInterpolator(release ? new OvershootInterpolator(3.0F) : new DecelerateInterpolator());
        animator.addUpdateListener(new PressUpdateListener(4, this));
        if (target == 1.0F) {
            animator.addListener(new TabAnimationEndListener(this, pressed));
        }
        animator.start();
        pressAnimator = animator;
    }

    /**
     * Scales source by scale times density, translates it to (x, y), and strokes it with
     * iconStrokePaint. iconMatrix and iconPath are reused scratch objects that each call
     * overwrites, so drawing does not allocate.
     */
    public final void drawIcon(Canvas canvas, Path source, float x, float y, float scale, float strokeWidth) {
        float density = this.density;
        float size = scale * density;
        Matrix matrix = iconMatrix;
        matrix.setScale(size, size);
        matrix.postTranslate(x, y);
        Path path = iconPath;
        source.transform(matrix, path);
        Paint paint = iconStrokePaint;
        // The stroke width is scaled by the same factor as the path, so line thickness stays
        // proportional to the icon.
        paint.setStrokeWidth(strokeWidth * scale * density);
        canvas.drawPath(path, paint);
    }

    public final View getBackdrop() {
        return backdrop;
    }

    public final boolean getCompact() {
        return compact;
    }

    public final Function1 getOnReselect() {
        return onReselect;
    }

    public final Function1 getOnSelect() {
        return onSelect;
    }

    public final int getSelectedId() {
        return selectedId;
    }

    public final int getShadowRoom() {
        return shadowRoom;
    }

    /**
     * Registers the pre-draw listener on the backdrop's ViewTreeObserver. setBackdrop does this
     * only while attached, so attaching must also do it.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View backdrop = this.backdrop;
        if (backdrop != null) {
            ViewTreeObserver viewTreeObserver = backdrop.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnPreDrawListener(preDrawListener);
            }
        }
    }

    /**
     * Removes the backdrop listener and cancels both animators, so nothing keeps running for a
     * detached view.
     */
    @Override
    public final void onDetachedFromWindow() {
        View backdrop = this.backdrop;
        if (backdrop != null) {
            ViewTreeObserver viewTreeObserver = backdrop.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
        }
        ValueAnimator indicatorAnimator = this.indicatorAnimator;
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        ValueAnimator pressAnimator = this.pressAnimator;
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Action 0 is ACTION_DOWN. The tab under the finger is recorded and animated to scale 1.1. The
     * method returns false in every case, so the children still receive the events and handle the
     * clicks.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getActionMasked() == 0) {
            Iterator iterator = RangesKt.until(0, getChildCount()).iterator();
            Object hit;
            View child;
            // Finds the first child whose bounds contain the touch point, using half-open ranges
            // [left, right) and [top, bottom); a touch outside every child leaves hit null.
            do {
                if (!iterator.hasNext()) {
                    hit = null;
                    break;
                }
                hit = iterator.next();
                child = getChildAt(((Number) hit).intValue());
            } while (!(event.getX() >= child.getLeft()) || !(event.getX() < child.getRight())
                    || !(event.getY() >= child.getTop()) || !(event.getY() < child.getBottom()));
            Integer hitIndex = (Integer) hit;
            if (hitIndex != null) {
                pressedIndex = hitIndex;
                animatePress(1.1F, false);
            }
            return false;
        }
        return false;
    }

    /**
     * Places the bar shadowRoom in from the left, top and right, 44dp tall in compact mode or
     * 62.67dp otherwise. It rebuilds the clip path and rim strokes for that size, then lays each
     * child over its tab slot.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int room = this.shadowRoom;
        float start = room;
        float end = right - left - room;
        float height = compact ? 44.0F : 62.67F;
        float density = this.density;
        RectF bar = barRect;
        bar.set(start, start, end, height * density + start);
        Path clip = this.barClip;
        clip.reset();
        clip.addRoundRect(bar, bar.height() / 2, bar.height() / 2, Path.Direction.CW);
        // Rim strokes are rebuilt only while the bar is wider than it is tall; otherwise the
        // previous strokes and fill stay as they were.
        if (bar.width() > bar.height()) {
            float stroke = 0.33333334F * density;
            // stop is the corner radius as a fraction of the width, so the edge colour covers the
            // rounded ends. A bar 344px wide and 125.34px tall gives 62.67 / 344 ≈ 0.182.
            float stop = bar.height() / 2 / bar.width();
            ArrayList<Pair> strokes = this.rimStrokes;
            strokes.clear();
            if (darkTheme) {
                // Each dark ring is one stroke wide, at insets of 0.5, 1.5 and 2.5 strokes, so the
                // three rings sit next to each other without overlapping.
                strokes.add(createRimHighlight(this, stop, stroke / 2, Color.argb(180, 0, 0, 0), Color.argb(56, 255, 255, 255), stroke));
                strokes.add(createRimHighlight(this, stop, stroke * 1.5F, Color.argb(230, 0, 0, 0), Color.argb(36, 255, 255, 255), stroke));
                strokes.add(createRimHighlight(this, stop, stroke * 2.5F, 0, Color.argb(20, 255, 255, 255), stroke));
            } else {
                strokes.add(createRimHighlight(this, stop, 0.0F, Color.argb(75, 0, 0, 0), Color.argb(20, 0, 0, 0), stroke * 2));
                boolean blur = this.blurEnabled;
                int alpha;
                if (blur) {
                    alpha = 205;
                } else {
                    alpha = 248;
                }
                Paint background = this.backgroundPaint;
                // Opaque black keeps the paint alpha at full, so the alpha values in the gradient
                // colours alone set the fill's translucency. The shader replaces the flat colour
                // chosen in the constructor.
                background.setColor(-16777216);
                background.setShader(new LinearGradient(0.0F, bar.top, 0.0F, bar.bottom,
                        blur
                        ? new int[]{Color.argb(alpha, 255, 255, 255), Color.argb(alpha, 249, 249, 249),
                        Color.argb(alpha, 246, 246, 246), Color.argb(alpha, 252, 252, 252), Color.argb(alpha, 252, 252, 252)}
                        : new int[]{Color.argb(alpha, 255, 255, 255), Color.argb(alpha, 250, 250, 250),
                        Color.argb(alpha, 248, 248, 248), Color.argb(alpha, 253, 253, 253), Color.argb(alpha, 253, 253, 253)},
                        new float[]{0.0F, 0.06F, 0.25F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
            }
        }
        int childCount = getChildCount();
        // Each child covers its tab's slot over the full bar height; the float edges are truncated
        // to whole pixels.
        for (int i = 0; i < childCount; i++) {
            float x = getTabX(i);
            getChildAt(i).layout((int) x, (int) bar.top, (int) (getTabWidth(i) + x), (int) bar.bottom);
        }
        // Forces the next draw to snap the indicator to the newly laid-out position instead of
        // animating from stale coordinates.
        lastIndicatorId = 0;
    }

    /**
     * Compact mode fits the width to the labels and makes the height 44dp plus shadow room;
     * regular mode takes the full offered width and a height of 62.67dp plus shadow room.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int room = this.shadowRoom;
        float density = this.density;
        if (compact) {
            Paint paint = labelPaint;
            paint.setTypeface(compactTypeface);
            int size = tabs.size();
            float[] widths = new float[size];
            for (int i = 0; i < size; i++) {
                // A compact tab's natural width is its label measured in the compact typeface plus
                // 16dp of padding on each side.
                widths[i] = 16.0F * density * 2 + paint.measureText(((PromptItem) tabs.get(i)).name);
            }
            compactWidths = widths;
            float total = 0.0F;
            for (int i = 0; i < size; i++) {
                total += widths[i];
            }
            float vertical = room * 2;
            // Example at density 2: labels totalling 300px give 18 + 300 + 56 = 374px wanted.
            int desired = (int) (4.5F * density * 2 + total + vertical);
            int available = View.MeasureSpec.getSize(widthMeasureSpec);
            // Mode 0 is MeasureSpec.UNSPECIFIED, where the wanted width is used as is; otherwise
            // it is capped at the offered size, and getTabWidth then shrinks the tabs to fit.
            setMeasuredDimension(View.MeasureSpec.getMode(widthMeasureSpec) != 0 ? Math.min(desired, available) : desired,
                    (int) (44.0F * density + vertical));
            return;
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (int) (62.67F * density + room * 2));
    }

    /**
     * Moves the pre-draw listener from the old backdrop to the new one. It is added only while
     * attached; otherwise onAttachedToWindow adds it later. Passing null just detaches the
     * listener.
     */
    public final void setBackdrop(View backdrop) {
        View previous = this.backdrop;
        TabBarPreDrawListener listener = this.preDrawListener;
        if (previous != null) {
            ViewTreeObserver viewTreeObserver = previous.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnPreDrawListener(listener);
            }
        }
        this.backdrop = backdrop;
        if (isAttachedToWindow() && backdrop != null) {
            ViewTreeObserver viewTreeObserver = backdrop.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnPreDrawListener(listener);
            }
        }
    }

    /**
     * Compact labels are 15sp with no letter spacing, regular labels 10sp with 0.05 spacing.
     * requestLayout is needed because onMeasure recomputes compactWidths and the bar height.
     */
    public final void setCompact(boolean compact) {
        this.compact = compact;
        float textSize = TypedValue.applyDimension(2, compact ? 15.0F : 10.0F, getResources().getDisplayMetrics());
        Paint paint = labelPaint;
        paint.setTextSize(textSize);
        paint.setLetterSpacing(compact ? 0.0F : 0.05F);
        requestLayout();
        invalidate();
    }

    public final void setOnReselect(Function1 onReselect) {
        this.onReselect = onReselect;
    }

    public final void setOnSelect(Function1 onSelect) {
        this.onSelect = onSelect;
    }

    /**
     * Replaces the tabs and rebuilds one clickable, focusable child per tab, with the tab's count
     * as the view id and its name as the content description.
     */
    public final void setTabs(List<PromptItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.tabs = list;
        removeAllViews();
        for (PromptItem tab : list) {
            View view = new View(getContext());
            view.setId(tab.count);
            view.setContentDescription(tab.name);
            view.setFocusable(true);
            view.setClickable(true);
            view.setAccessibilityDelegate(new TabAccessibilityDelegate(tab, this));
            view.setOnClickListener(new OptionClickListener(3, this, tab));
            addView(view);
        }
        // A selection is chosen only when none exists yet: the first tab's id, or 0 for an empty
        // list. An existing selectedId is kept even if no new tab has that id.
        if (selectedId == 0) {
            PromptItem first = (PromptItem) CollectionsKt.firstOrNull(list);
            selectedId = first != null ? first.count : 0;
        }
        requestLayout();
    }
}
