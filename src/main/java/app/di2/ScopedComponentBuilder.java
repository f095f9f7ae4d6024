/*
 * Sits directly below the app component: Hilt hands over the saved-state holder, and build()
 * checks that it was given before returning a ScopedComponent, which the activity and view-model
 * builders then take as their scope.
 */
package app.di2;

/**
 * Builds the activity-retained {@link ScopedComponent} of an {@link AppComponent}; Hilt's
 * retained-component manager asks for it through {@link AppComponent#retainedComponentBuilder()}.
 */
public final class ScopedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    public ScopedComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ScopedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
        // A null holder throws NullPointerException here, not later in build().
        this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build() {
        // Throws IllegalStateException when savedStateHandleHolder(...) was not called first.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
        return new ScopedComponent(appComponent);
    }
}
