/*
 * Fades the top of a RecyclerView's content once it has been scrolled. onDraw opens an offscreen
 * layer before the items are drawn. onDrawOver erases a band of shadowHeight pixels at the top
 * with a fading gradient and composites the layer back. scrollLayer carries the layer handle
 * between the two calls.
 */
package app.billing.offers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.recyclerview.widget.RecyclerView;

import checks.Checks;
import recycler.ItemDecorationBase;
import recycler.RecyclerState;

public final class ScrollShadowDecoration extends ItemDecorationBase {
    public final Paint clearPaint;
    /**
     * -1 means no layer is open; any other value is the save count to restore in onDrawOver.
     */
    public int scrollLayer = -1;
    public int shadowHeight;

    public ScrollShadowDecoration() {
        Paint paint = new Paint();
        // DST_OUT removes already drawn pixels in proportion to the source alpha, so this paint
        // erases content instead of painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clearPaint = paint;
    }

    @Override 
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerState state) {
        Checks.requireParam("c", canvas);
        Checks.requireParam("state", state);
        // No layer is opened at the very top of the list or while shadowHeight is 0, which turns
        // the effect off.
        boolean shouldFade = this.shadowHeight > 0 && recyclerView.computeVerticalScrollOffset() > 0;
        this.scrollLayer = shouldFade ? canvas.saveLayer(null, null) : -1;
    }

    @Override 
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerState state) {
        Checks.requireParam("c", canvas);
        Checks.requireParam("state", state);
        if (this.scrollLayer < 0) {
            return;
        }

        float offset = (float) recyclerView.computeVerticalScrollOffset();
        float height = (float) this.shadowHeight;
        // Fade strength grows with scrolling until the offset reaches shadowHeight: with a height
        // of 40 px, an offset of 10 gives 0.25 and alpha 56, and any offset of 40 or more gives
        // the maximum alpha of 225.
        float progress = Math.min(offset / height, 1.0f);

        int alpha = (int) (progress * 225.0f);
        int color = Color.argb(alpha, 0, 0, 0);

        // The gradient runs from that alpha at the top edge to fully transparent at shadowHeight,
        // so content is erased most at the very top.
        LinearGradient gradient = new LinearGradient(
            0.0f,
            0.0f,
            0.0f,
            height,
            color,
            0,
            Shader.TileMode.CLAMP
        );

        Paint paint = this.clearPaint;
        paint.setShader(gradient);

        float rectRight = (float) recyclerView.getWidth();
        canvas.drawRect(0.0f, 0.0f, rectRight, height, paint);

        // Restoring composites the faded layer onto the canvas. Resetting to -1 stops a later
        // onDrawOver with no matching layer from restoring again.
        canvas.restoreToCount(this.scrollLayer);
        this.scrollLayer = -1;
    }
}
