package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.update.UpdateViewModel;

import java.lang.ref.WeakReference;

/** Keeps the update model's activityRef on the activity in front, so its dialogs have a host. */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final UpdateViewModel viewModel;

    public LifecycleCallbacks(UpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        viewModel.setActivityRef(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> ref = viewModel.getActivityRef();
        if (ref != null && ref.get() == activity) {
            viewModel.setActivityRef(null);
        }
    }
}
