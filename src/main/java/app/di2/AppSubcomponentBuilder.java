/*
 * Takes the activity from Hilt's manager and, on build, creates the activity-level component tied
 * to the app component and the retained scope it sits under; activity(...) must come before
 * build().
 */
package app.di2;

import android.app.Activity;

/**
 * Builds the activity-scoped {@link AppSubcomponent} below a {@link ScopedComponent}; Hilt's
 * activity component manager asks for it through {@link ScopedComponent#activityComponentBuilder()}.
 */
public final class AppSubcomponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ScopedComponent scope;
    public Activity activity;

    public AppSubcomponentBuilder(AppComponent appComponent, ScopedComponent scope) {
        this.appComponent = appComponent;
        this.scope = scope;
    }

    @Override
    public AppSubcomponentBuilder activity(Activity activity) {
        // A null activity is rejected at once with a NullPointerException.
        this.activity = dagger.internal.Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        // Fails with IllegalStateException if activity(...) was skipped.
        dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new AppSubcomponent(appComponent, scope);
    }
}
