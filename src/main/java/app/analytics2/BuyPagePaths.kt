package app.analytics2

/**
 * Paths of the store's buy page by language (the first locale's language code), after the
 * store's host. No localized page is known here, so every language falls back to the default
 * path NavigationUtils.openBuyPage uses.
 */
object BuyPagePaths {
    @JvmField
    val pathsByLanguage: Map<String, String> = emptyMap()
}
