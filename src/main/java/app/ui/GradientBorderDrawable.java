/*
 * Draws a rounded button background in three layers: a solid fill, an optional radial glow from
 * the top centre, and a stroke whose colour runs from startColor at the top to endColor at the
 * bottom. The shaders depend on the bounds, so onBoundsChange and draw call updateShaders.
 * updateShaders rebuilds the shaders only when the bounds differ from the ones last used. boundsF
 * holds the current bounds, and strokeBoundsF holds the bounds the shaders were built for.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class GradientBorderDrawable extends Drawable {

	public final ButtonShape shape;
	public final int fillColor;
	public final int startColor;
	public final int endColor;
	public final int centerColor;
	public final Paint fillPaint;
	public final Paint strokePaint;
	public final Paint glowPaint;
	public final RectF boundsF;
	public final RectF strokeBoundsF;

	public GradientBorderDrawable(ButtonShape shape, int fillColor, int startColor, int endColor, int centerColor, float strokeWidth) {
		this.shape = shape;
		this.fillColor = fillColor;
		this.startColor = startColor;
		this.endColor = endColor;
		this.centerColor = centerColor;

		// Flag 1 is Paint.ANTI_ALIAS_FLAG, set on all three paints.
		Paint paint = new Paint(1);
		paint.setColor(fillColor);
		this.fillPaint = paint;

		Paint paint2 = new Paint(1);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(strokeWidth);
		this.strokePaint = paint2;

		this.glowPaint = new Paint(1);
		this.boundsF = new RectF();
		this.strokeBoundsF = new RectF();
	}

	public final void updateShaders() {
		Rect rect = getBounds();
		RectF rectF = boundsF;
		rectF.set(rect);
		// Equal bounds mean the shaders already fit, and empty bounds would give zero-size
		// gradients, so both cases return early.
		if (Intrinsics.areEqual(rectF, strokeBoundsF) || rectF.isEmpty()) {
			return;
		}
		strokeBoundsF.set(rectF);
		Shader.TileMode clamp = Shader.TileMode.CLAMP;
		strokePaint.setShader(new LinearGradient(0.0f, rectF.top, 0.0f, rectF.bottom, startColor, endColor, clamp));
		if (Color.alpha(centerColor) > 0) {
			// The glow radius is 0.7 of the width, fading from centerColor to transparent. A 200px
			// wide button gets a 140px radius centred on its top edge.
			glowPaint.setShader(new RadialGradient(rectF.centerX(), rectF.top, rectF.width() * 0.7f, centerColor, 0, clamp));
		}
	}

	@Override
	public final void onBoundsChange(Rect rect) {
		Intrinsics.checkNotNullParameter(rect, "bounds");
		super.onBoundsChange(rect);
		updateShaders();
	}

	@Override
	public final void draw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		RectF rectF = boundsF;
		if (rectF.isEmpty()) {
			updateShaders();
		}
		if (rectF.isEmpty()) {
			return;
		}
		// The corner radius is half the height, which gives pill-shaped ends. CIRCLE uses half the
		// shorter side, so bounds that are not square still draw a circle.
		float height = shape == ButtonShape.CIRCLE ? Math.min(rectF.width(), rectF.height()) : rectF.height();
		float f = height / 2.0f;
		// draw fill
		canvas.drawRoundRect(rectF, f, f, fillPaint);

		if (Color.alpha(centerColor) > 0) {
			canvas.drawRoundRect(rectF, f, f, glowPaint);
		}

		// draw stroke
		float strokeInset = strokePaint.getStrokeWidth() / 2.0f;
		// Insetting by half the stroke width keeps the whole stroke inside the bounds. The inset
		// is undone afterwards because boundsF is reused by the next fill and by the shader check.
		rectF.inset(strokeInset, strokeInset);
		float f2 = f - strokeInset;
		canvas.drawRoundRect(rectF, f2, f2, strokePaint);
		rectF.inset(-strokeInset, -strokeInset);
	}

	@Override
	public final void setAlpha(int alpha) {
		// Multiply fill alpha by drawable alpha
		int fillAlpha = (Color.alpha(fillColor) * alpha) / 255;
		fillPaint.setAlpha(fillAlpha);
		strokePaint.setAlpha(alpha);
		glowPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		fillPaint.setColorFilter(colorFilter);
		strokePaint.setColorFilter(colorFilter);
		glowPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public final int getOpacity() {
		// Reported as translucent because the fill, the glow and the outer corners can let what
		// lies beneath show through.
		return PixelFormat.TRANSLUCENT;
	}
}
