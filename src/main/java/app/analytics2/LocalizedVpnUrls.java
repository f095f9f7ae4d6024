package app.analytics2;

import collect.JsonUtils;

import core.MembershipPair;

public abstract class LocalizedVpnUrls {
    /**
     * Keyed by language code. Some path prefixes differ from the key, for example "cs" maps to
     * "/cz/" and "uk" to "/ua/".
     */
    public static final Object localeUrls = JsonUtils.mapOf(new MembershipPair("ar", "/ar/shira-vpn/"), new MembershipPair("cs", "/cz/koupit-vpn/"), new MembershipPair("de", "/de/vpn-kaufen/"), new MembershipPair("es", "/es/comprar-vpn/"), new MembershipPair("fr", "/fr/acheter-le-vpn/"), new MembershipPair("it", "/it/compra-vpn/"), new MembershipPair("ja", "/jp/vpn-wo-kounyu/"), new MembershipPair("pl", "/pl/kup-vpn/"), new MembershipPair("ru", "/ru/plans/"), new MembershipPair("tr", "/tr/vpn-satin-al/"), new MembershipPair("uk", "/ua/kupyty-vpn/"), new MembershipPair("zh", "/cn/gou-mai-vpn/"));
}
