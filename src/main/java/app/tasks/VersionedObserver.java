/*
 * Forwards a value only when the live data's version differs from the one stored in
 * versionHolder.element.
 */
package app.tasks;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;

public final class VersionedObserver implements Observer {

    public final Ref.IntRef versionHolder;
    public final VersionedLiveData liveData;
    public final Observer observer;

    public VersionedObserver(
            Ref.IntRef versionHolder, VersionedLiveData liveData, Observer observer) {
        this.versionHolder = versionHolder;
        this.liveData = liveData;
        this.observer = observer;
    }

    // Forwards only values set after this observer was registered.
    @Override
    public void onChanged(Object t) {
        if (versionHolder.element == liveData.version) {
            return;
        }
        // Recording the version first means that if the wrapped observer throws, the same version
        // is still not forwarded again.
        versionHolder.element = liveData.version;
        observer.onChanged(t);
    }
}
