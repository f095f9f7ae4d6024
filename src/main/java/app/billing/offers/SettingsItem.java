package app.billing.offers;

/**
 * The items of the settings part of the menu, listed in display order by TabSectionMapper.
 */
public enum SettingsItem {
    MESSAGES,
    APP,
    GET_LE_VPN,
    SUBSCRIPTION,
    SHARED_WITH_YOU,
    MY_ACCOUNT,
    SUPPORT,
    OTHER_DEVICES,
    VERSION
}
