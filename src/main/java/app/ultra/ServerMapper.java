/*
 * Converts server-response models into the app's membership types. parseMembershipPair runs
 * parseMembership on two memberships and decides which one is owned. parseMembership checks the
 * server fields, gathers endpoints through parseEndpoint and crypto keys through mergeCryptoIds,
 * which runs parseCryptoIds on each of two id lists. These parsers return null or drop entries
 * when a required field is missing or out of range. The only shared state is the volatile enabled
 * flag and the fixed timeout.
 */
package app.ultra;

import app.auth.remote.ServerHostResolver;

import com.fenlano.app.data.model.response.UltraMembership;
import com.fenlano.app.data.model.response.UltraServerEntry;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ServerMapper {

    /**
     * Volatile, so a write on one thread is seen by isEnabled on any other; nothing in this class
     * changes it.
     */
    public static volatile boolean enabled = true;
    public static final boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads one crypto id list into a map from id to CryptoKey. A null list counts as empty, and
     * null elements are skipped. An entry needs an id that ApiParser.parseLong reads as 1..5 and a
     * private key that is non-empty after trimming. ip becomes null when blank, and lastUsed must
     * be an ISO-8601 instant.
     */
    public static final Map parseCryptoIds(List cryptoids) {
        if (cryptoids == null) {
            cryptoids = kotlin.collections.CollectionsKt.emptyList();
        }
        List<UltraServerEntry.UltraCryptoId> l = kotlin.collections.CollectionsKt.filterNotNull(cryptoids);
        ArrayList arrayList = new ArrayList<>();
        for (final UltraServerEntry.UltraCryptoId cryptoId : l) {
            Object pair = null;
            Long longRef = ApiParser.parseLong(cryptoId.id);
            if (longRef != null) {
                int id = (int) longRef.longValue();
                Integer id2 = id;
                // Ids outside 1..5, such as 0 or 6, drop the entry.
                if (1 > id || id >= 6) {
                    id2 = null;
                }
                if (id2 != null) {
                    String privatekey = cryptoId.privatekey;
                    if (privatekey != null) {
                        String privateKey = kotlin.text.StringsKt.trim((CharSequence) privatekey).toString();
                        if (privateKey != null) {
                            if (privateKey.length() <= 0) {
                                privateKey = null;
                            }
                            if (privateKey != null) {
                                // ip is optional: a blank or missing value becomes null without
                                // rejecting the key.
                                String ip = cryptoId.ip;
                                String ip2 = null;
                                if (ip != null) {
                                    String obj = kotlin.text.StringsKt.trim((CharSequence) ip).toString();
                                    if (obj != null && obj.length() > 0) {
                                        ip2 = obj;
                                    }
                                }
                                // An unparsable timestamp leaves lastUsed empty
                                Instant lastUsed = null;
                                String lastUsedRaw = cryptoId.lastUsed;
                                if (lastUsedRaw != null) {
                                    Object parsed;
                                    try {
                                        parsed = Instant.parse(kotlin.text.StringsKt.trim((CharSequence) lastUsedRaw).toString());
                                    } catch (Throwable e) {
                                        parsed = kotlin.ResultKt.createFailure(e);
                                    }
                                    // A failed parse comes back as a Result.Failure value instead of an
                                    // Instant, and it is skipped here.
                                    if (!(parsed instanceof kotlin.Result.Failure)) {
                                        lastUsed = (Instant) parsed;
                                    }
                                }
                                // Only entries with a valid id and key reach this point. The rest
                                // leave pair null and are skipped below.
                                pair = new kotlin.Pair(id2, new CryptoKey(privateKey, ip2, lastUsed));
                            }
                        }
                    }
                }
            }
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        // Only the first entry of each crypto id is kept
        HashSet seen = new HashSet<>();
        ArrayList distinct = new ArrayList<>();
        for (Object pair : arrayList) {
            if (seen.add(((Number) ((kotlin.Pair) pair).getFirst()).intValue())) {
                distinct.add(pair);
            }
        }
        return kotlin.collections.MapsKt.toMap(distinct);
    }

    /**
     * Joins the wg list and the awg list by id. The union of both id sets is sorted ascending, and
     * each id yields one CryptoIdEntry whose missing side is null. With wg ids {1, 3} and awg ids
     * {3, 4}, the result is 1 (wg only), 3 (both) and 4 (awg only).
     */
    public static ArrayList mergeCryptoIds(List wgIds, List awgIds) {
        Map<Integer, CryptoKey> wgMap = parseCryptoIds(wgIds);
        Map<Integer, CryptoKey> awgMap = parseCryptoIds(awgIds);
        Collection ids = kotlin.collections.SetsKt.plus(wgMap.keySet(), (Iterable) awgMap.keySet());
        // Ids of both maps in ascending order
        Iterable sortedIds;
        // A set of zero or one id is already in order and skips the array sort.
        if (ids.size() <= 1) {
            sortedIds = kotlin.collections.CollectionsKt.toList(ids);
        } else {
            Object[] array = ids.toArray(new Comparable[0]);
            Comparable[] comparables = (Comparable[]) array;
            if (comparables.length > 1) {
                Arrays.sort(comparables);
            }
            sortedIds = kotlin.collections.ArraysKt.asList(array);
        }
        ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sortedIds, 10));
        for (Number num : (Iterable<Number>) sortedIds) {
            int id = num.intValue();
            arrayList.add(new CryptoIdEntry(id, wgMap.get(Integer.valueOf(id)), awgMap.get(Integer.valueOf(id))));
        }
        return arrayList;
    }

    /**
     * Builds an endpoint from a host that is non-empty after trimming, a port in 1..65535 and a
     * public key that is non-empty after trimming. If any of those is missing, the result is null.
     * The ip is optional and kept only when ServerHostResolver.isIpv4Address accepts its trimmed
     * form; otherwise the endpoint is still returned with a null ip. The endpoint argument itself
     * must not be null.
     */
    public static ServerEndpoint parseEndpoint(final UltraServerEntry.Endpoint endpoint) {
        Object obj = null;
        String host = endpoint.host;
        if (host != null) {
            String host2 = kotlin.text.StringsKt.trim((CharSequence) host).toString();
            if (host2 != null) {
                if (host2.length() <= 0) {
                    host2 = null;
                }
                if (host2 != null) {
                    Integer port = endpoint.port;
                    if (port != null) {
                        int n = port.intValue();
                        if (1 > n || n >= 65536) {
                            port = null;
                        }
                        if (port != null) {
                            final int intValue = port;
                            String pubkey = endpoint.pubkey;
                            if (pubkey != null) {
                                String publicKey = kotlin.text.StringsKt.trim((CharSequence) pubkey).toString();
                                if (publicKey != null) {
                                    if (publicKey.length() <= 0) {
                                        publicKey = null;
                                    }
                                    if (publicKey != null) {
                                        String ip = endpoint.ip;
                                        if (ip != null) {
                                            String ip2 = kotlin.text.StringsKt.trim((CharSequence) ip).toString();
                                            if (ip2 != null && ServerHostResolver.isIpv4Address(ip2)) {
                                                obj = ip2;
                                            }
                                        }
                                        return new ServerEndpoint(host2, intValue, publicKey, (String) obj);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a Membership only when the result status is "success" or "trial" and the membership
     * is non-null. The server needs an id that survives trimming and a status whose trimmed text
     * equals a ServerStatus value. role must then be exactly "member" or "owner"; any other role,
     * or none, yields null.
     */
    public static Membership parseMembership(String resultStatus, final UltraMembership membership) {
        if ((kotlin.jvm.internal.Intrinsics.areEqual(resultStatus, "success") || kotlin.jvm.internal.Intrinsics.areEqual(resultStatus, "trial")) && membership != null) {
            UltraServerEntry server = membership.server;
            MembershipData serverData = null;
            String id = server != null ? server.id : null;
            if (id != null) {
                String id2 = kotlin.text.StringsKt.trim((CharSequence) id).toString();
                if (id2 != null) {
                    if (id2.length() <= 0) {
                        id2 = null;
                    }
                    if (id2 != null) {
                        String status = server.status;
                        ServerStatus serverStatus = null;
                        Iterator iterator = ServerStatus.entries.iterator();
                        while (iterator.hasNext()) {
                            ServerStatus candidate = (ServerStatus) iterator.next();
                            if (candidate.value.equals(status != null ? kotlin.text.StringsKt.trim((CharSequence) status).toString() : null)) {
                                serverStatus = candidate;
                                break;
                            }
                        }
                        if (serverStatus != null) {
                            // wg, awg and awg2 are each parsed on their own, so an invalid
                            // endpoint only leaves that protocol out of the map.
                            Map finalEndpoints = kotlin.collections.MapsKt.createMapBuilder();
                            UltraServerEntry.Endpoints endpoints = server.endpoints;
                            if (endpoints != null) {
                                UltraServerEntry.Endpoint wg = endpoints.wg;
                                if (wg != null) {
                                    ServerEndpoint endp = parseEndpoint(wg);
                                    if (endp != null) {
                                        finalEndpoints.put(ProtocolType.WG, endp);
                                    }
                                }
                            }
                            UltraServerEntry.Endpoints endpoints2 = server.endpoints;
                            if (endpoints2 != null) {
                                UltraServerEntry.Endpoint awg = endpoints2.awg;
                                if (awg != null) {
                                    ServerEndpoint endp2 = parseEndpoint(awg);
                                    if (endp2 != null) {
                                        finalEndpoints.put(ProtocolType.AWG, endp2);
                                    }
                                }
                            }
                            UltraServerEntry.Endpoints endpoints3 = server.endpoints;
                            if (endpoints3 != null) {
                                UltraServerEntry.Endpoint awg2 = endpoints3.awg2;
                                if (awg2 != null) {
                                    ServerEndpoint endp3 = parseEndpoint(awg2);
                                    if (endp3 != null) {
                                        finalEndpoints.put(ProtocolType.AWG2, endp3);
                                    }
                                }
                            }
                            Map protocolMap = kotlin.collections.MapsKt.build(finalEndpoints);
                            String title = server.title;
                            String title2;
                            // Optional text fields are trimmed and become null when blank. flag,
                            // expires, lat and lon pass through untouched.
                            if (title == null || (title2 = kotlin.text.StringsKt.trim((CharSequence) title).toString()) == null || title2.length() <= 0) {
                                title2 = null;
                            }
                            String country = server.country;
                            String country2;
                            if (country == null || (country2 = kotlin.text.StringsKt.trim((CharSequence) country).toString()) == null || country2.length() <= 0) {
                                country2 = null;
                            }
                            String flag = server.flag;
                            String ip = server.ip;
                            String ip2;
                            if (ip == null || (ip2 = kotlin.text.StringsKt.trim((CharSequence) ip).toString()) == null || ip2.length() <= 0) {
                                ip2 = null;
                            }
                            Double lat = server.lat;
                            Double lon = server.lon;
                            String expires = server.expires;
                            String ownerName = server.ownerName;
                            String ownerName2;
                            if (ownerName == null || (ownerName2 = kotlin.text.StringsKt.trim((CharSequence) ownerName).toString()) == null
                                    || ownerName2.length() <= 0) {
                                ownerName2 = null;
                            }
                            String name = server.name;
                            String name2;
                            if (name == null || (name2 = kotlin.text.StringsKt.trim((CharSequence) name).toString()) == null || name2.length() <= 0) {
                                name2 = null;
                            }
                            final boolean b = kotlin.jvm.internal.Intrinsics.areEqual(server.ipChangePending, Boolean.TRUE);
                            // A status that is not active hides all endpoints behind an empty map,
                            // while the crypto ids are still merged.
                            Map visibleEndpoints = serverStatus.active ? protocolMap : kotlin.collections.MapsKt.emptyMap();
                            final ArrayList cryptoIds = mergeCryptoIds(server.cryptoids, server.obfsids);
                            String replaces = server.replaces;
                            String replacesKey;
                            if (replaces == null || (replacesKey = kotlin.text.StringsKt.trim((CharSequence) replaces).toString()) == null
                                    || replacesKey.length() <= 0) {
                                replacesKey = null;
                            }
                            // replaces is handled like the other optional text and becomes null
                            // when blank.
                            serverData = new MembershipData(id2, title2, country2, flag, ip2, lat, lon, serverStatus, expires, ownerName2, name2, b, visibleEndpoints, cryptoIds, replacesKey);
                        }
                    }
                }
            }
            if (serverData != null) {
                String role2 = membership.role;
                if (role2 != null) {
                    boolean owner = false;
                    switch (role2) {
                        case "member":
                            owner = false;
                            // limited applies only to members: an owner is never limited, and a
                            // member is limited only when membership.limited is Boolean.TRUE. beta
                            // likewise needs Boolean.TRUE.
                            return new Membership(owner, !owner && kotlin.jvm.internal.Intrinsics.areEqual(membership.limited, Boolean.TRUE), kotlin.jvm.internal.Intrinsics.areEqual(membership.beta, Boolean.TRUE), serverData);
                        case "owner":
                            owner = true;
                            return new Membership(owner, !owner && kotlin.jvm.internal.Intrinsics.areEqual(membership.limited, Boolean.TRUE), kotlin.jvm.internal.Intrinsics.areEqual(membership.beta, Boolean.TRUE), serverData);
                        default:
                            return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Combines the main and the cashback membership; the cashback one is kept only if it parses
     * and is not owned. When main is owned, the result is (main, cashback). Otherwise it is (null,
     * main), and the cashback membership is discarded. For example, main owner plus cashback
     * member gives both, main member plus cashback member gives (null, main), and an unparsable
     * main gives (null, null).
     */
    public static Memberships parseMembershipPair(String resultStatus, UltraMembership main, UltraMembership cashback) {
        Membership parseMembership = parseMembership(resultStatus, main);
        Membership parseMembership2 = parseMembership(resultStatus, cashback);
        // The second membership only counts when it is not an owned one
        if (parseMembership2 == null || parseMembership2.owner) {
            parseMembership2 = null;
        }
        if (parseMembership != null && parseMembership.owner) {
            return new Memberships(parseMembership, parseMembership2);
        }
        return new Memberships(null, parseMembership);
    }

    /**
     * Three-minute duration, assigned in the static block below.
     */
    public static final Duration timeout;

    static {
        timeout = Duration.ofMinutes(3L);
        Duration.ofSeconds(15L);
    }
}
