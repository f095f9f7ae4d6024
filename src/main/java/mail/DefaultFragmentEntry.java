package mail;

/**
 * The ordinary entry, created on first use and then reused for every index it serves.
 */
public class DefaultFragmentEntry implements FragmentEntry {
}
