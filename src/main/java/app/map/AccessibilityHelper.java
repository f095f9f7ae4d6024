package app.map;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.fenlano.app.R;
import com.fenlano.app.data.model.response.ServerConfig;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Exposes the globe's laid-out pins to accessibility services: each pin is a virtual button named
 * after its server's country, with a click (select the server) and a long click (toggle the
 * favourite). Virtual view ids are indices into ServerMapView.pins; the pins on screen are the
 * first count entries of ServerMapView.pinBuffer.
 */
public final class AccessibilityHelper extends ExploreByTouchHelper {
    public final ServerMapView map;

    public AccessibilityHelper(ServerMapView map) {
        super(map);
        this.map = map;
    }

    /** Routes a hover event to the pin under it; true when the event was handled. */
    public final boolean handleHoverEvent(MotionEvent event) {
        return dispatchHoverEvent(event);
    }

    /** The pins moved or changed: the virtual views are rebuilt. */
    public final void refresh() {
        invalidateRoot();
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        // Points outside the map area never hit a pin. The hit radius is half a pin plus 8dp; the
        // first pin in buffer order within it wins.
        if (!map.getArea().contains(x, y)) {
            return INVALID_ID;
        }
        float reach = (map.getMarkerSize() / 2) + (map.pixelDensity * 8);
        MarkerSet markerSet = map.pinBuffer;
        for (int i = 0; i < markerSet.count; i++) {
            if ((float) Math.hypot(markerSet.xs[i] - x, markerSet.ys[i] - y) <= reach) {
                return markerSet.indices[i];
            }
        }
        return INVALID_ID;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        MarkerSet markerSet = map.pinBuffer;
        for (int i = 0; i < markerSet.count; i++) {
            virtualViewIds.add(markerSet.indices[i]);
        }
    }

    private ServerConfig serverOf(MarkerInfo markerInfo) {
        return markerInfo != null ? (ServerConfig) CollectionsKt.getOrNull(map.servers, markerInfo.serverIndex) : null;
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        MarkerInfo markerInfo = (MarkerInfo) CollectionsKt.getOrNull((List) map.pins, virtualViewId);
        ServerConfig serverConfig = serverOf(markerInfo);
        String country = serverConfig != null ? serverConfig.getCountry() : null;
        // A missing server or country gives an empty description rather than null.
        node.setContentDescription(country != null ? country : "");
        node.setClassName("android.widget.Button");
        node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
        node.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                map.getContext().getString(markerInfo != null && markerInfo.favourite ? R.string.map_action_remove_favourite : R.string.map_action_add_favourite)));
        // The bounds are the pin's square on screen; a pin not laid out now gets a 1 x 1 rect
        // at the origin so the node still has bounds.
        Rect rect = map.clipRect;
        MarkerSet markerSet = map.pinBuffer;
        float half = map.getMarkerSize() / 2;
        rect.set(0, 0, 1, 1);
        for (int i = 0; i < markerSet.count; i++) {
            if (markerSet.indices[i] == virtualViewId) {
                rect.set((int) (markerSet.xs[i] - half), (int) (markerSet.ys[i] - half), (int) (markerSet.xs[i] + half), (int) (markerSet.ys[i] + half));
                break;
            }
        }
        node.setBoundsInParent(rect);
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        ServerConfig serverConfig = serverOf((MarkerInfo) CollectionsKt.getOrNull((List) map.pins, virtualViewId));
        if (serverConfig == null) {
            return false;
        }
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            ServerClickListener listener = map.getListener();
            if (listener != null) {
                listener.selectServer(serverConfig);
            }
            // A click counts as handled even with no listener attached.
            return true;
        }
        if (action == AccessibilityNodeInfoCompat.ACTION_LONG_CLICK) {
            ServerMapView.onServerLongPress(map, serverConfig);
            return true;
        }
        return false;
    }
}
