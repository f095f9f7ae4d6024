package app.billing.offers;

/**
 * The main tabs of the tab bar; TabsCollector maps each by ordinal to its caption, id and icon.
 */
public enum MainTab {
    HOME,
    PERSONAL,
    VPN,
    BREACH,
    ACCOUNT
}
