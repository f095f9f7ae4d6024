package app.billing.offers;

/**
 * The glyph a tab of the glass tab bar draws; GlassTabBar picks the path by ordinal (home, list,
 * shield, scan, profile).
 */
public enum TabIcon {
    HOME,
    PERSONAL,
    VPN,
    BREACH,
    ACCOUNT
}
