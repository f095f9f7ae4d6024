/*
 * Renders a drawable resource into a bitmap sized from the screen density, trims fully transparent
 * rows and columns, and keeps the result in a static map so later calls for the same resource and
 * night mode reuse it. setCroppedDrawable is the one entry point. It looks up the cache and builds
 * and stores the bitmap on a miss. It then sets the bitmap on the view, or sets the plain resource
 * when no bitmap can be built.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Caches drawables rendered to bitmaps with transparent edges trimmed, keyed by resource and night mode.
 */
public abstract class DrawableCache {

    /**
     * Keys are Pair(resource id, night-mode bits) and values are trimmed bitmaps. Only successful
     * renders are stored, so a resource that fails to render is tried again on every call.
     */
    public static final HashMap bitmapCache = new HashMap();

    /**
     * Sets the drawable on the view as a trimmed bitmap, falling back to the resource
     * when it cannot be rendered.
     */
    public static void setCroppedDrawable(ImageView imageView, int resId) {
        // Only the night bits of uiMode are kept, so light and dark variants of one resource get
        // separate entries while other uiMode changes share one.
        Integer nightMode = imageView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        Bitmap cachedBitmap = (Bitmap) bitmapCache.get(new Pair(Integer.valueOf(resId), nightMode));
        if (cachedBitmap == null) {
            final Bitmap bitmap;
            Drawable drawable = imageView.getContext().getDrawable(resId);
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the setBounds below does not
                // change other users of the same resource.
                Drawable rawMutated = drawable.mutate();
                if (rawMutated != null) {
                    // Render at twice 21dp, and at least 16px
                    float density = imageView.getResources().getDisplayMetrics().density;
                    // For density 2.0 this gives 84px. A density of 0.1 gives 4px, which the floor
                    // raises to 16px.
                    int targetSizePx = (int) (density * 21 * 2);
                    if (targetSizePx < 16) {
                        targetSizePx = 16;
                    }

                    int width = rawMutated.getIntrinsicWidth();
                    // A drawable without a positive intrinsic width or height, such as one
                    // reporting -1, produces no bitmap and falls back to setImageResource.
                    Integer boxedWidth = width > 0 ? Integer.valueOf(width) : null;
                    if (boxedWidth != null) {
                        int intWidth = ((Number) boxedWidth).intValue();
                        int height = rawMutated.getIntrinsicHeight();
                        Integer boxedHeight = height > 0 ? Integer.valueOf(height) : null;
                        if (boxedHeight != null) {
                            int intHeight = ((Number) boxedHeight).intValue();
                            // The longer side is scaled to the target size. A 24x12 drawable with
                            // an 84px target gets scale 3.5 and an 84x42 canvas. Each side is kept
                            // at 1px or more so createBitmap never gets zero.
                            float scale = (float) targetSizePx / Math.max(intWidth, intHeight);
                            int canvasW = (int) (intWidth * scale);
                            if (canvasW < 1) canvasW = 1;
                            int canvasH = (int) (intHeight * scale);
                            if (canvasH < 1) canvasH = 1;

                            Bitmap b = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888);
                            Intrinsics.checkNotNullExpressionValue(b, "createBitmap(...)");

                            rawMutated.setBounds(0, 0, canvasW, canvasH);
                            rawMutated.draw(new Canvas(b));

                            int[] pixels = new int[canvasW * canvasH];
                            b.getPixels(pixels, 0, canvasW, 0, 0, canvasW, canvasH);

                            int minX = canvasW;
                            int minY = canvasH;
                            int maxX = -1;
                            int maxY = -1;

                            // Find the bounds of the non-transparent pixels
                            for (int y = 0; y < canvasH; y++) {
                                int rowOffset = y * canvasW;
                                for (int x = 0; x < canvasW; x++) {
                                    // In ARGB_8888 pixels the top byte is alpha, so the unsigned
                                    // shift yields 0..255.
                                    int alpha = (pixels[rowOffset + x] >>> 24);
                                    if (alpha != 0) {
                                        if (x < minX) minX = x;
                                        if (x > maxX) maxX = x;
                                        if (y < minY) minY = y;
                                        if (y > maxY) maxY = y;
                                    }
                                }
                            }

                            // maxX stays -1 only when every pixel is transparent; then bounds is
                            // null and the untrimmed bitmap is kept. Adding 1 makes the right and
                            // bottom edges exclusive.
                            int[] bounds = maxX < 0 ? null : new int[]{minX, minY, maxX + 1, maxY + 1};
                            if (bounds != null) {
                                int cropW = bounds[2] - bounds[0];
                                int cropH = bounds[3] - bounds[1];
                                // Cut away the transparent edges
                                if (bounds[0] != 0 || bounds[1] != 0 || cropW != canvasW || cropH != canvasH) {
                                    b = Bitmap.createBitmap(b, bounds[0], bounds[1], cropW, cropH);
                                }
                            }
                            bitmap = b;
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }

            if (bitmap != null) {
                bitmapCache.put(new Pair(Integer.valueOf(resId), nightMode), bitmap);
                cachedBitmap = bitmap;
            }
        }

        if (cachedBitmap == null) {
            // Fall back to the plain resource
            imageView.setImageResource(resId);
        } else {
            // Each call wraps the shared cached bitmap in a new BitmapDrawable built with this
            // view's resources.
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), cachedBitmap));
        }
    }
}
