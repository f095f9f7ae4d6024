package app.di2;

/**
 * Dependency container created from {@link AppComponent}.
 */
public final class ScopedComponent
        implements I4.a_2,
                   I4.e_2,
                   K4.a_2 {

    public final ScopedComponent selfRef;
    public final AppComponent appComponent;

    /** Provider wrapping {@link StubProvider}. */
    public final L4.d_2 stubProvider = L4.a_2.a(new StubProvider());

    public ScopedComponent(AppComponent appComponent) {
        this.selfRef = this;
        this.appComponent = appComponent;
    }
}
