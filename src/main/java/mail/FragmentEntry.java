package mail;

/**
 * One entry of an {@link EmailFragment}, looked up by its index.
 */
public interface FragmentEntry {
}
