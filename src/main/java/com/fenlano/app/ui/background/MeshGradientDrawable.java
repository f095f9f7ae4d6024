/*
 * Draws a soft gradient by warping a 25×25 grid of coloured vertices over the drawable's bounds.
 * updateMesh turns nine animated control points into vertex positions, and draw renders them with
 * drawVertices, or on hardware canvases before API 29 through a quarter-size cached bitmap. draw
 * also fills any area below the mesh with the palette's base colour. updateAnimationState starts
 * or stops the clock from visibility, the animated flag and the system animation setting, and
 * while it runs draw schedules a redraw every 66 ms. inflate rebuilds state and colours from XML
 * attributes.
 */
package com.fenlano.app.ui.background;

import common.MeshPalettes;

import gradient.AnimationClock;
import gradient.AnimationClocks;
import gradient.MeshGeometry;
import gradient.MeshGradientState;
import gradient.MeshPalette;
import gradient.MeshVariant;

import com.fenlano.app.R;

import kotlin.ranges.RangesKt;

import util.Formatting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MeshGradientDrawable extends Drawable {
    public static final int STABILITY;
    public MeshGradientState state;
    public MeshPalette colors;
    public boolean animated;
    public final Paint fillPaint;
    public final Paint baseColorPaint;
    public final Paint bitmapPaint;
    /**
     * Nine control points as x,y pairs in 3×3 row-major order.
     */
    public final float[] controlPoints = new float[18];
    /**
     * Three curves of 25 sampled points each, as x,y pairs: 3×25×2 = 150.
     */
    public final float[] rows = new float[150];
    /**
     * Final 25×25 grid as x,y pairs: 25×25×2 = 1250 floats, in pixels after scaling.
     */
    public final float[] vertices = new float[1250];
    public final int[] vertexColors;
    public boolean animating;
    public boolean hasCallbackView;
    /**
     * Supplies the time fed to updateMesh; updateAnimationState pauses and resumes it with uptime
     * stamps.
     */
    public AnimationClock animator = AnimationClocks.DEFAULT;
    /**
     * Clears frameScheduled before invalidating, so the draw it triggers can schedule the next
     * frame.
     */
    public final Runnable frameCallback = () -> { this.frameScheduled = false; invalidateSelf(); };
    public boolean frameScheduled;
    public Bitmap cachedBitmap;
    public final RectF destRect = new RectF();

    static {
        STABILITY = 0;
    }

    public MeshGradientDrawable(MeshGradientState state, boolean isDark) {
        this.state = state;
        // The palette follows the variant and dark flag; its colours fill vertexColors here and
        // again in inflate.
        this.colors = MeshPalettes.resolve(state.variant, isDark);
        this.animated = state.animated;
        int[] result = new int[1250];
        MeshGeometry.fillVertexColors(this.colors.colors, result);
        this.vertexColors = result;
        this.fillPaint = new Paint();
        // -1 is opaque white; getOpacity and getAlpha read this paint's alpha.
        this.fillPaint.setColor(-1);
        this.fillPaint.setDither(true);
        this.baseColorPaint = new Paint();
        this.baseColorPaint.setColor(this.colors.baseColor);
        // Flags 6 are FILTER_BITMAP_FLAG plus DITHER_FLAG, used when the cached bitmap is scaled
        // up.
        this.bitmapPaint = new Paint(6);
    }

    public MeshGradientDrawable() {
        this(new MeshGradientState(MeshVariant.MAIN, 1.0f, false, false), false);
    }

    /**
     * Fills vertices for a width×height area at the given time; draw calls it before each direct
     * render and before each bitmap rebuild.
     */
    public final void updateMesh(float width, float height, double time) {
        float[] grid = MeshGeometry.WEIGHTS;
        float[] controlPoints = this.controlPoints;
        
        // Corners stay pinned at 0 and 1; each edge midpoint moves only along its own edge, and
        // only the centre moves in both axes.
        controlPoints[0] = 0.0f;
        controlPoints[1] = 0.0f;
        controlPoints[2] = 0.5f + (float)MeshGeometry.wave(time, 0.31, 0.0, 0.12f);
        controlPoints[3] = 0.0f;
        controlPoints[4] = 1.0f;
        controlPoints[5] = 0.0f;
        controlPoints[6] = 0.0f;
        controlPoints[7] = 0.5f + (float)MeshGeometry.wave(time, 0.27, 1.0, 0.12f);
        controlPoints[8] = 0.5f + (float)MeshGeometry.wave(time, 0.23, 2.0, 0.18f);
        controlPoints[9] = 0.5f + (float)MeshGeometry.wave(time, 0.19, 1.0, 0.15f);
        controlPoints[10] = 1.0f;
        controlPoints[11] = 0.5f + (float)MeshGeometry.wave(time, 0.29, 3.0, 0.12f);
        controlPoints[12] = 0.0f;
        controlPoints[13] = 1.0f;
        controlPoints[14] = 0.5f + (float)MeshGeometry.wave(time, 0.21, 4.0, 0.12f);
        controlPoints[15] = 1.0f;
        controlPoints[16] = 1.0f;
        controlPoints[17] = 1.0f;
        
        // Blend each row of the 3x3 control grid into 25 points, then blend the rows into a 25x25 vertex grid
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 25; j++) {
                float x = 0.0f;
                float y = 0.0f;
                for (int k = 0; k < 3; k++) {
                    float value = grid[j * 3 + k];
                    x += value * controlPoints[(i * 3 + k) * 2];
                    y += value * controlPoints[(i * 3 + k) * 2 + 1];
                }
                // Example: i=1, j=0 mixes control points 3, 4 and 5 with WEIGHTS[0..2] and writes
                // rows[50] and rows[51].
                int rowIndex = (i * 25 + j) * 2;
                this.rows[rowIndex] = x;
                this.rows[rowIndex + 1] = y;
            }
        }
        
        int outIndex = 0;
        // The second pass reuses the same weights across the three curves; output is row-major, so
        // row 1, col 2 lands at vertices[54] and [55].
        for (int row = 0; row < 25; row++) {
            float x = grid[row * 3 + 0];
            float y = grid[row * 3 + 1];
            float z = grid[row * 3 + 2];
            
            for (int col = 0; col < 25; col++) {
                float xVal = this.rows[col * 2] * x + this.rows[(col + 25) * 2] * y + this.rows[(col + 50) * 2] * z;
                float yVal = this.rows[col * 2 + 1] * x + this.rows[(col + 25) * 2 + 1] * y + this.rows[(col + 50) * 2 + 1] * z;
                
                this.vertices[outIndex++] = xVal * width;
                this.vertices[outIndex++] = yVal * height;
            }
        }
    }

    public final void updateAnimationState() {
        // Animates only when animated, visible, attached to a View with a context, and system
        // animations are enabled; with no View it stays off.
        boolean shouldAnimate = this.animated && isVisible();
        
        if (shouldAnimate) {
            View callback = getCallback() instanceof View ? (View) getCallback() : null;
            Context context = callback != null ? callback.getContext() : null;
            
            if (context != null) {
                // Once set, draw stops calling this method on every frame.
                this.hasCallbackView = true;
                shouldAnimate = Formatting.areAnimationsEnabled(context);
            } else {
                shouldAnimate = false;
            }
        }
        
        // Acts only on a change, so repeated calls neither restart the clock nor invalidate again.
        if (shouldAnimate != this.animating) {
            this.animating = shouldAnimate;
            long currentTime = SystemClock.uptimeMillis();
            
            if (this.animating) {
                this.animator.resume(currentTime);
            } else {
                this.animator.pause(currentTime);
                // A pending frame is cancelled, so no redraw stays queued after pausing.
                if (this.frameScheduled) {
                    unscheduleSelf(this.frameCallback);
                    this.frameScheduled = false;
                }
            }
            
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Retries until a View callback has been seen, since the callback can be attached after
        // construction.
        if (!this.hasCallbackView && this.animated) {
            updateAnimationState();
        }
        
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) {
            // Example: height 1000 with visibleFraction 0.6 gives a 600 px mesh at the top and
            // base colour over the bottom 400 px.
            float meshHeight = bounds.height() * this.state.visibleFraction;
            if (this.state.visibleFraction < 1.0f) {
                canvas.drawRect(bounds.left, bounds.top + meshHeight, bounds.right, bounds.bottom, this.baseColorPaint);
            }
            
            long currentTime = SystemClock.uptimeMillis();
            
            if (meshHeight >= 1.0f) {
                // Here the mesh is drawn into a quarter-size bitmap and scaled up, so 1080×600
                // becomes 270×150, with each side at least 1.
                if (canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT < 29) {
                    int scaledWidth = Math.max(1, getBounds().width() / 4);
                    int scaledHeight = Math.max(1, (int)(meshHeight / 4));
                    
                    Bitmap bitmap = this.cachedBitmap;
                    // Rebuilt only when the size changes, so later frames reuse the same mesh
                    // image.
                    if (bitmap == null || bitmap.getWidth() != scaledWidth || bitmap.getHeight() != scaledHeight) {
                        bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                        updateMesh((float)scaledWidth, (float)scaledHeight, this.animator.timeAt(currentTime));
                        Canvas tempCanvas = new Canvas(bitmap);
                        float[] vertices = this.vertices;
                        int[] colors = this.vertexColors;
                        Paint meshPaint = new Paint(this.fillPaint);
                        // Alpha and colour filter are reset for the offscreen draw; bitmapPaint
                        // applies them once when the bitmap is drawn.
                        meshPaint.setAlpha(255);
                        meshPaint.setColorFilter(null);
                        // 3456 indices equal 24×24 cells × 2 triangles × 3 vertices for a 25×25
                        // grid.
                        tempCanvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, null, 0, colors, 0, MeshGeometry.TRIANGLE_INDICES, 0, 3456, meshPaint);
                        this.cachedBitmap = bitmap;
                    }
                    
                    float left = getBounds().left;
                    float top = getBounds().top;
                    float right = getBounds().right;
                    float bottom = getBounds().top + meshHeight;
                    this.destRect.set(left, top, right, bottom);
                    canvas.drawBitmap(bitmap, null, this.destRect, this.bitmapPaint);
                } else {
                    updateMesh((float)bounds.width(), meshHeight, this.animator.timeAt(currentTime));
                    canvas.save();
                    // The mesh is built from 0,0, so the canvas is shifted to the bounds' corner
                    // and restored afterwards.
                    canvas.translate((float)bounds.left, (float)bounds.top);
                    float[] vertices = this.vertices;
                    int[] colors = this.vertexColors;
                    canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, null, 0, colors, 0, MeshGeometry.TRIANGLE_INDICES, 0, 3456, this.fillPaint);
                    canvas.restore();
                }
            }
            
            if (this.animating && !this.frameScheduled) {
                this.frameScheduled = true;
                // 66 ms between frames gives roughly 15 frames per second.
                long nextFrameTime = currentTime + 66L;
                scheduleSelf(this.frameCallback, nextFrameTime);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
        this.baseColorPaint.setAlpha(alpha);
        this.bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.baseColorPaint.setColorFilter(colorFilter);
        this.bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // -1 is PixelFormat.OPAQUE and -3 is TRANSLUCENT; only fillPaint's alpha decides, and
        // setAlpha sets all three paints alike.
        return this.fillPaint.getAlpha() == 255 ? -1 : -3;
    }

    @Override
    public int getAlpha() {
        return this.fillPaint.getAlpha();
    }

    @Override
    public ConstantState getConstantState() {
        return this.state;
    }

    @Override
    public int getChangingConfigurations() {
        // 0x200 is ActivityInfo.CONFIG_UI_MODE, matching the night-mode check in inflate.
        return super.getChangingConfigurations() | 0x200;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean result = super.setVisible(visible, restart);
        // Re-evaluated on every visibility change, so the animation pauses when hidden and resumes
        // when shown.
        updateAnimationState();
        return result;
    }

    @Override
    public void inflate(Resources resources, XmlPullParser parser, AttributeSet attributes, Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(resources, parser, attributes, theme);
        
        TypedArray array = resources.obtainAttributes(attributes, R.styleable.MeshGradientDrawable);
        
        try {
            // Attribute index 2 picks the variant from MeshVariant.ENTRIES and index 1 is a float
            // clamped to 0..1, so 1.5 becomes 1.0. Index 0 is the animated flag, and uiMode & 0x30
            // == 32 means UI_MODE_NIGHT_YES.
            this.state = new MeshGradientState((MeshVariant) MeshVariant.ENTRIES.get(array.getInt(2, 0)),
                    RangesKt.coerceIn(array.getFloat(1, 1.0f), 0.0f, 1.0f),
                    array.getBoolean(0, false),
                    (resources.getConfiguration().uiMode & 0x30) == 32);
        } finally {
            // Recycled in finally, so the TypedArray is released even if building the state
            // throws.
            array.recycle();
        }
        
        this.colors = MeshPalettes.resolve(this.state.variant, this.state.dark);
        MeshGeometry.fillVertexColors(this.colors.colors, this.vertexColors);
        this.baseColorPaint.setColor(this.colors.baseColor);
        // Dropping the cached bitmap forces the next draw to render with the new palette.
        this.cachedBitmap = null;
        invalidateSelf();
        
        boolean newAnimated = this.state.animated;
        // Only a change in the animated flag re-runs updateAnimationState.
        if (this.animated != newAnimated) {
            this.animated = newAnimated;
            updateAnimationState();
        }
    }
}
