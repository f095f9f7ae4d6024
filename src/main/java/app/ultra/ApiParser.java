/*
 * Turns untyped values (Maps, Lists, Strings and Numbers) into the app's server-management models.
 * page builds a whole owned-server overview by calling parseAccount, parseUser (which runs
 * parsePortConfig on each port), parseInvite and ServerMapper.mergeCryptoIds. Underneath them,
 * parseString and parseLong coerce single values and return null on a wrong type instead of
 * throwing. Each object parser therefore either rejects its whole object when a required field
 * fails or substitutes a default for an optional one. The class keeps no state: INSTANCE has no
 * fields and every method is static.
 */
package app.ultra;

import com.fenlano.app.data.model.response.UltraServerEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ApiParser {

    public static final ApiParser INSTANCE = new ApiParser();

    // Entries that fail to convert are skipped
    public static final ArrayList parseCryptoIdList(com.squareup.moshi.JsonAdapter adapter, com.squareup.moshi.JsonAdapter converter, Object o) {
        // Each element is written out with converter and read back with adapter, so any element
        // shape the two adapters accept becomes an UltraCryptoId. Anything that is not a List
        // gives null, not an empty list.
        Iterable iterable;
        if (o instanceof List) {
            iterable = (List) o;
        } else {
            iterable = null;
        }
        if (iterable != null) {
            ArrayList list = new ArrayList<>();
            for (Object item : iterable) {
                Object parsed;
                try {
                    // A Throwable from either adapter or from the cast is captured as a
                    // Result.Failure instead of escaping. Both that and a null returned by adapter
                    // end up as null and are left out of the list.
                    parsed = (UltraServerEntry.UltraCryptoId) adapter.fromJson(converter.toJson(item));
                } catch (Throwable e) {
                    parsed = kotlin.ResultKt.createFailure(e);
                }
                if (parsed instanceof kotlin.Result.Failure) {
                    parsed = null;
                }
                UltraServerEntry.UltraCryptoId cryptoId = (UltraServerEntry.UltraCryptoId) parsed;
                if (cryptoId != null) {
                    list.add(cryptoId);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Coerces an id-like value to text. A String is trimmed and kept only if something remains. A
     * Number is kept only if it is a finite whole value, printed without a fraction: 42.0 gives
     * "42", while 4.5, NaN and infinity give null. Every other type gives null.
     */
    public static String parseString(final Object o) {
        if (o instanceof String) {
            final String obj = kotlin.text.StringsKt.trim((CharSequence) (String) o).toString();
            if (obj.length() > 0) {
                return obj;
            }
            return null;
        }
        else if (o instanceof Number) {
            final double doubleValue = ((Number) o).doubleValue();
            Double n = doubleValue;
            if (doubleValue != Math.floor(doubleValue) || Double.isInfinite(doubleValue)) {
                n = null;
            }
            if (n != null) {
                return Long.valueOf((long) n.doubleValue()).toString();
            }
        }
        return null;
    }

    /**
     * Coerces to a non-negative whole count. A Number must be finite, whole and at least 0: 3.0
     * gives 3, 2.5 and -1 give null, and NaN fails the >= test. A String is trimmed and parsed as
     * a decimal long, so " 12 " gives 12, while "-5" and "12.0" give null.
     */
    public static Long parseLong(final Object o) {
        if (o instanceof Number) {
            final double doubleValue = ((Number) o).doubleValue();
            Double n = doubleValue;
            if (!(doubleValue >= 0.0) || doubleValue != Math.floor(doubleValue) || Double.isInfinite(doubleValue)) {
                n = null;
            }
            if (n != null) {
                return (long) n.doubleValue();
            }
        }
        else if (o instanceof String) {
            final Long e_long = kotlin.text.StringsKt.toLongOrNull(kotlin.text.StringsKt.trim((CharSequence) (String) o).toString());
            if (e_long != null && e_long >= 0L) {
                return e_long;
            }
        }
        return null;
    }

    /**
     * Builds one port mapping or null. In order it needs a Map, a port in 1..65535, and port_end
     * absent or within port+1..65535. It also needs crypto_id in 1..5, device_port absent or in
     * 1..65535, a device range ending at or below 65535, a usable id and a proto equal to a
     * PortProtocol value. Any failure rejects the whole entry; blocked is true only for
     * Boolean.TRUE.
     */
    public static ServerPort parsePortConfig(final Object any) {
        if (!(any instanceof Map)) {
            return null;
        }

        final Long longRef = parseLong(((Map) any).get("port"));
        if (longRef != null) {
            int port = (int) longRef.longValue();
            Integer start = port;
            if (1 > port || port >= 65536) {
                start = null;
            }
            if (start != null) {
                int intValue = start;
                Integer end;
                // A missing port_end means a single port and leaves end null. A port_end that is
                // present but unparsable rejects the entry instead of falling back.
                if (((Map) any).get("port_end") == null) {
                    end = null;
                }
                else {
                    final Long rawEnd = parseLong(((Map) any).get("port_end"));
                    if (rawEnd == null) {
                        return null;
                    }
                    end = (int) rawEnd.longValue();
                    final int intValue2 = intValue + 1;
                    boolean b = true;
                    // The end must exceed the start by at least one: port 1000 with port_end 1000
                    // fails because 1001 > 1000.
                    if (intValue2 > end || end >= 65536) {
                        b = false;
                    }

                    if (!b) {
                        end = null;
                    }

                    if (end == null) {
                        return null;
                    }
                }
                final Long value = parseLong(((Map) any).get("crypto_id"));
                if (value != null) {
                    int crypto = (int) value.longValue();
                    Integer cryptoId = crypto;
                    if (1 > crypto || crypto >= 6) {
                        cryptoId = null;
                    }

                    if (cryptoId != null) {
                        final int intValue3 = cryptoId;
                        int deviceStart;
                        // Without device_port, the device side starts at the public port.
                        if (((Map) any).get("device_port") == null) {
                            deviceStart = intValue;
                        }
                        else {
                            final Long rawDeviceStart = parseLong(((Map) any).get("device_port"));
                            if (rawDeviceStart == null) {
                                return null;
                            }

                            int deviceStart2 = (int) rawDeviceStart.longValue();
                            Integer deviceStart3 = null;
                            if (1 <= deviceStart2 && deviceStart2 < 65536) {
                                deviceStart3 = deviceStart2;
                            }
                            if (deviceStart3 == null) {
                                return null;
                            }
                            deviceStart = deviceStart3;
                        }

                        // The mapped device range must stay within valid ports
                        if (end == null || end - intValue + deviceStart <= 65535) {
                            // Reached only when the range fits. For example, ports 1000..1010 with
                            // device_port 65530 give 10 + 65530 = 65540 and are rejected, while a
                            // single port (end null) always passes.
                            final String id = parseString(((Map) any).get("id"));
                            if (id != null) {
                                final Object proto = ((Map) any).get("proto");
                                PortProtocol value3 = null;
                                // proto is matched with equals against each PortProtocol value, so
                                // only an exact value of the same type selects a protocol. No
                                // trimming or case folding happens.
                                Iterator iterator = PortProtocol.entries.iterator();
                                while (iterator.hasNext()) {
                                    PortProtocol candidate = (PortProtocol) iterator.next();
                                    if (candidate.value.equals(proto)) {
                                        value3 = candidate;
                                        break;
                                    }
                                }
                                if (value3 != null) {
                                    return new ServerPort(id, intValue, end, value3, intValue3, deviceStart, kotlin.jvm.internal.Intrinsics.areEqual(((Map) any).get("blocked"), Boolean.TRUE));
                                }
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads one invite. A status of "open" or no status means not blocked, "blocked" means
     * blocked, and any other value rejects the invite. The id is required; email, name and expires
     * stay null when absent or blank.
     */
    public static Invite parseInvite(final Object o) {
        if (!(o instanceof Map)) {
            return null;
        }
        final Object value = ((Map) o).get("status");
        boolean b;
        if (kotlin.jvm.internal.Intrinsics.areEqual(value, "open") || value == null) {
            b = false;
        }
        else {
            if (!value.equals("blocked")) {
                return null;
            }
            b = true;
        }
        final String id = parseString(((Map) o).get("id"));
        if (id == null) {
            return null;
        }
        return new Invite(id, parseString(((Map) o).get("email")), parseString(((Map) o).get("name")), b, parseString(((Map) o).get("expires")));
    }

    /**
     * Reads the server account; only id is required. seats falls back to 6 when it is missing or
     * not a non-negative whole number, and invites_left stays null in that case. p2p,
     * threat_protection, applying and refused are true only for Boolean.TRUE, so a string "true"
     * counts as false.
     */
    public static UltraServer parseAccount(final Object o) {
        if (!(o instanceof Map)) {
            return null;
        }
        final String string = parseString(((Map) o).get("id"));
        if (string == null) {
            return null;
        }
        Object o2;
        if ((o2 = parseLong(((Map) o).get("seats"))) == null) {
            o2 = 6L;
        }
        final int i = (int) (long) o2;
        Object o3;
        if ((o3 = parseLong(((Map) o).get("invites_left"))) != null) {
            o3 = (int) (long) o3;
        }
        final boolean a = kotlin.jvm.internal.Intrinsics.areEqual(((Map) o).get("p2p"), Boolean.TRUE);
        final boolean a2 = kotlin.jvm.internal.Intrinsics.areEqual(((Map) o).get("threat_protection"), Boolean.TRUE);
        final String string2 = parseString(((Map) o).get("owner_name"));
        final String string3 = parseString(((Map) o).get("name"));
        String obj;
        // parseString has already trimmed name, so this only repeats the blank check.
        if (string3 == null || (obj = kotlin.text.StringsKt.trim((CharSequence) string3).toString()) == null || obj.length() <= 0) {
            obj = null;
        }
        return new UltraServer(string, i, (Integer) o3, a, a2, string2, obj, kotlin.jvm.internal.Intrinsics.areEqual(((Map) o).get("applying"), Boolean.TRUE), kotlin.jvm.internal.Intrinsics.areEqual(((Map) o).get("refused"), Boolean.TRUE));
    }

    /**
     * The overview of an owned server (server/v1/): the server account (null when it does not parse, which rejects
     * the page), its users and invites that parse, each id once with its first appearance kept, the month's traffic
     * (null when the answer has none) and the crypto ids merged by ServerMapper.mergeCryptoIds.
     */
    public static ProfileUpdate page(Map map) {
        UltraServer server = parseAccount(map.get("server"));
        if (server == null) {
            return null;
        }
        Map<String, UltraUser> users = new java.util.LinkedHashMap<>();
        // A users or invites value that is not a List just gives an empty list. LinkedHashMap
        // keeps the order of the answer.
        if (map.get("users") instanceof List) {
            for (Object item : (List) map.get("users")) {
                UltraUser user = parseUser(item);
                if (user != null) users.putIfAbsent(user.id, user);
            }
        }
        Map<String, Invite> invites = new java.util.LinkedHashMap<>();
        if (map.get("invites") instanceof List) {
            for (Object item : (List) map.get("invites")) {
                Invite invite = parseInvite(item);
                if (invite != null) invites.putIfAbsent(invite.id, invite);
            }
        }
        UltraTraffic traffic = null;
        // Missing or unparsable down and up count as 0, and month may be null.
        if (map.get("traffic") instanceof Map) {
            Map raw = (Map) map.get("traffic");
            Long down = parseLong(raw.get("down")), up = parseLong(raw.get("up"));
            traffic = new UltraTraffic(parseString(raw.get("month")), down == null ? 0L : down, up == null ? 0L : up);
        }
        // Crypto id lists go through Moshi's value conversion into UltraCryptoId lists. A non-List
        // value becomes null, which parseCryptoIds treats as an empty list.
        com.squareup.moshi.JsonAdapter<List<UltraServerEntry.UltraCryptoId>> ids = app.network.api.GsonHolder.moshi.adapter(
                com.squareup.moshi.Types.newParameterizedType(List.class, UltraServerEntry.UltraCryptoId.class));
        List cryptoIds = map.get("cryptoids") instanceof List ? ids.fromJsonValue(map.get("cryptoids")) : null;
        List obfsIds = map.get("obfsids") instanceof List ? ids.fromJsonValue(map.get("obfsids")) : null;
        return new ProfileUpdate(server, new ArrayList<>(users.values()), new ArrayList<>(invites.values()), traffic,
                ServerMapper.mergeCryptoIds(cryptoIds, obfsIds));
    }

    /** A user of the page: needs an id; its ports are those that parse; counts and traffic default to 0. */
    public static UltraUser parseUser(Object o) {
        if (!(o instanceof Map)) {
            return null;
        }
        Map map = (Map) o;
        String id = parseString(map.get("id"));
        if (id == null) {
            return null;
        }
        ArrayList<ServerPort> ports = new ArrayList<>();
        // Ports are filtered one by one, so a bad port drops only itself, never the user.
        if (map.get("ports") instanceof List) {
            for (Object item : (List) map.get("ports")) {
                ServerPort port = parsePortConfig(item);
                if (port != null) ports.add(port);
            }
        }
        // ids, ids_in_use, down and up default to 0 when missing or not non-negative whole
        // numbers.
        Long ids = parseLong(map.get("ids")), inUse = parseLong(map.get("ids_in_use"));
        Long down = parseLong(map.get("down")), up = parseLong(map.get("up"));
        // you, owner and connected are true only for Boolean.TRUE.
        return new UltraUser(id, Boolean.TRUE.equals(map.get("you")), Boolean.TRUE.equals(map.get("owner")),
                parseString(map.get("name")), parseString(map.get("email")), parseString(map.get("joined")),
                Boolean.TRUE.equals(map.get("connected")), ids == null ? 0 : ids.intValue(), inUse == null ? 0 : inUse.intValue(),
                down == null ? 0L : down, up == null ? 0L : up, ports);
    }
}
