package app.billing.offers

/**
 * Which part of the menu-blocks screen a tab opens; stored by name under "tab_section"
 * (TabSectionMapper), ALL when none is given.
 */
enum class MenuFilter {
    ALL,
    VPN,
    PERSONAL,
    ACCOUNT,
}
