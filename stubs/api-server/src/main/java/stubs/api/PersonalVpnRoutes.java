/*
 * Stand-in for the provider's personal VPN (dedicated IP) calls: POST personal-vpn/trial/v1/
 * (ApiService.startPersonalVpnTrial) and POST personal-vpn/ip-change/v1/ (ApiService.changePersonalVpnIp), over the
 * locations, trial stock, prices and payment cards of personal-vpn.json. State is kept per account: the personal IPs
 * go into the account's "dedicated" list (which login/v5/ and status/v3/ answer), a trial is started once per account,
 * each location hands out its addresses and its trial stock per day, and an IP change is quoted, confirmed (through
 * login/v5/'s 2FA challenge for an account with 2FA on), paid and then pending until it completes.
 * Trial errors: 1 wrong credentials, 20 not eligible (an account with a personal IP or a trial before), 21 location unavailable (unknown, or no address free), 22 paused, 24 sold out today.
 * IP change errors: 1, 30 unknown IP, 22 the IP is not active, 34 a change is pending, 35 one change a day (with its
 * description), 31 no usable card, 32 card declined, 36 no address free at the location; 11/5/7/8/9 from 2FA.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class PersonalVpnRoutes {
    private final ApiServer server;
    private final JsonObject data;
    /** Addresses handed out, trial starts per location and day, accounts that had a trial, changes used. */
    private final Set<String> taken = new HashSet<>(), hadTrial = new HashSet<>();
    private final Map<String, Integer> startedToday = new HashMap<>(), freeChangesUsed = new HashMap<>();
    /** Per personal IP id: when its last change was confirmed, and the change still pending. */
    private final Map<String, Long> lastChange = new HashMap<>();
    private final Map<String, PendingChange> pending = new HashMap<>();
    private int issued;

    private static final class PendingChange {
        final String username, address;
        final long due;

        PendingChange(String username, String address, long due) {
            this.username = username;
            this.address = address;
            this.due = due;
        }
    }

    PersonalVpnRoutes(ApiServer server, Reader data) {
        this.server = server;
        this.data = JsonParser.parseReader(data).getAsJsonObject();
    }

    private static String name(JsonObject account) {
        return ApiServer.text(account, "username").toLowerCase(Locale.ROOT);
    }

    private static JsonArray dedicated(JsonObject account) {
        if (!account.has("dedicated") || !account.get("dedicated").isJsonArray()) {
            account.add("dedicated", new JsonArray());
        }
        return account.getAsJsonArray("dedicated");
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(server.millis()).atZone(ZoneOffset.UTC).toLocalDate();
    }

    /** An account can start the trial while it has no personal IP and has had no trial before. */
    boolean trialEligible(JsonObject account) {
        return dedicated(account).size() == 0 && !hadTrial.contains(name(account));
    }

    /** The trial's locations as a trial_start action lists them. */
    JsonArray trialLocations() {
        JsonArray locations = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject(), listed = new JsonObject();
            for (String field : new String[] {"id", "title", "country", "flag"}) {
                listed.add(field, location.get(field));
            }
            locations.add(listed);
        }
        return locations;
    }

    private JsonObject location(String id) {
        for (JsonElement element : data.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject();
            if (id != null && (id.equals(ApiServer.text(location, "id")) || id.equals(ApiServer.text(location, "hostname")))) {
                return location;
            }
        }
        return null;
    }

    /** The location's first address nobody holds, or null. */
    private String freeAddress(JsonObject location) {
        for (JsonElement address : location.getAsJsonArray("addresses")) {
            if (!taken.contains(address.getAsString())) {
                return address.getAsString();
            }
        }
        return null;
    }

    /** personal-vpn/trial/v1/: a personal IP at "location" for trial_days, from the location's stock of the day. */
    JsonObject trial(JsonObject account, JsonObject request) {
        if (account == null) {
            return ApiServer.error(1, "Wrong user name or password");
        }
        settle(account);
        if (!trialEligible(account)) {
            return ApiServer.error(20, "Not eligible for the trial");
        }
        JsonObject location = location(ApiServer.text(request, "location"));
        String address = location == null ? null : freeAddress(location);
        if (address == null) {
            return ApiServer.error(21, "Location unavailable");
        }
        if (location.has("trial_paused") && location.get("trial_paused").getAsBoolean()) {
            return ApiServer.error(22, "Trial paused");
        }
        String stockKey = ApiServer.text(location, "id") + "|" + today();
        int started = startedToday.getOrDefault(stockKey, 0);
        if (started >= location.get("trial_stock").getAsInt()) {
            return ApiServer.error(24, "Sold out today");
        }
        startedToday.put(stockKey, started + 1);
        hadTrial.add(name(account));
        taken.add(address);
        JsonObject ip = new JsonObject();
        ip.addProperty("id", "pvpn-" + (++issued));
        for (String field : new String[] {"title", "hostname", "wgpubkey", "country", "flag", "lat", "lon"}) {
            ip.add(field, location.get(field));
        }
        ip.addProperty("status", "active");
        ip.addProperty("ip", address);
        ip.addProperty("trial", true);
        ip.addProperty("expires", today().plusDays(data.get("trial_days").getAsInt()).toString());
        dedicated(account).add(ip);
        JsonObject answer = ApiServer.success();
        answer.add("dedicated", dedicated(account).deepCopy());
        return answer;
    }

    /**
     * personal-vpn/ip-change/v1/: without "confirm" a quote for the personal IP "id" (free while the account has free
     * changes left, else the price, whether a card is on file, and the payment link); with it, the change after 2FA
     * and payment, pending until pending_seconds have passed.
     */
    JsonObject ipChange(JsonObject account, JsonObject request) {
        if (account == null) {
            return ApiServer.error(1, "Wrong user name or password");
        }
        settle(account);
        String id = ApiServer.text(request, "id");
        JsonObject ip = null;
        for (JsonElement element : dedicated(account)) {
            if (id != null && id.equals(ApiServer.text(element.getAsJsonObject(), "id"))) {
                ip = element.getAsJsonObject();
            }
        }
        if (ip == null) {
            return ApiServer.error(30, "No such personal IP");
        }
        if (!"active".equals(ApiServer.text(ip, "status"))) {
            return ApiServer.error(22, "The personal IP is not active");
        }
        if (pending.containsKey(id)) {
            return ApiServer.error(34, "A change is pending");
        }
        JsonObject rules = data.getAsJsonObject("ip_change");
        Long last = lastChange.get(id);
        long gap = rules.get("hours_between").getAsLong() * 3_600_000L;
        if (last != null && server.millis() < last + gap) {
            return ApiServer.error(35, "One IP change a day: the next from " + Instant.ofEpochMilli(last + gap));
        }
        String username = name(account);
        boolean free = freeChangesUsed.getOrDefault(username, 0) < rules.get("free_changes").getAsInt();
        String card = data.getAsJsonObject("cards").has(username) ? ApiServer.text(data.getAsJsonObject("cards"), username) : null;
        if (!request.has("confirm") || !request.get("confirm").getAsBoolean()) {
            JsonObject quote = ApiServer.success();
            quote.addProperty("free", free);
            quote.addProperty("price", ApiServer.text(rules, "price"));
            quote.addProperty("card_on_file", card != null);
            quote.addProperty("url", ApiServer.text(rules, "url"));
            return quote;
        }
        JsonObject answer = ApiServer.success();
        JsonObject refused = server.twoFactorGate(request, answer);
        if (refused != null) {
            return refused;
        }
        if (!free && (card == null || "expired".equals(card))) {
            return ApiServer.error(31, "No usable card on file");
        }
        if (!free && "declined".equals(card)) {
            return ApiServer.error(32, "The card was declined");
        }
        JsonObject location = location(ApiServer.text(ip, "hostname"));
        String address = location == null ? null : freeAddress(location);
        if (address == null) {
            return ApiServer.error(36, "No address free at this location");
        }
        if (free) {
            freeChangesUsed.merge(username, 1, Integer::sum);
        }
        taken.add(address);
        lastChange.put(id, server.millis());
        pending.put(id, new PendingChange(username, address, server.millis() + rules.get("pending_seconds").getAsLong() * 1000L));
        ip.addProperty("ip_change_pending", true);
        answer.add("dedicated", dedicated(account).deepCopy());
        return answer;
    }

    /** Completes the account's changes that are due: the IP takes its new address and a notice is raised. */
    void settle(JsonObject account) {
        String username = name(account);
        for (Iterator<Map.Entry<String, PendingChange>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PendingChange> change = it.next();
            if (!change.getValue().username.equals(username) || change.getValue().due > server.millis()) {
                continue;
            }
            it.remove();
            for (JsonElement element : dedicated(account)) {
                JsonObject ip = element.getAsJsonObject();
                if (change.getKey().equals(ApiServer.text(ip, "id"))) {
                    taken.remove(ApiServer.text(ip, "ip"));
                    ip.addProperty("ip", change.getValue().address);
                    ip.remove("ip_change_pending");
                    JsonObject notice = new JsonObject();
                    notice.addProperty("id", "pvpn-ip-changed-" + change.getKey() + "-" + change.getValue().due);
                    notice.addProperty("kind", "card");
                    notice.addProperty("placement", "countries_top");
                    notice.addProperty("show", "until_closed");
                    notice.addProperty("title", "Your personal IP has changed");
                    notice.addProperty("body", ApiServer.text(ip, "title") + " now uses " + change.getValue().address + ".");
                    server.messageRoutes().raise(username, notice);
                }
            }
        }
    }
}
