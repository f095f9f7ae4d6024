package mail;

/**
 * Hands out the entry for an index; implementations may create entries lazily.
 */
public interface EmailFragment {
    FragmentEntry getEntry(int i);
}
