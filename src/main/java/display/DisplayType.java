package display;

/**
 * The analytics instance a plugin is asked for; the holder hands every instance the same plugin.
 */
public class DisplayType {
}
