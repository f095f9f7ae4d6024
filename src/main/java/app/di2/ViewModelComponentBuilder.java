/*
 * Gathers the two inputs that Hilt's view-model factory supplies and produces a ViewModelComponent
 * under the shared app component and retained scope; both setters must run, in either order,
 * before build().
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;

/**
 * Builds a {@link ViewModelComponent} for one view model: Hilt's view-model factory passes the
 * saved-state handle and the view-model lifecycle, then builds.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final AppComponent appComponent;
    public final ScopedComponent scope;
    public SavedStateHandle savedStateHandle;
    public dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder(AppComponent appComponent, ScopedComponent scope) {
        this.appComponent = appComponent;
        this.scope = scope;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Null is rejected here with a NullPointerException.
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        // A null lifecycle likewise throws a NullPointerException.
        this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        // Each check throws IllegalStateException when its setter was skipped; the handle then
        // goes into the new component along with appComponent and scope.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
        return new ViewModelComponent(appComponent, scope, savedStateHandle);
    }
}
