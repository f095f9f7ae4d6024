package app.menu;

import java.util.List;

/**
 * Platform groupings and a language-to-code map, e.g. "zh" maps to "cn" and "uk" to "ua".
 */
public abstract class PlatformConstants {
    public static final List desktopPlatforms = e5.k.Z(new Platform[]{Platform.WINDOWS, Platform.MAC});
    public static final List mobilePlatforms = e5.k.Z(new Platform[]{Platform.IPHONE, Platform.ANDROID_TV, Platform.APPLE_TV, Platform.LINUX, Platform.ROUTERS});
    public static final Object localeCodes = e5.y_2.M(new d5.f_2("ar", "ar"), new d5.f_2("zh", "cn"), new d5.f_2("cs", "cz"), new d5.f_2("de", "de"), new d5.f_2("es", "es"), new d5.f_2("fr", "fr"), new d5.f_2("it", "it"), new d5.f_2("ja", "jp"), new d5.f_2("pl", "pl"), new d5.f_2("ru", "ru"), new d5.f_2("tr", "tr"), new d5.f_2("uk", "ua"));
}
