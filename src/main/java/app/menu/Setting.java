package app.menu;

/**
 * The menu's switches that a tap on their row flips (MenuActionHandler 1, 4, 8 and 9 through
 * MenuBlocksFragment.toggleSetting); the switch's own handler then saves the change.
 */
public enum Setting {
    LOCAL_CONNECTIONS,
    QUANTUM_SAFE,
    THREAT_PROTECTION,
    AD_BLOCKER
}
