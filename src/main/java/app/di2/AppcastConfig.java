package app.di2;

/**
 * Fixed string tables and the appcast feed URLs.
 */
public abstract class AppcastConfig {

    public static final String[] stringsA = {"","","",""};
    public static final String[] stringsB = {"","","",""};
    public static final String[] stringsC = {"","","",""};
    public static final String[] stringsD = {"","","",""};
    public static final String[] stringsE = {"","","",""};

    /** Appcast feed URLs, in listed order. */
    public static final String[] appcastUrls = {"https://www.updates.example/app/android/appcast.json",
"https://dl.mirror.example/app/android/appcast.json"};

    /**
     * An address of appcastUrls (or another named host) reached through the app's one address setting, app.api.baseUrl (as
     * ApiServiceFactory.baseUrl() reads it): when set, the host becomes the first path segment on
     * that base, so runs and tests reach the feed and its mirror on the stand-in; when unset, the
     * address stays as named.
     */
    public static String hosted(String url) {
        String base = System.getProperty("app.api.baseUrl");
        if (base == null) {
            return url;
        }
        java.net.URI uri = java.net.URI.create(url);
        return base + uri.getHost() + uri.getPath();
    }
}
