/*
 * Stand-in for the provider's TV sign-in API (part of stubs.api.ApiServer): device/start/v1/, device/poll/v1/,
 * device/approve/v1/, devices/list/v1/, devices/revoke/v1/ and device/signout/v1/, with real state seeded from
 * devices.json. A TV starts a sign-in and gets a device code (to poll with) and an 8-letter user code from the code
 * alphabet (shown as XXXX-XXXX), a lifetime and a poll interval; a signed-in phone account shows, approves or denies
 * the user code; the TV's polls answer pending, slow_down (polled sooner than the interval: the interval grows by 5 s),
 * expired, denied (with device_limit or daily_limit when the account has its most TVs or approved its most in 24 hours) or
 * approved, once, with the TV's own credentials. A TV's credentials sign in to its account's status and protocol
 * parameters until the TV signs out or the account revokes it.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class DeviceRoutes {

    /** The letters of a user code: no 0, 1, I or O. */
    static final String CODE_ALPHABET = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    /** 5 look-ups of codes that do not exist in 10 minutes refuse an account's next ones (error 5). */
    static final long MISS_WINDOW_MS = 10 * 60_000L, DAY_MS = 24 * 60 * 60_000L;
    static final int MISSES_PER_WINDOW = 5;

    /** One TV sign-in in progress. */
    private static final class Start {
        final String deviceCode, userCode, name, platform;
        final long expiresAt;
        int interval;
        long lastPoll = -1;
        /** pending, approved or denied. */
        String result = "pending";
        String reason, owner;
        JsonObject tv;

        Start(String deviceCode, String userCode, String name, String platform, long expiresAt, int interval) {
            this.deviceCode = deviceCode;
            this.userCode = userCode;
            this.name = name;
            this.platform = platform;
            this.expiresAt = expiresAt;
            this.interval = interval;
        }
    }

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final int deviceLimit, dailyLimit, codeSeconds, intervalSeconds;
    private final Map<String, Start> byDeviceCode = new HashMap<>(), byUserCode = new HashMap<>();
    /** Each account's TVs by id, in the order they were signed in; a TV entry keeps its credentials. */
    private final Map<String, Map<String, JsonObject>> tvs = new HashMap<>();
    /** Per account: the times of look-ups of codes that did not exist, and of approvals. */
    private final Map<String, Deque<Long>> misses = new HashMap<>(), approvals = new HashMap<>();

    DeviceRoutes(ApiServer server) {
        this.server = server;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(DeviceRoutes.class.getResourceAsStream("/devices.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        deviceLimit = seed.get("device_limit").getAsInt();
        dailyLimit = seed.get("daily_limit").getAsInt();
        codeSeconds = seed.get("code_seconds").getAsInt();
        intervalSeconds = seed.get("interval_seconds").getAsInt();
        for (Map.Entry<String, JsonElement> account : seed.getAsJsonObject("tvs").entrySet()) {
            for (JsonElement tv : account.getValue().getAsJsonArray()) {
                tvsOf(account.getKey()).put(tv.getAsJsonObject().get("id").getAsString(), tv.getAsJsonObject().deepCopy());
            }
        }
    }

    private Map<String, JsonObject> tvsOf(String username) {
        return tvs.computeIfAbsent(username.toLowerCase(Locale.ROOT), name -> new LinkedHashMap<>());
    }

    /** The account whose TV these credentials are, or null; the TV's last_seen moves to now. */
    String owner(String username, String password) {
        for (Map.Entry<String, Map<String, JsonObject>> account : tvs.entrySet()) {
            for (JsonObject tv : account.getValue().values()) {
                if (text(tv, "username") != null && text(tv, "username").equals(username) && text(tv, "password").equals(password)) {
                    tv.addProperty("last_seen", Instant.ofEpochMilli(server.millis()).toString());
                    return account.getKey();
                }
            }
        }
        return null;
    }

    /** The live user code, as a TV shows it, of the sign-in this TV name started last; for tests. */
    String userCodeOf(String name) {
        String code = null;
        for (Start start : byDeviceCode.values()) {
            if (start.name.equals(name) && server.millis() <= start.expiresAt) {
                code = start.userCode;
            }
        }
        return code == null ? null : code.substring(0, 4) + "-" + code.substring(4);
    }

    /** device/start/v1/: a new sign-in for the TV named client_id on platform. */
    JsonObject start(JsonObject request) {
        String name = text(request, "client_id"), platform = text(request, "platform");
        if (name == null || platform == null) {
            return ApiServer.error(1, "client_id and platform are needed");
        }
        String deviceCode = hex(20), userCode;
        do {
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                letters.append(CODE_ALPHABET.charAt(random.nextInt(CODE_ALPHABET.length())));
            }
            userCode = letters.toString();
        } while (byUserCode.containsKey(userCode));
        Start start = new Start(deviceCode, userCode, name, platform.toLowerCase(Locale.ROOT), server.millis() + codeSeconds * 1000L,
                intervalSeconds);
        byDeviceCode.put(deviceCode, start);
        byUserCode.put(userCode, start);
        String shown = userCode.substring(0, 4) + "-" + userCode.substring(4);
        JsonObject answer = ApiServer.success();
        answer.addProperty("device_code", deviceCode);
        answer.addProperty("user_code", shown);
        answer.addProperty("verification_uri", "https://provider.example/tv");
        answer.addProperty("verification_uri_complete", "https://provider.example/tv/" + shown);
        answer.addProperty("expires_in", codeSeconds);
        answer.addProperty("interval", intervalSeconds);
        return answer;
    }

    /** device/poll/v1/: where the sign-in of device_code stands; an ended one answers once, then is gone. */
    JsonObject poll(JsonObject request) {
        Start start = byDeviceCode.get(String.valueOf(text(request, "device_code")));
        if (start == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "not_found");
            return answer;
        }
        long now = server.millis();
        JsonObject answer = ApiServer.success();
        if (now > start.expiresAt) {
            forget(start);
            answer.addProperty("result", "expired");
            return answer;
        }
        boolean tooSoon = start.lastPoll >= 0 && now - start.lastPoll < start.interval * 1000L;
        start.lastPoll = now;
        if (tooSoon) {
            start.interval += 5;
            answer.addProperty("result", "slow_down");
        } else if ("pending".equals(start.result)) {
            answer.addProperty("result", "pending");
        } else {
            forget(start);
            answer.addProperty("result", start.result);
            if (start.reason != null) {
                answer.addProperty("reason", start.reason);
            }
            if ("approved".equals(start.result)) {
                JsonObject account = server.seedOf(start.owner);
                answer.addProperty("username", text(start.tv, "username"));
                answer.addProperty("password", text(start.tv, "password"));
                for (String key : new String[] {"cryptoids", "obfsids", "dedicated"}) {
                    if (account.has(key)) {
                        answer.add(key, account.get(key).deepCopy());
                    }
                }
                JsonObject device = new JsonObject();
                device.addProperty("id", text(start.tv, "id"));
                device.addProperty("name", start.name);
                device.addProperty("account", text(account, "username"));
                answer.add("device", device);
            }
        }
        answer.addProperty("interval", start.interval);
        return answer;
    }

    /**
     * device/approve/v1/: a signed-in account (its own credentials, not a TV's) shows, approves or denies the TV sign-in
     * of a user code. Approving goes through the account's 2FA and the device and daily limits: past a limit the TV is
     * denied with the limit as reason and the phone is told there are too many (error 5).
     */
    JsonObject approve(JsonObject request) {
        JsonObject account = server.accountOf(request);
        if (account == null || owner(text(request, "username"), text(request, "password")) != null) {
            return ApiServer.error(1, "Wrong user name or password");
        }
        String username = text(account, "username");
        Deque<Long> missed = server.recent(misses, username, MISS_WINDOW_MS);
        if (missed.size() >= MISSES_PER_WINDOW) {
            return ApiServer.error(5, "Too many attempts");
        }
        String code = text(request, "code");
        Start start = code == null ? null : byUserCode.get(code.replace("-", "").replace(" ", "").toUpperCase(Locale.ROOT));
        if (start == null || server.millis() > start.expiresAt || !"pending".equals(start.result)) {
            missed.add(server.millis());
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "not_found");
            return answer;
        }
        JsonObject answer = ApiServer.success();
        String action = String.valueOf(text(request, "action"));
        switch (action) {
            case "show":
                answer.addProperty("result", "show");
                answer.addProperty("device_name", start.name);
                answer.addProperty("platform", start.platform);
                return answer;
            case "deny":
                start.result = "denied";
                answer.addProperty("result", "denied");
                return answer;
            case "approve": {
                JsonObject refused = server.twoFactorOf(request, answer);
                if (refused != null) {
                    return refused;
                }
                Map<String, JsonObject> own = tvsOf(username);
                Deque<Long> approved = server.recent(approvals, username, DAY_MS);
                start.reason = own.size() >= deviceLimit ? "device_limit" : approved.size() >= dailyLimit ? "daily_limit" : null;
                if (start.reason != null) {
                    start.result = "denied";
                    return ApiServer.error(5, "Too many TVs");
                }
                JsonObject tv = new JsonObject();
                String id = "tv-" + hex(3);
                tv.addProperty("id", id);
                tv.addProperty("platform", start.platform);
                tv.addProperty("name", start.name);
                JsonObject phone = account.getAsJsonObject("device");
                tv.addProperty("approved_by", phone != null && text(phone, "name") != null ? text(phone, "name") : username);
                tv.addProperty("created", Instant.ofEpochMilli(server.millis()).toString());
                tv.addProperty("last_seen", Instant.ofEpochMilli(server.millis()).toString());
                tv.addProperty("username", "tv" + hex(5));
                tv.addProperty("password", hex(12));
                own.put(id, tv);
                approved.add(server.millis());
                start.result = "approved";
                start.owner = username;
                start.tv = tv;
                answer.addProperty("result", "approved");
                return answer;
            }
            default:
                return ApiServer.error(1, "Unknown action");
        }
    }

    /** devices/list/v1/: the account's TVs, without their credentials. */
    JsonObject list(JsonObject request) {
        JsonObject account = server.accountOf(request);
        if (account == null) {
            return ApiServer.error(1, "Wrong user name or password");
        }
        JsonArray devices = new JsonArray();
        for (JsonObject tv : tvsOf(text(account, "username")).values()) {
            JsonObject shown = new JsonObject();
            for (String key : new String[] {"id", "platform", "name", "approved_by", "created", "last_seen"}) {
                if (tv.has(key)) {
                    shown.add(key, tv.get(key).deepCopy());
                }
            }
            devices.add(shown);
        }
        JsonObject answer = ApiServer.success();
        answer.add("devices", devices);
        return answer;
    }

    /** devices/revoke/v1/: signs the account's TV id out; its credentials stop working. Unknown id 72. */
    JsonObject revoke(JsonObject request) {
        JsonObject account = server.accountOf(request);
        if (account == null) {
            return ApiServer.error(1, "Wrong user name or password");
        }
        if (tvsOf(text(account, "username")).remove(String.valueOf(text(request, "id"))) == null) {
            return ApiServer.error(72, "No such TV");
        }
        JsonObject answer = ApiServer.success();
        answer.addProperty("result", "revoked");
        return answer;
    }

    /** device/signout/v1/: a TV signs itself out with its own credentials. */
    JsonObject signOut(JsonObject request) {
        String username = text(request, "username"), password = text(request, "password");
        for (Map<String, JsonObject> own : tvs.values()) {
            for (Iterator<JsonObject> it = own.values().iterator(); it.hasNext(); ) {
                JsonObject tv = it.next();
                if (username != null && username.equals(text(tv, "username")) && text(tv, "password").equals(password)) {
                    it.remove();
                    return ApiServer.success();
                }
            }
        }
        return ApiServer.error(1, "Wrong user name or password");
    }

    private void forget(Start start) {
        byDeviceCode.remove(start.deviceCode);
        byUserCode.remove(start.userCode);
    }

    private String hex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isBlank() ? null : value.getAsString();
    }
}
