package app.di2;

/**
 * Dependency container created from {@link AppComponent}.
 */
public final class ScopedComponent
        implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
                   dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
                   dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityRetainedComponent {

    public final ScopedComponent selfRef;
    public final AppComponent appComponent;

    /** Provider wrapping {@link StubProvider}. */
    public final dagger.internal.Provider stubProvider = dagger.internal.DoubleCheck.provider(new StubProvider());

    public ScopedComponent(AppComponent appComponent) {
        this.selfRef = this;
        this.appComponent = appComponent;
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new AppSubcomponentBuilder(appComponent, this);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) stubProvider.get();
    }
}
