/*
 * Maps language codes to localized URL paths, e.g. "de" to "/de/vpn-kaufen/"; the path prefix does
 * not always match the code ("cs" uses "/cz/", "ja" uses "/jp/").
 */
package app.analytics2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class LocalizedVpnUrls {
    /**
     * Declared as Object, so callers cast it to Map before lookups; get returns null for an
     * unlisted code.
     */
    public static final Object localeUrls = MapsKt.mapOf(new Pair("ar", "/ar/shira-vpn/"), new Pair("cs", "/cz/koupit-vpn/"), new Pair("de", "/de/vpn-kaufen/"), new Pair("es", "/es/comprar-vpn/"), new Pair("fr", "/fr/acheter-le-vpn/"), new Pair("it", "/it/compra-vpn/"), new Pair("ja", "/jp/vpn-wo-kounyu/"), new Pair("pl", "/pl/kup-vpn/"), new Pair("ru", "/ru/plans/"), new Pair("tr", "/tr/vpn-satin-al/"), new Pair("uk", "/ua/kupyty-vpn/"), new Pair("zh", "/cn/gou-mai-vpn/"));
}
