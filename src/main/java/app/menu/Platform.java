package app.menu;

/**
 * The other platforms the service has apps for; slug is the platform's path on the web site.
 */
public enum Platform {
    WINDOWS("windows"),
    MAC("mac"),
    IPHONE("iphone"),
    ANDROID_TV("android-tv"),
    APPLE_TV("apple-tv"),
    LINUX("linux"),
    ROUTERS("routers");

    public final String slug;

    Platform(String slug) {
        this.slug = slug;
    }
}
