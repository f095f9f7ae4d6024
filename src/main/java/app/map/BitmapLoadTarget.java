/*
 * Receives one Glide bitmap load for a ServerMapView and stores the result in the view's per-layer
 * bitmaps map under its url. Each callback first checks that pendingLoads for this layer still
 * maps the url to this exact target, so a target whose request was replaced by a newer one for the
 * same url can neither write nor remove entries.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapLoadTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final String url;
    public final int size;
    public final int layer;
    public final ServerMapView map;

    public BitmapLoadTarget(ServerMapView serverMapView, String str, int i, int i2) {
        // Passing i as both width and height requests a square bitmap of the given size.
        super(i, i);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        this.map = serverMapView;
        this.url = str;
        this.size = i;
        this.layer = i2;
    }

    public final void onLoadCleared(Drawable drawable) {
    }

    public final void onLoadFailed(Drawable drawable) {
        if (this.map.pendingLoads[this.layer].get(this.url) != this) {
            return;
        }
        this.map.bitmaps[this.layer].remove(this.url);
        this.map.pendingLoads[this.layer].remove(this.url);
    }

    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        if (this.map.pendingLoads[this.layer].get(this.url) != this) {
            return;
        }
        this.map.bitmaps[this.layer].put(this.url, bitmap);
        this.map.invalidate();
    }
}
