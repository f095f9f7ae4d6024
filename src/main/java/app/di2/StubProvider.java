package app.di2;

/** Plain provider that creates a new {@code H4.g_2} on every call. */
public final class StubProvider implements dagger.internal.Provider {
    @Override
    public Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
