package app.map;

import androidx.lifecycle.b0_2;

public final class MapViewModel extends b0_2 {
    /**
     * The camera lives in the view model so it survives view recreation.
     */
    public final GlobeState camera = new GlobeState();
}
