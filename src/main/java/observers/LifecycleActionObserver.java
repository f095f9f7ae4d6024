package observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action once the owner is destroyed: the Ultra checkout clears its in-progress flag this way when the
 * sheet's screen goes before Play answers. The kind is kept but does not change behaviour.
 */
public final class LifecycleActionObserver implements LifecycleEventObserver {
    public final int kind;
    public final Function0 action;

    public LifecycleActionObserver(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            action.invoke();
        }
    }
}
