/*
 * Collects the fragment that Hilt's manager passes in, then makes the child component from the
 * shared app component and the activity-level parent; fragment(...) must be called before build().
 */
package app.di2;

import androidx.fragment.app.Fragment;

/**
 * Builds the fragment-scoped {@link ActivityComponent} below an {@link AppSubcomponent}; Hilt's
 * fragment component manager asks for it through {@link AppSubcomponent#fragmentComponentBuilder()}.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final AppComponent appComponent;
    public final AppSubcomponent parent;
    public Fragment fragment;

    public ActivityComponentBuilder(AppComponent appComponent, AppSubcomponent parent) {
        this.appComponent = appComponent;
        this.parent = parent;
    }

    @Override
    public ActivityComponentBuilder fragment(Fragment fragment) {
        // A null fragment throws a NullPointerException here rather than at build time.
        this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public dagger.hilt.android.components.FragmentComponent build() {
        // Throws IllegalStateException when fragment(...) was never called, so the call order is
        // enforced at this point.
        dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new ActivityComponent(appComponent, parent);
    }
}
