package app.map;

import app.geo.ActivityMainBinding;

/**
 * Holds the globe's camera object and its two layers.
 */
public final class GlobeLayerSet {
    public final GlobeLayer farPlane;
    public final GlobeLayer nearPlane;
    public final ActivityMainBinding camera;

    /**
     * Arguments arrive near before far, while the fields are declared far first.
     */
    public GlobeLayerSet(ActivityMainBinding camera, GlobeLayer nearPlane, GlobeLayer farPlane) {
        this.camera = camera;
        this.nearPlane = nearPlane;
        this.farPlane = farPlane;
    }
}
