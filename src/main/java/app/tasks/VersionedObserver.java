/*
 * Forwards a value only when the live data's version differs from the one stored in
 * versionHolder.m.
 */
package app.tasks;

import androidx.lifecycle.Observer;

import r5.o_2;

public final class VersionedObserver implements Observer {

    public final o_2 versionHolder;
    public final VersionedLiveData liveData;
    public final Observer observer;

    public VersionedObserver(
            o_2 versionHolder, VersionedLiveData liveData, Observer observer) {
        this.versionHolder = versionHolder;
        this.liveData = liveData;
        this.observer = observer;
    }

    // Forwards only values set after this observer was registered.
    @Override
    public void onChanged(Object t) {
        if (versionHolder.m == liveData.version) {
            return;
        }
        // Recording the version first means that if the wrapped observer throws, the same version
        // is still not forwarded again.
        versionHolder.m = liveData.version;
        observer.onChanged(t);
    }
}
