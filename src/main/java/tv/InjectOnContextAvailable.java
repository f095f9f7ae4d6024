package tv;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The injection listener of the TV approval screens (kind 0 approval, 1 the list of TVs): they
 * inject no fields, so the injection builds the activity's component (app.di2.AppSubcomponent),
 * once per listener.
 */
public final class InjectOnContextAvailable implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;
    public boolean injected = false;

    public InjectOnContextAvailable(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!injected) {
            injected = true;
            ((GeneratedComponentManager<?>) activity).generatedComponent();
        }
    }
}
