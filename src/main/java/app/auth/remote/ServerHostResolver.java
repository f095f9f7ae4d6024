package app.auth.remote;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static host-resolution tables, replaced whole rather than mutated so readers see either the old
 * or the new map.
 */
public abstract class ServerHostResolver {
    public static volatile d5.f_2 overrideEntry;
    public static volatile Map hostAliases = e5.t_2.m;
    public static volatile Map serverAliases = e5.t_2.m;
    public static volatile Map dedicatedIps = e5.t_2.m;
    public static final x4.l_2 objectMapAdapter;
    public static final x4.l_2 stringMapAdapter;

    static {
        A5.q_2 jsonBuilder = new A5.q_2(6);
        x4.B_2 typeRegistry = new x4.B_2(jsonBuilder);
        y4.b_2 parameterized = x4.F_2.f(Map.class, String.class, Object.class);
        Set defaultSets = y4.d_2.a;
        objectMapAdapter = typeRegistry.b(parameterized, defaultSets, null);
        stringMapAdapter = typeRegistry.b(x4.F_2.f(Map.class, String.class, String.class), defaultSets, null);
    }

    /**
     * Returns null when nothing is known; a non-null override for this exact hostname wins over
     * hostAliases.
     */
    public static String resolveAlias(String str) {
        if (str == null) {
            return null;
        }
        d5.f_2 membershipPair = overrideEntry;
        if (membershipPair != null) {
            // The override only applies to the hostname it was set for.
            if (!r5.i_2.a(membershipPair.m, str)) {
                membershipPair = null;
            }
            if (membershipPair != null) {
                Object obj = membershipPair.n;
                if (obj != null) {
                    return (String) obj;
                }
            }
        }
        return (String) hostAliases.get(str);
    }

    /**
     * True when the list has at least 30 distinct non-null hostnames; nulls and duplicates do not
     * count.
     */
    public static boolean hasEnoughHostnames(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String hostname = ((ServerConfig) it.next()).getHostname();
            if (hostname != null) {
                arrayList.add(hostname);
            }
        }
        return e5.j.z0(e5.j.C0(arrayList)).size() >= 30;
    }

    /**
     * Dedicated servers try dedicatedIps first, then a valid IPv4 connectIp, then the hostname
     * itself; other servers use an alias if one exists.
     */
    public static final String resolveServerHost(ServerConfig server) {
        r5.i_2.e("server", server);
        String hostname = server.getHostname();
        if (hostname == null) {
            return null;
        }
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
        if (str == null || (split = y5.i_2.c0(str, new char[]{'.'}, 6)).size() != 4) {
            return false;
        }
        if (!split.isEmpty()) {
            Iterator it = split.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                if (1 <= str2.length() && str2.length() < 4) {
                    for (int i = 0; i < str2.length(); i++) {
                        char charAt = str2.charAt(i);
                        // ':' is the character right after '9', so this rejects anything outside
                        // '0'..'9', including non-ASCII digits.
                        if ('0' > charAt || charAt >= ':') {
                            return false;
                        }
                    }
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
     * skipped; the whole map is replaced at the end.
     */
    public static void loadDedicatedIps(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DedicatedIp dedicatedIp = (DedicatedIp) it.next();
            d5.f_2 membershipPair = null;
            String str = dedicatedIp.hostname;
            if (str != null) {
                if (y5.i_2.U(str)) {
                    str = null;
                }
                if (str != null) {
                    String str2 = dedicatedIp.connectIp;
                    if (str2 != null) {
                        String str3 = y5.i_2.j0(str2).toString();
                        if (str3 != null) {
                            if (!isIpv4Address(str3)) {
                                str3 = null;
                            }
                            if (str3 != null) {
                                membershipPair = new d5.f_2(str, str3);
                            }
                        }
                    }
                }
            }
            if (membershipPair != null) {
                arrayList2.add(membershipPair);
            }
        }
        dedicatedIps = e5.y_2.R(arrayList2);
    }
}
