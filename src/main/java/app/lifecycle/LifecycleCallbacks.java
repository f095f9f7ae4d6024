package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import android.content.Intent;

import app.update.Release;
import app.update.UpdateViewModel;

import com.fenlano.app.ui.introTv.IntroTvActivity;
import com.fenlano.app.ui.main.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the update model's activityRef on the activity in front, so its dialogs have a host, and
 * hands that activity what the update waits to show.
 */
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
        // A release found while another screen was in front is offered once the main (or TV
        // intro) screen shows; an install confirmation that found no activity opens now.
        Release pending = viewModel.getPendingUpdate();
        if (pending != null && (activity instanceof MainActivity || activity instanceof IntroTvActivity)) {
            viewModel.showUpdatePrompt(activity, pending);
        }
        Intent confirm = viewModel.pendingConfirmIntent;
        if (confirm != null) {
            viewModel.pendingConfirmIntent = null;
            activity.startActivity(confirm);
        }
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
