package mail;

/**
 * The shared entry that holds nothing; use INSTANCE rather than creating new ones.
 */
public final class EmptyFragmentEntry implements FragmentEntry {
    public static final EmptyFragmentEntry INSTANCE = new EmptyFragmentEntry();

    private EmptyFragmentEntry() {
    }
}
