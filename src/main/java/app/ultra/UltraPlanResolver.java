package app.ultra;

import app.network.api.GsonHolder;

import com.fenlano.app.data.model.response.UltraMembership;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for UltraManager: the crypto picks kept in "ultra_crypto_picks" (membership server id to
 * the picked crypto id, stored as a JSON object) and the server moves between two membership states.
 */
public final class UltraPlanResolver {

    /**
     * Reads the stored picks. A null or unreadable value gives an empty map, and entries whose value
     * is not a non-negative whole number are left out.
     */
    public static Map cryptoPicksFrom(String stored) {
        LinkedHashMap picks = new LinkedHashMap();
        if (stored == null) {
            return picks;
        }
        Object decoded;
        try {
            decoded = GsonHolder.moshi.adapter(Object.class).fromJson(stored);
        } catch (Throwable e) {
            decoded = null;
        }
        if (decoded instanceof Map) {
            for (Object item : ((Map) decoded).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Long value = ApiParser.parseLong(entry.getValue());
                if (entry.getKey() instanceof String && value != null) {
                    picks.put(entry.getKey(), (int) value.longValue());
                }
            }
        }
        return picks;
    }

    /**
     * Writes the picks as a JSON object, the form cryptoPicksFrom reads back.
     */
    public static String cryptoPicksToString(Map picks) {
        return GsonHolder.moshi.adapter(Object.class).toJson(picks);
    }

    /**
     * A server move from one state to the next: the pair (old id, new id) when the new membership's
     * server replaces the old one's, and null otherwise.
     */
    public static kotlin.Pair diff(Membership before, Membership after) {
        if (before == null || after == null) {
            return null;
        }
        String fromId = before.server.id;
        String toId = after.server.id;
        if (fromId.equals(toId) || !fromId.equals(after.server.replaces)) {
            return null;
        }
        return new kotlin.Pair(fromId, toId);
    }

    /**
     * The same as cryptoPicksFrom, under the name the sign-in code calls.
     */
    public static Map decodePicks(String stored) {
        return cryptoPicksFrom(stored);
    }

    /**
     * The same as cryptoPicksToString, under the name the sign-in code calls.
     */
    public static String encodePicks(Map picks) {
        return cryptoPicksToString(picks);
    }

    /**
     * Reconciles the stored copy of a membership with the one in a fresh status reply. The fresh
     * reply decides: without it there is no membership. When both name the same server and the
     * fresh reply leaves out the server's crypto or obfuscation ids, the stored ones are kept, so
     * a reply without keys does not drop keys already received.
     */
    public static UltraMembership pickMembership(UltraMembership saved, UltraMembership fresh) {
        if (fresh == null) {
            return null;
        }
        if (saved == null || saved.server == null || fresh.server == null || saved.server.id == null
                || !saved.server.id.equals(fresh.server.id)) {
            return fresh;
        }
        if (fresh.server.cryptoids == null) {
            fresh.server.cryptoids = saved.server.cryptoids;
        }
        if (fresh.server.obfsids == null) {
            fresh.server.obfsids = saved.server.obfsids;
        }
        return fresh;
    }
}
