/*
 * Places a render node at the origin, sized to the given width and height.
 */
package app.billing.offers;

import android.graphics.RenderNode;

public abstract class RenderNodes {
    public static void placeNode(RenderNode renderNode, int i, int i2) {
        renderNode.setPosition(0, 0, i, i2);
    }
}
