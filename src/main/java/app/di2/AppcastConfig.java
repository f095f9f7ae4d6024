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
}
