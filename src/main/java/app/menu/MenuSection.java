package app.menu;

/**
 * The cards of the menu that open to show their choices (MenuBlocksFragment.expandedSection): the
 * protocol list, the OpenVPN ports and the WireGuard crypto ids.
 */
public enum MenuSection {
    PROTOCOL,
    PORT,
    CRYPTO_ID
}
