package app.login;

/**
 * Restore step shown while the store purchase is looked up and checked: a dialog that only says so
 * and can be cancelled.
 */
public final class Verifying implements NoticeEvent {
    public static final Verifying INSTANCE = new Verifying();

    private Verifying() {
    }

    @Override
    public final String toString() {
        return "Verifying";
    }
}
