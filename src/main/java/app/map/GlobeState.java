/*
 * Mutable globe camera and interaction state, starting with zoom 1.0, field of view 30.0 and no
 * markers.
 */
package app.map;

import java.util.ArrayList;

public final class GlobeState {
    public double velocity;
    public double fieldOfView = 30.0;
    public double zoomLevel = 1.0;
    public boolean animating;
    public boolean dragging;
    public GlobeVector target;
    public final ArrayList markers = new ArrayList();

    public GlobeState() {
    }
}
