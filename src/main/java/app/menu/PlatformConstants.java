/*
 * Static lookup data: two fixed groupings of Platform values, the full list of platforms, and a
 * map from language codes to short codes.
 */
package app.menu;

import java.util.List;

public abstract class PlatformConstants {
    public static final List desktopPlatforms = kotlin.collections.CollectionsKt.listOf(new Platform[]{Platform.WINDOWS, Platform.MAC});
    public static final List mobilePlatforms = kotlin.collections.CollectionsKt.listOf(new Platform[]{Platform.IPHONE, Platform.ANDROID_TV, Platform.APPLE_TV, Platform.LINUX, Platform.ROUTERS});
    // Every platform, in declaration order.
    public static final List ALL = java.util.Arrays.asList(Platform.values());
    /**
     * Most codes map to themselves, but zh, cs, ja and uk map to cn, cz, jp and ua.
     */
    public static final Object localeCodes = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("ar", "ar"), new kotlin.Pair("zh", "cn"), new kotlin.Pair("cs", "cz"), new kotlin.Pair("de", "de"), new kotlin.Pair("es", "es"), new kotlin.Pair("fr", "fr"), new kotlin.Pair("it", "it"), new kotlin.Pair("ja", "jp"), new kotlin.Pair("pl", "pl"), new kotlin.Pair("ru", "ru"), new kotlin.Pair("tr", "tr"), new kotlin.Pair("uk", "ua"));
}
