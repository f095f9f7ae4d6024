/*
 * LiveData that counts setValue calls and wraps each observer in a VersionedObserver holding the
 * count at registration, so values already present then are dropped. observerWrappers maps each
 * caller's observer to its wrapper so removal finds it.
 */
package app.tasks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.IdentityHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * {@link LiveData} whose observers skip values that were set before they started observing.
 */
public final class VersionedLiveData extends LiveData {

    public final IdentityHashMap observerWrappers = new IdentityHashMap();

    public int version;

    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // An observer already wrapped is ignored, even under another owner.
        if (observerWrappers.containsKey(observer)) {
            return;
        }
        Ref.IntRef versionHolder = new Ref.IntRef();
        // Example: version 3 at registration stores 3, so redelivery of the current value is
        // skipped; the next setValue makes it 4, which is forwarded.
        versionHolder.element = version;
        VersionedObserver wrappedObserver = new VersionedObserver(versionHolder, this, observer);
        observerWrappers.put(observer, wrappedObserver);
        super.observe(owner, wrappedObserver);
    }

    @Override
    public void observeForever(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (observerWrappers.containsKey(observer)) {
            return;
        }
        Ref.IntRef versionHolder = new Ref.IntRef();
        versionHolder.element = version;
        VersionedObserver wrappedObserver = new VersionedObserver(versionHolder, this, observer);
        observerWrappers.put(observer, wrappedObserver);
        super.observeForever(wrappedObserver);
    }

    @Override
    public void removeObserver(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Observer wrappedObserver =
                (Observer) observerWrappers.remove(observer);
        if (wrappedObserver != null) {
            super.removeObserver(wrappedObserver);
            return;
        }
        // Reached when the argument is not a map key, such as a wrapper passed directly; entries
        // whose value is the argument are dropped first.
        observerWrappers.entrySet().removeIf(entry -> ((java.util.Map.Entry) entry).getValue() == observer);
        super.removeObserver(observer);
    }

    @Override
    public void setValue(Object t) {
        // Incremented before the base call so wrappers run during dispatch see the new version.
        version++;
        super.setValue(t);
    }
}
