/*
 * Draws a card background with rounded top corners and a square bottom that fades out.
 * onBoundsChange rebuilds the fill path, an open stroke path along the sides and top, and a
 * vertical gradient mask. draw then paints fill and stroke into an offscreen layer and applies the
 * mask with DST_IN. draw relies on that precomputed state, so nothing shows until bounds have been
 * set.
 */
package app.breach.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedCardDrawable extends Drawable {
    public final int fillColor;
    public final int strokeColor;
    public final float cornerRadius;
    public final float strokeWidth;
    public final float shadowHeight;
    /**
     * Flag 1 is ANTI_ALIAS_FLAG, used on these paints for smooth curved edges.
     */
    public final Paint fillPaint = new Paint(1);
    public final Paint strokePaint = new Paint(1);
    /**
     * Has no color of its own; under DST_IN only its gradient alpha matters.
     */
    public final Paint clearPaint = new Paint(1);
    public final Path fillPath = new Path();
    public final Path strokePath = new Path();
    /**
     * Reused for both corner arcs, so no rectangle is allocated per arc.
     */
    public final RectF cornerRect = new RectF();

    public RoundedCardDrawable(int fillColor, int strokeColor, float cornerRadius, float strokeWidth, float shadowHeight) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
        this.shadowHeight = shadowHeight;
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The separate layer confines DST_IN to the card's own pixels; without it the mask would
        // also erase whatever was drawn underneath.
        int saveLayer = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null);
        canvas.drawPath(this.fillPath, this.fillPaint);
        canvas.drawPath(this.strokePath, this.strokePaint);
        // DST_IN keeps existing pixels scaled by the mask's alpha: full above the gradient, fading
        // to none at the bottom edge.
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, this.clearPaint);
        canvas.restoreToCount(saveLayer);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the corners and the faded bottom are partly
        // transparent.
        return -3;
    }

    @Override
    public final void getOutline(Outline outline) {
        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        float radius = this.cornerRadius;
        // Extending past the bottom keeps only the top corners rounded.
        outline.setRoundRect(left, top, right, bottom + ((int) radius), radius);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        float width = (float) rect.width();
        float height = (float) rect.height();
        float two = (float) 2;
        float halfStroke = this.strokeWidth / two;
        Path path = this.fillPath;
        path.reset();
        // The eight radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the first two corners are rounded. Paths are built at the origin and then moved to
        // the bounds' offset.
        path.addRoundRect(new RectF(0.0f, 0.0f, width, height), new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CW);
        path.offset((float) rect.left, (float) rect.top);
        // Stroke runs along the sides and rounded top; the bottom stays open.
        Path outlinePath = this.strokePath;
        outlinePath.reset();
        // Every coordinate is inset by half the stroke width so the whole stroke lies inside the
        // bounds.
        outlinePath.moveTo(halfStroke, height);
        outlinePath.lineTo(halfStroke, this.cornerRadius);
        // The arc box has side 2 × (radius - halfStroke), which puts the stroke's outer edge on
        // the fill's corner. Radius 16 and stroke 2 give a box from 1 to 31 and an arc of radius
        // 15.
        float arcRight = (this.cornerRadius - halfStroke) * two + halfStroke;
        float arcBottom = (this.cornerRadius - halfStroke) * two + halfStroke;
        this.cornerRect.set(halfStroke, halfStroke, arcRight, arcBottom);
        // Starting at 180 degrees and sweeping 90 draws the top-left corner from the left side up
        // to the top; the second arc, from 270, covers the top-right corner.
        outlinePath.arcTo(this.cornerRect, 180.0f, 90.0f);
        outlinePath.lineTo(width - this.cornerRadius, halfStroke);
        float right = width - halfStroke;
        this.cornerRect.set(right - (this.cornerRadius - halfStroke) * two, halfStroke, right, (this.cornerRadius - halfStroke) * two + halfStroke);
        outlinePath.arcTo(this.cornerRect, 270.0f, 90.0f);
        outlinePath.lineTo(right, height);
        outlinePath.offset((float) rect.left, (float) rect.top);
        // DST_IN mask that fades the bottom part out.
        LinearGradient linearGradient = new LinearGradient(0.0f, ((float) rect.bottom) - Math.min(this.shadowHeight, height), 0.0f, (float) rect.bottom, -16777216, 0, Shader.TileMode.CLAMP);
        this.clearPaint.setShader(linearGradient);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Scales by each color's own alpha instead of replacing it, and starts from the stored
        // color each time so calls do not compound. Alpha 128 on a color of alpha 200 gives 100.
        this.fillPaint.setAlpha((alpha * Color.alpha(this.fillColor)) / 255);
        this.strokePaint.setAlpha((alpha * Color.alpha(this.strokeColor)) / 255);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The mask paint is left unfiltered so a color filter cannot change the fade.
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
