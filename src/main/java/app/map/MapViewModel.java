/*
 * Keeps one GlobeState camera, created together with this ViewModel.
 */
package app.map;

import androidx.lifecycle.ViewModel;

public final class MapViewModel extends ViewModel {
    public final GlobeState camera = new GlobeState();
}
