/*
 * Resolves the address used to reach a server. Dedicated servers try dedicatedIps, then their own
 * connectIp if it is valid IPv4, then the hostname; other servers try a one-host override, then
 * hostAliases, then the hostname. The lookup maps are volatile statics swapped whole rather than
 * edited, so readers see either the old map or the new one.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ServerHostResolver {
    /**
     * Hostname paired with a forced address, checked before hostAliases and only for that exact
     * hostname.
     */
    public static volatile Pair overrideEntry;
    public static volatile Map hostAliases = MapsKt.emptyMap();
    public static volatile Map serverAliases = MapsKt.emptyMap();
    /**
     * Hostname to trimmed IPv4 text, replaced as a whole by loadDedicatedIps.
     */
    public static volatile Map dedicatedIps = MapsKt.emptyMap();
    public static volatile String chosenServer;
    public static final JsonAdapter objectMapAdapter;
    public static final JsonAdapter stringMapAdapter;

    static {
        Moshi.Builder jsonBuilder = new Moshi.Builder();
        Moshi typeRegistry = jsonBuilder.build();
        ParameterizedType parameterized = Types.newParameterizedType(Map.class, String.class, Object.class);
        Set defaultSets = Util.NO_ANNOTATIONS;
        objectMapAdapter = typeRegistry.adapter(parameterized, defaultSets, null);
        stringMapAdapter = typeRegistry.adapter(Types.newParameterizedType(Map.class, String.class, String.class), defaultSets, null);
    }

    public static String resolveAlias(String str) {
        if (str == null) {
            return null;
        }
        // Reading the volatile once means the hostname check and the address come from the same
        // pair even if another thread swaps it.
        Pair membershipPair = overrideEntry;
        if (membershipPair != null) {
            // The override only applies to the hostname it was set for.
            if (!Intrinsics.areEqual(membershipPair.getFirst(), str)) {
                membershipPair = null;
            }
            if (membershipPair != null) {
                Object obj = membershipPair.getSecond();
                // A matching override with a null address falls through to hostAliases.
                if (obj != null) {
                    return (String) obj;
                }
            }
        }
        // Null when the host has no alias; resolveServerHost then keeps the hostname.
        return (String) hostAliases.get(str);
    }

    /** The known aliases of "*.server" hostnames (hostname to address). */
    public static Map getHostAliases() {
        return hostAliases;
    }

    public static boolean hasEnoughHostnames(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String hostname = ((ServerConfig) it.next()).getHostname();
            if (hostname != null) {
                arrayList.add(hostname);
            }
        }
        // Counts distinct non-null hostnames, so 40 servers sharing 25 names give false; an empty
        // list gives 0 and false.
        return CollectionsKt.toList(CollectionsKt.toSet(arrayList)).size() >= 30;
    }

    public static final String resolveServerHost(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        String hostname = server.getHostname();
        if (hostname == null) {
            return null;
        }
        // Dedicated servers never consult the override or hostAliases.
        if (server.isDedicated()) {
            String str = (String) dedicatedIps.get(hostname);
            if (str != null) {
                return str;
            }
            String connectIp = server.getConnectIp();
            if (connectIp != null && isIpv4Address(connectIp)) {
                return connectIp;
            }
            return hostname;
        }
        String resolveAlias = resolveAlias(hostname);
        return resolveAlias != null ? resolveAlias : hostname;
    }

    public static boolean isIpv4Address(String str) {
        List split;
        // Requires exactly four dot-separated parts; "1.2.3" and "1.2.3.4.5" fail, and null gives
        // false.
        if (str == null || (split = StringsKt.split(str, new char[]{'.'}, false, 0)).size() != 4) {
            return false;
        }
        if (!split.isEmpty()) {
            Iterator it = split.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                // Each part needs 1 to 3 chars, so "1..2.3" fails on its empty part; leading zeros
                // such as "010" pass.
                if (1 <= str2.length() && str2.length() < 4) {
                    for (int i = 0; i < str2.length(); i++) {
                        char charAt = str2.charAt(i);
                        // ':' follows '9', so only ASCII '0'..'9' pass; signs that parseInt would
                        // accept are rejected here.
                        if ('0' > charAt || charAt >= ':') {
                            return false;
                        }
                    }
                    // At most three digits, so parseInt cannot overflow; 255 passes, 256 fails.
                    if (Integer.parseInt(str2) <= 255) {
                        continue;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Entries with a null or blank hostname, or a connectIp that is not IPv4 after trimming, are
     * skipped; the hostname itself is kept untrimmed.
     */
    public static void loadDedicatedIps(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DedicatedIp dedicatedIp = (DedicatedIp) it.next();
            Pair membershipPair = null;
            String str = dedicatedIp.hostname;
            if (str != null) {
                if (StringsKt.isBlank(str)) {
                    str = null;
                }
                if (str != null) {
                    String str2 = dedicatedIp.connectIp;
                    if (str2 != null) {
                        String str3 = StringsKt.trim((CharSequence) str2).toString();
                        if (str3 != null) {
                            if (!isIpv4Address(str3)) {
                                str3 = null;
                            }
                            if (str3 != null) {
                                membershipPair = new Pair(str, str3);
                            }
                        }
                    }
                }
            }
            if (membershipPair != null) {
                arrayList2.add(membershipPair);
            }
        }
        // One volatile write replaces the whole map and drops earlier entries; for duplicate
        // hostnames the later entry wins.
        dedicatedIps = MapsKt.toMap((Iterable<Pair<String, String>>) arrayList2);
    }
}
