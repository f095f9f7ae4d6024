package compat;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.Map;

/**
 * The RemoteViews calls of API 31 the widget uses: colours passed as resource ids (so the widget
 * follows the system's day and night colours) and one RemoteViews per size.
 */
public final class RemoteViewsCompat {
    private RemoteViewsCompat() {
    }

    /** Tints the image view with the colour resource (ImageView.setColorFilter takes the resolved int). */
    public static void setColorFilter(RemoteViews remoteViews, int viewId, int colorRes) {
        remoteViews.setColor(viewId, "setColorFilter", colorRes);
    }

    /** Sets the text view's colour from the colour resource. */
    public static void setTextColor(RemoteViews remoteViews, int viewId, int colorRes) {
        remoteViews.setColorStateList(viewId, "setTextColor", colorRes);
    }

    /** One RemoteViews that picks the layout built for the size the launcher shows it at. */
    public static RemoteViews createSizeMap(Map<SizeF, RemoteViews> views) {
        return new RemoteViews(views);
    }
}
