package app.di2;

/** Plain provider that creates a new {@code H4.g_2} on every call. */
public final class StubProvider implements L4.d_2 {
    @Override
    public Object get() {
        return new H4.g_2();
    }
}
