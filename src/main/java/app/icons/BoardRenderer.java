/*
 * Draws rounded rectangles, circles, lines, gradients, text and drawable icons on a Canvas. Each
 * shape is placed by a center point and a size, and an opacity factor is usually folded into the
 * color's own alpha byte. All calls share three Paint objects, one RectF and a drawable cache, so
 * each method sets the Paint fields it needs and several reset shader, alpha, letter spacing or
 * stroke cap afterwards; calls running at the same time would overwrite each other's settings. The
 * static methods with a trailing mask substitute default values for selected arguments, while
 * drawPiece, drawFrame and the last four methods combine the primitive calls.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.HashMap;
import java.util.Map;

public final class BoardRenderer {
    /**
     * Read only by drawFrame, which picks its fill colors from the dark flag.
     */
    public final ThemeColors theme;
    public final android.graphics.Paint fillPaint;
    public final android.graphics.Paint strokePaint;
    public final android.graphics.Paint textPaint;
    public final android.graphics.Typeface primaryTypeface;
    public final android.graphics.Typeface secondaryTypeface;
    public final android.graphics.RectF rect;
    public final android.graphics.Path path;
    /**
     * Maps an Integer resource id to the mutated Drawable that loadDrawable created for it;
     * nothing in this class removes entries.
     */
    public final HashMap drawableCache;
    public final android.content.Context context;

    public BoardRenderer(android.content.Context paramContext, ThemeColors paramThemeColors) {
        super();
        this.theme = paramThemeColors;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so all three paints draw antialiased; the text paint's
        // CENTER alignment is what lets drawText center text horizontally on x.
        android.graphics.Paint paint1 = new android.graphics.Paint(1);
        paint1.setStyle(android.graphics.Paint.Style.FILL);
        this.fillPaint = paint1;
        android.graphics.Paint paint2 = new android.graphics.Paint(1);
        paint2.setStyle(android.graphics.Paint.Style.STROKE);
        this.strokePaint = paint2;
        android.graphics.Paint paint = new android.graphics.Paint(1);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        this.textPaint = paint;
        android.graphics.Typeface typeface;

        // When getFont yields null, Typeface.DEFAULT is substituted, so both typeface fields end
        // up non-null.
        typeface = ResourcesCompat.getFont(paramContext, 2131296257);
        if (typeface == null) {
            typeface = android.graphics.Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT");
        }
        this.primaryTypeface = typeface;

        typeface = ResourcesCompat.getFont(paramContext, 2131296256);
        if (typeface == null) {
            typeface = android.graphics.Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT");
        }
        this.secondaryTypeface = typeface;

        this.rect = new android.graphics.RectF();
        this.path = new android.graphics.Path();
        this.drawableCache = new HashMap();
        this.context = paramContext;
    }

    public static void drawScaledDrawable(Canvas canvas, android.graphics.drawable.Drawable drawable, float centerX, float centerY,
                                          float width, float height) {
        // The save/restore pair keeps the translate and scale from leaking into later drawing.
        // Drawable bounds are integers, so sizing at ten times and scaling by 0.1 keeps one
        // decimal: width 12.34 gives bounds 123 and draws 12.3 wide, where direct bounds would
        // truncate to 12.
        int save = canvas.save();
        float divisor = 2;
        canvas.translate(centerX - width / divisor, centerY - height / divisor);
        // bounds are set at ten times the size and scaled back down
        canvas.scale(0.1F, 0.1F);
        float factor = 10;
        drawable.setBounds(0, 0, (int) (width * factor), (int) (height * factor));
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    // bits of mask select the default values of the trailing arguments
    public static void drawGradientRectWithDefaults(BoardRenderer renderer, Canvas canvas, float centerX, float centerY, float width,
                                               float height, float radius, int startColor, int endColor, float alpha, int mask) {
        // Bit 0x100 replaces alpha with 1, and the horizontal flag is true only when bit 0x200 is
        // set, since there is no boolean argument.
        renderer.drawGradientRect(canvas, centerX, centerY, width, height, radius, startColor, endColor,
            (mask & 0x100) != 0 ? 1.0F : alpha, (mask & 0x200) != 0);
    }

    public final void fillRoundRect(android.graphics.Canvas canvas, float centerX, float centerY, float width, float height, float radius, int color, float scale) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Opacity is the color's alpha times scale clamped to 0..1, written back over the alpha
        // byte: alpha 255 with scale 0.5 gives 127.5, truncated to 127. A result of 0 skips
        // drawing, and the shader is cleared because fillPaint is shared with the gradient and
        // shadow methods.
        float alpha=android.graphics.Color.alpha(color)*RangesKt.coerceIn(scale,0.0F,1.0F);
        int color1=color & 0xFFFFFF | (int)alpha<<24;
        if (android.graphics.Color.alpha(color1)==0)return;
        android.graphics.Paint paint=this.fillPaint;
        paint.setShader(null);
        paint.setColor(color1);
        float divisor=(float)2;
        this.rect.set(centerX-width/divisor,centerY-height/divisor,centerX+width/divisor,centerY+height/divisor);
        canvas.drawRoundRect(this.rect,radius,radius,paint);
    }

    public final void strokeRoundRect(android.graphics.Canvas canvas, float centerX, float centerY, float width, float height, float radius, float strokeWidth, int color, float alpha) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Folds alpha into the color the same way as fillRoundRect, then clears shader and path
        // effect left on the shared strokePaint.
        final int color1 = color & 0xFFFFFF | (int) (RangesKt.coerceIn(alpha, 0.0F, 1.0F) * android.graphics.Color.alpha(color)) << 24;
        if (android.graphics.Color.alpha(color1) == 0) return;
        android.graphics.Paint paint1 = this.strokePaint;
        paint1.setShader(null);
        paint1.setPathEffect(null);
        paint1.setStrokeWidth(strokeWidth);
        paint1.setColor(color1);
        float halfStroke = strokeWidth / 2;
        // inset by half the stroke so the stroke stays inside the bounds
        this.rect.set(centerX - width / 2 + halfStroke, centerY - height / 2 + halfStroke, centerX + width / 2 - halfStroke, centerY + height / 2 - halfStroke);
        // Reducing the corner radius by the same half stroke keeps the outer edge of the stroke on
        // the requested radius; it is clamped at 0 when the stroke is wider than twice the radius.
        float cornerRadius = Math.max(radius - halfStroke, 0.0F);
        canvas.drawRoundRect(this.rect, cornerRadius, cornerRadius, paint1);
    }

    public final void fillCircle(android.graphics.Canvas canvas, float centerX, float centerY, float radius, int color, float alpha) {
        // Same alpha folding and zero-alpha early return as fillRoundRect, drawn with fillPaint.
        int circleColor = color & 0xFFFFFF | (int) (RangesKt.coerceIn(alpha, 0.0F, 1.0F) * android.graphics.Color.alpha(color)) << 24;
        if (android.graphics.Color.alpha(circleColor) == 0) return;
        android.graphics.Paint paint = this.fillPaint;
        paint.setShader(null);
        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * The first request for an id calls Context.getDrawable and fails the not-null check if that
     * returns null. mutate gives the instance its own state, so tint and alpha set here stay off
     * other drawables from the same resource. Because the cached instance is reused, every caller
     * must set tint and alpha itself.
     */
    public final android.graphics.drawable.Drawable loadDrawable(int id) {
        Integer key = id;
        Map cache = this.drawableCache;
        Object cached = cache.get(key);
        if (cached == null) {
            android.graphics.drawable.Drawable drawable = this.context.getDrawable(id);
            Intrinsics.checkNotNull(drawable);
            cached = drawable.mutate();
            Intrinsics.checkNotNullExpressionValue(cached, "mutate(...)");
            cache.put(key, cached);
        }
        return (android.graphics.drawable.Drawable) cached;
    }

    public final void drawIcon(float centerX, float centerY, float width, float height, float alpha, int icon, android.graphics.Canvas canvas) {
        // The tint is cleared because drawTintedDrawable may have left one on the same cached
        // instance; alpha 0.5 becomes drawable alpha 127.
        if (alpha <= 0.0F) return;
        android.graphics.drawable.Drawable drawable = this.loadDrawable(icon);
        drawable.setTintList(null);
        drawable.setAlpha((int) (255.0F * RangesKt.coerceIn(alpha, 0.0F, 1.0F)));
        drawScaledDrawable(canvas, drawable, centerX, centerY, width, height);
    }

    public static void drawSquareIcon(BoardRenderer renderer, Canvas canvas, int icon, float centerX, float centerY, float size,
                                      float alpha, int mask) {
        // Bit 0x40 forces alpha to 1, and width and height both take size.
        renderer.drawIcon(centerX, centerY, size, size, (mask & 0x40) != 0 ? 1.0F : alpha, icon, canvas);
    }

    public final void drawTintedDrawable(android.graphics.Canvas canvas, int icon, float centerX, float centerY, float size, int color, float alpha) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Effective opacity is alpha times the color's alpha fraction, e.g. 0.5 with color alpha
        // 128 gives about 0.25 and a drawable alpha near 64. The tint is forced opaque so opacity
        // is applied once, through setAlpha, not twice.
        float iconAlpha = alpha * android.graphics.Color.alpha(color) / 255.0F;
        if (iconAlpha <= 0.0F) return;
        android.graphics.drawable.Drawable drawable = loadDrawable(icon);
        drawable.setTint(color | 0xff000000);
        drawable.setAlpha((int) (RangesKt.coerceIn(iconAlpha, 0.0F, 1.0F) * 255));
        drawScaledDrawable(canvas, drawable, centerX, centerY, size, size);
    }

    /**
     * f2 goes to setTextSize and f3 to setLetterSpacing. Letter spacing is reset to 0 after
     * measuring because textPaint is shared, while size and typeface stay set.
     */
    public final float measureText(String text, float f2, Typeface typefface, float f3) {
        Intrinsics.checkNotNullParameter(typefface, "typeface");
        android.graphics.Paint paint = this.textPaint;
        paint.setTypeface(typefface);
        paint.setTextSize(f2);
        paint.setLetterSpacing(f3);
        float width = paint.measureText(text);
        paint.setLetterSpacing(0.0F);
        return width;
    }

    public static float measureTextDefault(BoardRenderer renderer, String text, float textSize, Typeface typeface, int mask) {
        // Bit 4 swaps in primaryTypeface, and letter spacing is always 0 here.
        return renderer.measureText(text, textSize, (mask & 4) != 0 ? renderer.primaryTypeface : typeface, 0.0F);
    }

    public static void drawText(BoardRenderer renderer, Canvas canvas, String text, float x, float y, float textSize, int color,
                                float alpha, Typeface typeface, float letterSpacing, int mask) {
        // Bits 0x40, 0x80 and 0x100 replace alpha, typeface and letter spacing with 1,
        // primaryTypeface and 0 respectively.
        if ((mask & 0x40) != 0) {
            alpha = 1.0F;
        }
        if ((mask & 0x80) != 0) {
            typeface = renderer.primaryTypeface;
        }
        if ((mask & 0x100) != 0) {
            letterSpacing = 0.0F;
        }
        android.graphics.Paint paint = renderer.textPaint;
        Intrinsics.checkNotNullParameter(text, "value");
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        // The cast and shift build the alpha byte before the OR adds the color's RGB; a zero alpha
        // returns before the paint is touched.
        int textAlpha = (int) ((float) android.graphics.Color.alpha(color) * RangesKt.coerceIn(alpha, 0.0F, 1.0F)) << 24 |
            (0xFFFFFF & color);
        if (android.graphics.Color.alpha(textAlpha) == 0) return;
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textAlpha);
        paint.setLetterSpacing(letterSpacing);
        paint.setFakeBoldText(false);
        // Ascent is negative and descent positive, so the baseline moves down by minus half their
        // sum: ascent -10 and descent 3 shift it by 3.5.
        android.graphics.Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // center the text vertically on y
        canvas.drawText(text, x, y - (fontMetrics.ascent + fontMetrics.descent) / 2, paint);
        // Fake bold and letter spacing are reset so later text calls start from plain settings.
        paint.setFakeBoldText(false);
        paint.setLetterSpacing(0.0F);
    }

    public static void drawLineWithDefaults(BoardRenderer renderer, android.graphics.Canvas canvas, float startX, float startY, float endX, float endY,
                                float lineWidth, int color, float alpha, int mask) {
        // Bit 0x80 forces alpha to 1 before it is folded into the color.
        float lineAlpha = (mask & 0x80) != 0 ? 1.0F : alpha;
        android.graphics.Paint paint = renderer.strokePaint;
        int lineColor = (int) ((float) android.graphics.Color.alpha(color) * RangesKt.coerceIn(lineAlpha, 0.0F, 1.0F)) << 24 |
            (0xFFFFFF & color);
        if (android.graphics.Color.alpha(lineColor) == 0) return;
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint.setColor(lineColor);
        canvas.drawLine(startX, startY, endX, endY, paint);
        // The butt cap is restored because strokeRoundRect uses the same strokePaint without
        // setting a cap itself.
        paint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
    }

    public final void drawTwoIcons(android.graphics.Canvas canvas, float centerX, float centerY, float size, float alpha) {
        // Both resources fill the same square at the same opacity, the second drawn over the
        // first.
        drawIcon(centerX, centerY, size, size, alpha, 2131231399, canvas);
        drawIcon(centerX, centerY, size, size, alpha, 2131231402, canvas);
    }

    public final void drawPiece(Canvas canvas, float centerX, float centerY, float size, int icon, int fillColor, int iconColor, float progress, Integer strokeColor, float strokeWidth) {
        if (progress <= 0.0F) return;
        // Progress is both size and opacity factor: scale runs from 0.4 at progress 0 to 1 at
        // progress 1, e.g. 0.5 gives 0.7, and non-positive progress draws nothing.
        float scale = progress * 0.6F + 0.4F;
        float scaledSize = size * scale;
        float halfSize = scaledSize / 2;
        fillCircle(canvas, centerX, centerY, halfSize, fillColor, progress);
        // A corner radius of half the side makes the outline a circle around the fill, with stroke
        // width shrinking by the same scale; the icon then takes 60% of the scaled size.
        if (strokeColor != null) strokeRoundRect(canvas, centerX, centerY, scaledSize, scaledSize, halfSize, strokeWidth * scale, strokeColor, progress);
        drawTintedDrawable(canvas, icon, centerX, centerY, scaledSize * 0.6F, iconColor, progress);
    }

    public final void drawFrame(Canvas canvas, float centerX, float centerY, float width, float height, float strokeWidth, float alpha) {
        // Half the height as corner radius gives fully rounded ends.
        float radius = height / 2;
        boolean dark = this.theme.dark;
        fillRoundRect(canvas, centerX, centerY, width, height, radius, dark ? -16052176 : -1, alpha);
        if (dark) {
            // faint tint of the accent color over the dark fill
            float accentAlpha = android.graphics.Color.alpha(-11286128);
            fillRoundRect(canvas, centerX, centerY, width, height, radius,
                0x53c990 | (int) (RangesKt.coerceIn(0.16F, 0.0F, 1.0F) * accentAlpha) << 24, alpha);
        }
        // The outline is drawn last so it sits above both fills.
        strokeRoundRect(canvas, centerX, centerY, width, height, radius, strokeWidth, -11286128, alpha);
    }

    public final void drawRadialShadow(float centerX, float centerY, float width, float height, float alpha, int color, android.graphics.Canvas canvas) {
        // The width guard also prevents the height/width division by zero; e.g. 100 by 40 scales y
        // by 0.4, turning a circle of radius 50 into a 100 by 40 ellipse.
        if (alpha <= 0.0F || width <= 0.0F) return;
        int save = canvas.save();
        canvas.translate(centerX, centerY);
        // squash the circle vertically into an ellipse
        canvas.scale(1.0F, height / width);
        android.graphics.Paint paint = this.fillPaint;
        // With a shader set the paint's RGB is ignored but its alpha still scales the gradient, so
        // the color here only carries the opacity.
        paint.setColor(-16777216);
        paint.setAlpha((int) (RangesKt.coerceIn(alpha, 0.0F, 1.0F) * 255.0F));
        float shadowRadius = width / 2.0F;
        int startColor = color;
        // Clamping 0 yields 0, so the end color keeps the RGB with alpha 0 and the gradient fades
        // to transparent at the rim.
        int endColor = color & 0xFFFFFF | ((int) ((float) android.graphics.Color.alpha(color) * RangesKt.coerceIn(0.0F, 0.0F, 1.0F))) << 24;
        android.graphics.Shader.TileMode clamp = android.graphics.Shader.TileMode.CLAMP;
        paint.setShader(new android.graphics.RadialGradient(0.0F, 0.0F, shadowRadius, startColor, endColor, clamp));
        canvas.drawCircle(0.0F, 0.0F, shadowRadius, paint);
        // Shader and alpha are reset so plain fills on the shared fillPaint are unaffected.
        paint.setShader(null);
        paint.setAlpha(255);
        canvas.restoreToCount(save);
    }

    public final void strokeCircle(float centerX, float centerY, float radius, float strokeWidth, float alpha, int color, android.graphics.Canvas canvas) {
        int circleColor = (int) ((float) android.graphics.Color.alpha(color) * RangesKt.coerceIn(alpha, 0.0F, 1.0F)) << 24 |
            (0xFFFFFF & color);
        if (android.graphics.Color.alpha(circleColor) == 0) return;
        android.graphics.Paint paint = this.strokePaint;
        paint.setShader(null);
        paint.setPathEffect(null);
        // Butt cap is set explicitly since drawLineWithDefaults may have changed the shared
        // paint's cap if interrupted between its two cap calls.
        paint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public final void drawGradientRect(android.graphics.Canvas canvas, float centerX, float centerY, float width, float height, float radius,
                                        int startColor, int endColor, float alpha, boolean horizontal) {
        // Alpha is applied through paint alpha over the shader, as in drawRadialShadow, not folded
        // into the two colors.
        if (alpha <= 0.0F) return;
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        android.graphics.RectF drawRect = this.rect;
        drawRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        android.graphics.Paint paint = this.fillPaint;
        paint.setColor(-16777216);
        paint.setAlpha((int) (RangesKt.coerceIn(alpha, 0.0F, 1.0F) * 255.0F));
        float left = drawRect.left;
        // The gradient starts at the top-left corner; with horizontal false the end x equals the
        // start, so it runs straight top to bottom, and with true it ends at the bottom-right
        // corner.
        float right = horizontal ? drawRect.right : left;
        android.graphics.Shader shader = new android.graphics.LinearGradient(left, drawRect.top, right, drawRect.bottom, startColor, endColor, android.graphics.Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(drawRect, radius, radius, paint);
        paint.setShader(null);
        paint.setAlpha(255);
    }

    /** drawTintedDrawable, drawPiece, strokeCircle and drawRadialShadow under the names AnimatedIcon calls them by. */
    public final void drawIcon(Canvas canvas, int icon, float centerX, float centerY, float size, int color, float alpha) {
        drawTintedDrawable(canvas, icon, centerX, centerY, size, color, alpha);
    }

    public final void drawBadge(Canvas canvas, float centerX, float centerY, float size, int icon, int fillColor, int iconColor, float progress, Integer strokeColor, float strokeWidth) {
        drawPiece(canvas, centerX, centerY, size, icon, fillColor, iconColor, progress, strokeColor, strokeWidth);
    }

    public final void drawRing(float centerX, float centerY, float radius, float strokeWidth, float alpha, int color, Canvas canvas) {
        strokeCircle(centerX, centerY, radius, strokeWidth, alpha, color, canvas);
    }

    public final void drawGlow(float centerX, float centerY, float width, float height, float alpha, int color, Canvas canvas) {
        drawRadialShadow(centerX, centerY, width, height, alpha, color, canvas);
    }
}
