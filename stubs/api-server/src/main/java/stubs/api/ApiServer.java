/*
 * Stand-in for the provider's API: a small HTTP server of the project's own that answers the endpoints of
 * app/network/api/ApiService.java on 127.0.0.1 with real logic over its own state (accounts, sign-in codes, 2FA
 * challenges and tokens), seeded from seed.json. Tests start it in-process; main starts it from the command line.
 * Nothing is mailed: the sign-in code sent to an e-mail is read back with sentCode.
 * Every endpoint is POST but the server list, GET openvpn/?compact=1&locale=xx, which gives the seeded servers
 * (the fields every server shares in "client", the rest per server in "servers"); POST protocolparams/ gives a
 * signed-in account the seeded WireGuard obfuscation parameters (protocol_params); POST servers/spare/v1/ gives the
 * seeded spare address of a server, if it has one.
 * It also stands in for the self-update hosts (the update feed and its mirror), which the app reaches as paths on this
 * server (app.di2.AppcastConfig.hosted): GET <host>/app/android/appcast.json gives the published releases as a JSON
 * array (none until a test publishes one), GET <host>/app/android/<name>.apk a published APK's bytes; a host set down
 * answers 503.
 * The breach scanner's dbs/breaches/* calls keep per account the scanner and alert switches, the watched addresses
 * (confirmed with confirmBreachAddress, as their mailed link would), reviews, the address limit and rate limits, and
 * answer reports built from breaches.json.
 * account/email/v1/ changes an account's e-mail in two steps (EmailRoutes).
 * The TV sign-in calls (device/*, devices/*) are DeviceRoutes'; a TV's own credentials also answer status/v3/ and
 * protocolparams/ for its account.
 * The Ultra routes (ultra/*) are answered by UltraRoutes over these accounts.
 */
package stubs.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** A sign-in code lives 10 minutes and allows 5 wrong tries; an e-mail gets at most 3 codes in 15 minutes. */
    static final long CODE_TTL_MS = 10 * 60_000L, SEND_WINDOW_MS = 15 * 60_000L;
    static final int CODE_TRIES = 5, SENDS_PER_WINDOW = 3;
    /** A 2FA challenge lives 5 minutes and allows 5 wrong TOTP codes. */
    static final long CHALLENGE_TTL_MS = 5 * 60_000L;
    static final int CHALLENGE_TRIES = 5;
    /** 5 wrong passwords for one user name in 10 minutes answer HTTP 429 until the window passes. */
    static final long FAIL_WINDOW_MS = 10 * 60_000L;
    static final int FAILS_PER_WINDOW = 5;
    /** The server list's only GET path; every other path is POST. */
    static final String SERVER_LIST = "openvpn/";
    /** Seed name of a server field to the name the app's ServerConfig reads it under; other seed fields stay out. */
    private static final Map<String, String> SERVER_FIELDS = new LinkedHashMap<>();

    static {
        SERVER_FIELDS.put("hostname", "hostname");
        SERVER_FIELDS.put("country", "country");
        SERVER_FIELDS.put("port", "port");
        SERVER_FIELDS.put("wgpubkey", "wgPublicKey");
        SERVER_FIELDS.put("latitude", "lat");
        SERVER_FIELDS.put("longitude", "lon");
    }

    private static final class Account {
        final JsonObject seed;
        final String username, password, twofaSecret;
        String email;
        final Set<String> twofaTokens = new HashSet<>();

        Account(JsonObject seed) {
            this.seed = seed;
            username = text(seed, "username");
            password = text(seed, "password");
            email = text(seed, "email");
            twofaSecret = text(seed, "twofa_secret");
        }
    }

    /** A sign-in code or a 2FA challenge: who it is for, when it ends, how many wrong tries it has had. */
    private static final class Pending {
        final String owner, value;
        final long expiresAt;
        int wrong;
        boolean closed;

        Pending(String owner, String value, long expiresAt) {
            this.owner = owner;
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Account> byName = new HashMap<>(), byEmail = new HashMap<>();
    private final JsonElement servers;
    private final JsonObject protocolParams;
    /** The Ultra routes (UltraRoutes, seeded from ultra.json) over these accounts. */
    private final UltraRoutes ultra;
    private final Map<String, Pending> codes = new HashMap<>(), challenges = new HashMap<>();
    private final Map<String, Deque<Long>> sends = new HashMap<>(), failures = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final int port;
    private Clock clock = Clock.systemUTC();
    private HttpServer http;
    private ExecutorService executor;

    /** On a free port, seeded from seed.json. */
    public ApiServer() {
        this(0);
    }

    public ApiServer(int port) {
        this(port, new InputStreamReader(ApiServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8));
    }

    public ApiServer(int port, Reader seed) {
        this.port = port;
        JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
        for (JsonElement element : root.getAsJsonArray("accounts")) {
            Account account = new Account(element.getAsJsonObject());
            byName.put(account.username.toLowerCase(Locale.ROOT), account);
            byEmail.put(account.email.toLowerCase(Locale.ROOT), account);
        }
        servers = root.get("servers");
        protocolParams = root.getAsJsonObject("protocol_params");
        billing = new BillingRoutes(this);
        ultra = new UltraRoutes(new UltraAccounts());
    }

    /** The code of the open Ultra invite mailed to this address (the stand-in mails nothing), or null. */
    public synchronized String ultraInviteCode(String email) {
        return ultra.inviteCode(email);
    }

    /** The accounts as the Ultra routes see them; a join opens an account with a new name and password. */
    private final class UltraAccounts implements UltraRoutes.Accounts {
        public String signedIn(JsonObject request) {
            Account account = ApiServer.this.signedIn(request);
            return account == null ? null : account.username;
        }

        public String byEmail(String email) {
            Account account = byEmail.get(email.trim().toLowerCase(Locale.ROOT));
            return account == null ? null : account.username;
        }

        public String[] create(String email) {
            JsonObject seed = new JsonObject();
            seed.addProperty("username", "u" + randomHex(5));
            seed.addProperty("password", randomHex(12));
            seed.addProperty("email", email.trim());
            seed.addProperty("trial", false);
            seed.addProperty("expiration", LocalDate.now(clock).plusYears(1).toString());
            Account account = new Account(seed);
            byName.put(account.username.toLowerCase(Locale.ROOT), account);
            byEmail.put(account.email.toLowerCase(Locale.ROOT), account);
            return new String[] {account.username, account.password};
        }

        public String email(String username) {
            return byName.get(username.toLowerCase(Locale.ROOT)).email;
        }
    }

    public synchronized ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        for (String host : UPDATE_HOSTS) http.createContext("/" + host + "/", this::updateHost);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The base URL the app's ApiService is built on, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Tests move time with a fixed or offset clock to let codes and challenges run out. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** The live sign-in code last sent to this e-mail, or null when none was sent or it is used up. */
    public synchronized String sentCode(String email) {
        Pending code = codes.get(email.trim().toLowerCase(Locale.ROOT));
        return code == null ? null : code.value;
    }

    /** The purchase endpoints (BillingRoutes): sign-up, restore and resubscribe from Play purchases. */
    private final BillingRoutes billing;

    /** The live restore code last sent to this e-mail for a purchase's account, or null. */
    public synchronized String sentRestoreCode(String email) {
        return billing.sentCode(email);
    }

    /** Hooks for BillingRoutes: a new account (as seed.json writes one), and the accounts' names, e-mails and passwords. */
    void addAccount(JsonObject seed) {
        Account account = new Account(seed);
        byName.put(account.username.toLowerCase(Locale.ROOT), account);
        if (account.email != null) byEmail.put(account.email.toLowerCase(Locale.ROOT), account);
    }

    String accountByEmail(String email) {
        Account account = byEmail.get(email.trim().toLowerCase(Locale.ROOT));
        return account == null ? null : account.username;
    }

    String emailOf(String username) {
        return byName.get(username.toLowerCase(Locale.ROOT)).email;
    }

    String passwordOf(String username) {
        return byName.get(username.toLowerCase(Locale.ROOT)).password;
    }

    void setEmail(String username, String email) {
        Account account = byName.get(username.toLowerCase(Locale.ROOT));
        account.email = email;
        byEmail.put(email.toLowerCase(Locale.ROOT), account);
    }

    /** A paid purchase ends the account's trial and runs its plan a period from today. */
    void renew(String username, String product) {
        JsonObject seed = byName.get(username.toLowerCase(Locale.ROOT)).seed;
        seed.addProperty("trial", false);
        seed.addProperty("subscription", product.contains("annual") ? "annual" : "monthly");
        seed.addProperty("expiration", LocalDate.now(clock).plusDays(product.contains("annual") ? 365 : 31).toString());
    }

    /** The TOTP code the account's authenticator shows now. */
    public synchronized String totp(String username) {
        return totp(byName.get(username.toLowerCase(Locale.ROOT)).twofaSecret, clock.millis());
    }

    /** The seeded servers, as seed.json names their fields; openvpn/ serves them under the app's names. */
    public JsonElement servers() {
        return servers;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String path = exchange.getRequestURI().getPath().substring(1);
            if (!(SERVER_LIST.equals(path) || BillingRoutes.GET.contains(path) ? "GET" : "POST").equals(exchange.getRequestMethod())) {
                code = 405;
                answer = error(405, "Method not allowed");
            } else {
                synchronized (this) {
                    switch (path) {
                        case SERVER_LIST: answer = serverList(query(exchange.getRequestURI().getRawQuery())); break;
                        case "protocolparams/": answer = protocolParams(request); break;
                        case "servers/spare/v1/": answer = spare(request); break;
                        case "login/v5/": answer = login(request); break;
                        case "status/v3/": answer = status(request); break;
                        case "account/code/v1/": answer = sendCode(request); break;
                        case "account/verify/v1/": answer = request.has("ticket") ? billing.verifyTicket(request) : verifyCode(request); break;
                        case "dbs/breaches/": case "dbs/breaches/preview/": case "dbs/breaches/settings/": case "dbs/breaches/check/":
                        case "dbs/breaches/ack/": case "dbs/breaches/emails/": case "dbs/breaches/emails/resend/":
                        case "dbs/breaches/emails/remove/": answer = breaches(path, request); break;
                        case "geolocateip/v2/": answer = geolocateIp(exchange); break;
                        case "deleteaccount/": answer = deleteAccount(request); break;
                        case "account/email/v1/": answer = emails.answer(request, clock.millis()); break;
                        case "messages/v1/": answer = messageRoutes.messages(signedInSeed(request), exchange.getRequestHeaders().getFirst("Accept-Language")); break;
                        case "personal-vpn/trial/v1/": answer = personalVpnRoutes.trial(signedInSeed(request), request); break;
                        case "personal-vpn/ip-change/v1/": answer = personalVpnRoutes.ipChange(signedInSeed(request), request); break;
                        case "device/start/v1/": answer = devices.start(request); break;
                        case "device/poll/v1/": answer = devices.poll(request); break;
                        case "device/approve/v1/": answer = devices.approve(request); break;
                        case "devices/list/v1/": answer = devices.list(request); break;
                        case "devices/revoke/v1/": answer = devices.revoke(request); break;
                        case "device/signout/v1/": answer = devices.signOut(request); break;
                        case "register/android/v1/": answer = billing.register(request); break;
                        case "reghint/": answer = billing.registrationHint(); break;
                        case "restore/v1/": answer = billing.restore(request); break;
                        case "restore/v1/email/": answer = billing.restoreByEmail(request); break;
                        case "restore/v1/signup/": answer = billing.restoreSignup(request); break;
                        case "resubscribe/android/v1/": answer = billing.resubscribe(request); break;
                        case "ultra/server/v1/": case "ultra/invite/create/v1/": case "ultra/invite/cancel/v1/":
                        case "ultra/invite/resend/v1/": case "ultra/user/remove/v1/": case "ultra/port/open/v1/":
                        case "ultra/port/close/v1/": case "ultra/profile/v1/": case "ultra/settings/v1/": case "ultra/leave/v1/":
                        case "ultra/join/v1/": answer = ultra.answer(path.substring("ultra/".length()), request, clock); break;
                        default: answer = null;
                    }
                }
                if (answer == null) {
                    code = 404;
                    answer = error(404, "Not found");
                } else if (answer.has("http")) {
                    code = answer.remove("http").getAsInt();
                }
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = error(400, "Bad request");
        }
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** deleteaccount/: the signed-in account is gone (its name and e-mail sign in no more); wrong credentials get HTTP 401. */
    private JsonObject deleteAccount(JsonObject request) {
        Account account = signedIn(request);
        if (account == null) {
            JsonObject refused = error(1, "Wrong user name or password");
            refused.addProperty("http", 401);
            return refused;
        }
        byName.remove(account.username.toLowerCase(Locale.ROOT));
        if (account.email != null) {
            byEmail.remove(account.email.toLowerCase(Locale.ROOT));
        }
        return success();
    }

    /** The stand-in's geolocation data (geolocation.json), read once. */
    private JsonObject geolocation;

    /**
     * geolocateip/v2/: the caller's address as this server sees it, with the location and provider
     * geolocation.json gives it; status "protected" for an address of the VPN servers, else "unprotected".
     */
    private JsonObject geolocateIp(HttpExchange exchange) {
        if (geolocation == null) {
            geolocation = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/geolocation.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject addresses = geolocation.getAsJsonObject("addresses");
        JsonObject place = addresses.has(address) ? addresses.getAsJsonObject(address) : geolocation.getAsJsonObject("default");
        boolean behindTunnel = false;
        for (JsonElement known : geolocation.getAsJsonArray("protected")) {
            behindTunnel |= known.getAsString().equals(address);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", behindTunnel ? "protected" : "unprotected");
        answer.addProperty("ip", address);
        answer.addProperty("isp", text(place, "isp"));
        answer.addProperty("location", text(place, "location"));
        return answer;
    }

    /** login/v5/: user name and password, then the 2FA exchange for an account with 2FA on. */
    private JsonObject login(JsonObject request) {
        String name = text(request, "username");
        Deque<Long> failed = recent(failures, name == null ? "" : name.toLowerCase(Locale.ROOT), FAIL_WINDOW_MS);
        if (failed.size() >= FAILS_PER_WINDOW) {
            JsonObject limited = error(5, "Too many attempts");
            limited.addProperty("http", 429);
            return limited;
        }
        Account account = signedIn(request);
        if (account == null) {
            failed.add(clock.millis());
            return error(1, "Wrong user name or password");
        }
        failed.clear();
        JsonObject answer = success();
        JsonObject refused = twoFactor(account, request, answer);
        if (refused != null) {
            return refused;
        }
        answer.addProperty("username", account.username);
        answer.addProperty("password", account.password);
        for (String key : new String[] {"cryptoids", "obfsids", "dedicated", "device", "ultra", "ultra_shared", "ultra_sales"}) {
            if (account.seed.has(key)) {
                answer.add(key, account.seed.get(key).deepCopy());
            }
        }
        ultra.membership(account.username, answer);
        return answer;
    }

    /**
     * Returns the refusal to answer, or null to let the request through. A valid twofa_token passes; otherwise a
     * request without a challenge gets error 11 and a new challenge, and one with a challenge needs the right TOTP.
     */
    private JsonObject twoFactor(Account account, JsonObject request, JsonObject answer) {
        String token = text(request, "twofa_token");
        if (account.twofaSecret == null) {
            if (token != null) {
                answer.addProperty("twofa_off", true);
            }
            return null;
        }
        if (token != null && account.twofaTokens.contains(token)) {
            return null;
        }
        String id = text(request, "challenge");
        if (id == null) {
            String fresh = randomHex(16);
            challenges.put(fresh, new Pending(account.username, fresh, clock.millis() + CHALLENGE_TTL_MS));
            JsonObject asked = error(11, "Two-factor code required");
            asked.addProperty("challenge", fresh);
            return asked;
        }
        Pending challenge = challenges.get(id);
        if (challenge == null || !challenge.owner.equals(account.username) || clock.millis() > challenge.expiresAt) {
            challenges.remove(id);
            return error(8, "Challenge ended");
        }
        if (challenge.closed) {
            return error(9, "Challenge closed");
        }
        if (!totpMatches(account.twofaSecret, text(request, "totp"))) {
            if (++challenge.wrong >= CHALLENGE_TRIES) {
                challenge.closed = true;
                return error(5, "Too many attempts");
            }
            return error(7, "Wrong code");
        }
        challenges.remove(id);
        if ("1".equals(text(request, "twofa"))) {
            String issued = randomHex(24);
            account.twofaTokens.add(issued);
            answer.addProperty("twofa_token", issued);
        }
        return null;
    }

    /** status/v3/: the account's status from its trial flag and expiration day, the day and the subscription. */
    private JsonObject status(JsonObject request) {
        Account account = signedInOrTv(request);
        if (account == null) {
            return error(1, "Wrong user name or password");
        }
        String expiration = text(account.seed, "expiration");
        boolean trial = account.seed.has("trial") && account.seed.get("trial").getAsBoolean();
        boolean ended = expiration != null && LocalDate.parse(expiration).isBefore(LocalDate.now(clock));
        JsonObject answer = success();
        answer.addProperty("status", trial ? (ended ? "trialexpired" : "trial") : (ended ? "expired" : "success"));
        answer.addProperty("expiration", expiration);
        answer.addProperty("subscription", text(account.seed, "subscription"));
        if (account.seed.has("dedicated")) {
            answer.add("dedicated", account.seed.get("dedicated").deepCopy());
        }
        ultra.membership(account.username, answer);
        return answer;
    }

    /** account/code/v1/: keeps a new 6-digit code for the account's e-mail; unknown e-mail 1, too many sends 5. */
    private JsonObject sendCode(JsonObject request) {
        String email = text(request, "email");
        String key = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        if (!byEmail.containsKey(key)) {
            return error(1, "No account with this e-mail");
        }
        Deque<Long> sent = recent(sends, key, SEND_WINDOW_MS);
        if (sent.size() >= SENDS_PER_WINDOW) {
            return error(5, "Too many codes sent");
        }
        sent.add(clock.millis());
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(key, new Pending(key, code, clock.millis() + CODE_TTL_MS));
        JsonObject answer = success();
        answer.addProperty("email", email.trim());
        return answer;
    }

    /** account/verify/v1/: e-mail and code give the user name and password; wrong 7, ended 8, too many 5, closed 9. */
    private JsonObject verifyCode(JsonObject request) {
        String email = text(request, "email");
        String key = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        Pending code = codes.get(key);
        if (code == null || clock.millis() > code.expiresAt) {
            codes.remove(key);
            return error(8, "No live code for this e-mail");
        }
        if (code.closed) {
            return error(9, "Code closed");
        }
        if (!code.value.equals(text(request, "code"))) {
            if (++code.wrong >= CODE_TRIES) {
                code.closed = true;
                return error(5, "Too many attempts");
            }
            return error(7, "Wrong code");
        }
        codes.remove(key);
        Account account = byEmail.get(key);
        JsonObject answer = success();
        answer.addProperty("username", account.username);
        answer.addProperty("password", account.password);
        return answer;
    }

    /**
     * openvpn/?compact=1&locale=xx: the seeded servers under the names the app reads, the fields with one value on
     * every server (the port) once in "client", which the app merges under each entry of "servers". The list is the
     * same for every locale; a missing locale or another form than compact=1 is a bad request.
     */
    private JsonObject serverList(Map<String, String> query) {
        if (!"1".equals(query.get("compact")) || query.get("locale") == null || query.get("locale").isBlank()) {
            JsonObject refused = error(400, "Bad request");
            refused.addProperty("http", 400);
            return refused;
        }
        JsonArray entries = new JsonArray();
        for (JsonElement element : servers.getAsJsonArray()) {
            JsonObject seeded = element.getAsJsonObject(), entry = new JsonObject();
            for (Map.Entry<String, String> field : SERVER_FIELDS.entrySet()) {
                if (seeded.has(field.getKey())) {
                    entry.add(field.getValue(), seeded.get(field.getKey()).deepCopy());
                }
            }
            entries.add(entry);
        }
        JsonObject client = new JsonObject();
        if (entries.size() > 1) {
            for (String field : entries.get(0).getAsJsonObject().keySet()) {
                JsonElement value = entries.get(0).getAsJsonObject().get(field);
                boolean shared = !"hostname".equals(field);
                for (JsonElement entry : entries) {
                    shared &= value.equals(entry.getAsJsonObject().get(field));
                }
                if (shared) {
                    client.add(field, value.deepCopy());
                }
            }
            for (JsonElement entry : entries) {
                for (String field : client.keySet()) {
                    entry.getAsJsonObject().remove(field);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("client", client);
        answer.add("servers", entries);
        return answer;
    }

    /** protocolparams/: the seeded obfuscation parameter sets and pq flag for a signed-in account. */
    private JsonObject protocolParams(JsonObject request) {
        if (signedInOrTv(request) == null) {
            return error(1, "Wrong user name or password");
        }
        JsonObject answer = success();
        for (Map.Entry<String, JsonElement> field : protocolParams.entrySet()) {
            answer.add(field.getKey(), field.getValue().deepCopy());
        }
        return answer;
    }

    /** The query's decoded parameters, the first value of a name winning; a name without '=' has an empty value. */
    private static Map<String, String> query(String raw) {
        Map<String, String> parameters = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                parameters.putIfAbsent(name, value);
            }
        }
        return parameters;
    }

    // ---- For the TV sign-in routes (DeviceRoutes): its state, the clock, accounts and their 2FA ----

    private final DeviceRoutes devices = new DeviceRoutes(this);

    long millis() {
        return clock.millis();
    }

    /** The seed of the account signed in with its own credentials, or null. */
    JsonObject accountOf(JsonObject request) {
        Account account = signedIn(request);
        return account == null ? null : account.seed;
    }

    JsonObject seedOf(String username) {
        return byName.get(username.toLowerCase(Locale.ROOT)).seed;
    }

    /** The 2FA exchange (twoFactor) for the request of the account signed in with its own credentials. */
    JsonObject twoFactorOf(JsonObject request, JsonObject answer) {
        return twoFactor(signedIn(request), request, answer);
    }

    /** The account signed in with its own credentials or with those of one of its TVs. */
    private Account signedInOrTv(JsonObject request) {
        Account account = signedIn(request);
        String owner = account != null ? null : devices.owner(text(request, "username"), text(request, "password"));
        return owner == null ? account : byName.get(owner);
    }

    /** The user code a TV of this name shows now (XXXX-XXXX), as the TV's screen would tell a tester; null when none. */
    public synchronized String tvCode(String name) {
        return devices.userCodeOf(name);
    }

    private Account signedIn(JsonObject request) {
        String name = text(request, "username"), password = text(request, "password");
        Account account = name == null ? null : byName.get(name.trim().toLowerCase(Locale.ROOT));
        return account != null && account.password.equals(password) ? account : null;
    }

    /** The e-mail changes of the accounts (account/email/v1/); tests read the mailed code with emails.sentCode. */
    final EmailRoutes emails = new EmailRoutes(this);

    /** The code of the e-mail change last mailed to this new address, or null. */
    public String sentEmailChangeCode(String email) {
        return emails.sentCode(email);
    }

    /** The user name of the account the request's credentials sign in, or null. */
    String signedInName(JsonObject request) {
        Account account = signedIn(request);
        return account == null ? null : account.username;
    }

    boolean hasEmail(String email) {
        return byEmail.containsKey(email.trim().toLowerCase(Locale.ROOT));
    }

    /** The account signs in under the new e-mail, no more under the old one. */
    void moveEmail(String username, String email) {
        Account account = byName.get(username.toLowerCase(Locale.ROOT));
        if (account.email != null) {
            byEmail.remove(account.email.toLowerCase(Locale.ROOT));
        }
        account.email = email;
        byEmail.put(email.toLowerCase(Locale.ROOT), account);
    }

    /** The times in this key's list that are still inside the window, older ones dropped. */
    Deque<Long> recent(Map<String, Deque<Long>> lists, String key, long window) {
        Deque<Long> times = lists.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!times.isEmpty() && times.peekFirst() <= clock.millis() - window) {
            times.pollFirst();
        }
        return times;
    }

    private boolean totpMatches(String secret, String typed) {
        long now = clock.millis();
        for (long step = -1; step <= 1; step++) {
            if (totp(secret, now + step * 30_000L).equals(typed)) {
                return true;
            }
        }
        return false;
    }

    /** RFC 6238 TOTP: HMAC-SHA1 over the 30-second step count, dynamically truncated to 6 digits. */
    public static String totp(String base32Secret, long epochMillis) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(base32(base32Secret), "HmacSHA1"));
            byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(epochMillis / 30_000L).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", binary % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 4648 Base32, padding and case ignored. */
    static byte[] base32(String text) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : text.toUpperCase(Locale.ROOT).replace("=", "").toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write(buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    private String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * servers/spare/v1/: another address of the seeded server named by "hostname", its seed field "spare"; a
     * hostname that is not seeded, or a server seeded without one, has no spare address.
     */
    private JsonObject spare(JsonObject request) {
        String hostname = text(request, "hostname");
        for (JsonElement element : servers.getAsJsonArray()) {
            JsonObject seeded = element.getAsJsonObject();
            if (hostname != null && hostname.equals(text(seeded, "hostname")) && text(seeded, "spare") != null) {
                JsonObject answer = success();
                answer.addProperty("address", text(seeded, "spare"));
                return answer;
            }
        }
        return error(3, "No spare address");
    }

    /** In-app messages (MessageRoutes, messages.json) and the personal VPN's trial and IP changes (PersonalVpnRoutes). */
    private MessageRoutes messageRoutes = new MessageRoutes(this, resource("/messages.json"));
    private final PersonalVpnRoutes personalVpnRoutes = new PersonalVpnRoutes(this, resource("/personal-vpn.json"));

    private static Reader resource(String name) {
        return new InputStreamReader(ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }

    /** Tests give the accounts other messages than messages.json's (the same format). */
    public synchronized ApiServer messages(Reader data) {
        messageRoutes = new MessageRoutes(this, data);
        return this;
    }

    MessageRoutes messageRoutes() {
        return messageRoutes;
    }

    PersonalVpnRoutes personalVpnRoutes() {
        return personalVpnRoutes;
    }

    /** The seed object of the account the request's user name and password sign in, or null. */
    JsonObject signedInSeed(JsonObject request) {
        Account account = signedIn(request);
        return account == null ? null : account.seed;
    }

    /** login/v5/'s 2FA check for the route classes: null lets the request through, else the refusal to answer. */
    JsonObject twoFactorGate(JsonObject request, JsonObject answer) {
        return twoFactor(signedIn(request), request, answer);
    }

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    static JsonObject error(int code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(code));
        error.addProperty("description", description);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.add("error", error);
        return answer;
    }

    /** A string field, or null when missing, null or blank; numbers are read as their text. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString();
        return text.isBlank() ? null : text;
    }

    /** The self-update feed's host and its mirror, as app.di2.AppcastConfig names them. */
    public static final String[] UPDATE_HOSTS = {"www.updates.example", "dl.mirror.example"};
    private final JsonArray releases = new JsonArray();
    private final Map<String, byte[]> apks = new HashMap<>();
    private final Set<String> updateHostsDown = new HashSet<>();

    /**
     * Publishes a release in the feed with its APK: the stand-in serves the bytes on the feed's host as
     * Exampleapp-<versionCode>.apk and fills in url, and size and sha256 unless the release gives them.
     */
    public synchronized void publishRelease(JsonObject release, byte[] apk) {
        String name = "app/android/Exampleapp-" + release.get("versionCode").getAsLong() + ".apk";
        apks.put(name, apk);
        JsonObject entry = release.deepCopy();
        entry.addProperty("url", baseUrl() + UPDATE_HOSTS[0] + "/" + name);
        if (!entry.has("size")) entry.addProperty("size", apk.length);
        if (!entry.has("sha256")) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(apk)) hex.append(String.format("%02x", b));
                entry.addProperty("sha256", hex.toString());
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        releases.add(entry);
    }

    /** Empties the feed. */
    public synchronized void clearReleases() {
        while (!releases.isEmpty()) releases.remove(0);
        apks.clear();
    }

    /** Takes an update host down (it answers 503) or brings it back. */
    public synchronized void setUpdateHostDown(String host, boolean down) {
        if (down) updateHostsDown.add(host); else updateHostsDown.remove(host);
    }

    /** GET on an update host: the feed, a published APK, 404 for anything else, 503 while the host is down. */
    private void updateHost(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String host = path.substring(0, slash), file = path.substring(slash + 1);
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        synchronized (this) {
            if (updateHostsDown.contains(host)) {
                code = 503;
                bytes = "Service unavailable".getBytes(StandardCharsets.UTF_8);
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                code = 405;
                bytes = "Method not allowed".getBytes(StandardCharsets.UTF_8);
            } else if (file.equals("app/android/appcast.json")) {
                bytes = releases.toString().getBytes(StandardCharsets.UTF_8);
            } else if (apks.containsKey(file)) {
                type = "application/vnd.android.package-archive";
                bytes = apks.get(file);
            } else {
                code = 404;
                bytes = "Not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- Breach scanner (dbs/breaches/*): per account its scanner and alert switches, watched addresses, reviews ----

    /** An account may add 2 addresses in 10 minutes; a confirmation mail may be sent again after a minute. */
    static final long BREACH_ADD_WINDOW_MS = 10 * 60_000L, BREACH_RESEND_MS = 60_000L;
    static final int BREACH_ADDS_PER_WINDOW = 2;
    /** A locked report may be previewed 5 times in 10 minutes. */
    static final int BREACH_PREVIEWS_PER_WINDOW = 5;

    /** A watched address: "login" (the account's own, active from the start) or "added" (pending until confirmed). */
    private static final class Watched {
        final String email, kind;
        String state, sentAt = "", canResendAt = "";

        Watched(String email, String kind, String state) {
            this.email = email;
            this.kind = kind;
            this.state = state;
        }
    }

    /** One account's breach scanner. */
    private static final class BreachWatch {
        boolean enabled, emailAlerts;
        String checkedAt = "";
        final Map<String, Watched> addresses = new LinkedHashMap<>();
        /** Reviews by "breach name|address", to the time they were made. */
        final Map<String, String> reviewed = new HashMap<>();
    }

    private JsonObject breachData;
    private final Map<String, BreachWatch> breachWatches = new HashMap<>();

    /** The stand-in's breach data (breaches.json), read once. */
    private JsonObject breachData() {
        if (breachData == null) {
            breachData = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/breaches.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return breachData;
    }

    private BreachWatch breachWatch(Account account) {
        return breachWatches.computeIfAbsent(account.username, name -> {
            BreachWatch watch = new BreachWatch();
            String email = account.email.toLowerCase(Locale.ROOT);
            watch.addresses.put(email, new Watched(email, "login", "active"));
            return watch;
        });
    }

    /** Confirms an added address as its confirmation link would; false when no such address waits. */
    public synchronized boolean confirmBreachAddress(String username, String email) {
        Account account = byName.get(username.toLowerCase(Locale.ROOT));
        Watched watched = account == null ? null : breachWatch(account).addresses.get(email.trim().toLowerCase(Locale.ROOT));
        if (watched == null || !"pending".equals(watched.state)) {
            return false;
        }
        watched.state = "active";
        return true;
    }

    private String now() {
        return java.time.Instant.ofEpochMilli(clock.millis()).toString();
    }

    private static boolean eligible(Account account) {
        return !(account.seed.has("trial") && account.seed.get("trial").getAsBoolean());
    }

    /** Every dbs/breaches/ path: a signed-in account, then the path's own rules. */
    private JsonObject breaches(String path, JsonObject request) {
        Account account = signedIn(request);
        if (account == null) {
            JsonObject refused = error(1, "Wrong user name or password");
            refused.addProperty("http", 401);
            return refused;
        }
        BreachWatch watch = breachWatch(account);
        switch (path) {
            case "dbs/breaches/": return breachReport(account, watch);
            case "dbs/breaches/preview/": return breachPreview(account, watch);
            case "dbs/breaches/settings/": return breachSettings(account, watch, request);
            case "dbs/breaches/check/":
                if (watch.enabled) {
                    watch.checkedAt = now();
                }
                return breachReport(account, watch);
            case "dbs/breaches/ack/": return breachAck(account, watch, request);
            default: return breachAddresses(path, account, watch, request);
        }
    }

    /** settings/: "enabled" turns the scanner on or off, "notify" the e-mail alerts; an absent one stays. */
    private JsonObject breachSettings(Account account, BreachWatch watch, JsonObject request) {
        if (!eligible(account)) {
            return breachRefusal(403, "ineligible", null);
        }
        if (request.has("enabled") && !request.get("enabled").isJsonNull()) {
            boolean enabled = request.get("enabled").getAsBoolean();
            if (enabled && !watch.enabled) {
                watch.checkedAt = now();
            }
            watch.enabled = enabled;
        }
        if (request.has("notify") && !request.get("notify").isJsonNull()) {
            watch.emailAlerts = request.get("notify").getAsBoolean();
        }
        return breachReport(account, watch);
    }

    /** ack/: "enabled" true marks breach_id reviewed for "address" (or every address it holds), false undoes it. */
    private JsonObject breachAck(Account account, BreachWatch watch, JsonObject request) {
        String name = text(request, "breach_id"), address = text(request, "address");
        boolean reviewed = !request.has("enabled") || request.get("enabled").isJsonNull() || request.get("enabled").getAsBoolean();
        for (JsonElement element : breachData().getAsJsonArray("breaches")) {
            JsonObject breach = element.getAsJsonObject();
            if (name != null && !name.equals(text(breach, "name"))) {
                continue;
            }
            for (JsonElement email : breach.getAsJsonArray("emails")) {
                String key = text(breach, "name") + "|" + email.getAsString();
                if (address != null && !address.equalsIgnoreCase(email.getAsString())) {
                    continue;
                }
                if (reviewed) {
                    watch.reviewed.putIfAbsent(key, now());
                } else {
                    watch.reviewed.remove(key);
                }
            }
        }
        return breachReport(account, watch);
    }

    /** emails/, emails/resend/, emails/remove/: the watched addresses; 404 while the scanner is off. */
    private JsonObject breachAddresses(String path, Account account, BreachWatch watch, JsonObject request) {
        if (!watch.enabled) {
            return breachRefusal(404, "off", null);
        }
        String address = text(request, "address");
        String key = address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
        Watched watched = watch.addresses.get(key);
        switch (path) {
            case "dbs/breaches/emails/": {
                if (watched != null) {
                    return breachRefusal(409, "duplicate", null);
                }
                if (byEmail.containsKey(key)) {
                    return breachRefusal(409, "exists", null);
                }
                JsonObject data = breachData();
                if (data.getAsJsonArray("declined").contains(new com.google.gson.JsonPrimitive(key))) {
                    return breachRefusal(403, "declined", null);
                }
                if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]{2,}")
                        || data.getAsJsonArray("undeliverable").contains(new com.google.gson.JsonPrimitive(key.substring(key.indexOf('@') + 1)))) {
                    return breachRefusal(422, "invalid", null);
                }
                Deque<Long> added = recent(sends, "breach:" + account.username, BREACH_ADD_WINDOW_MS);
                if (added.size() >= BREACH_ADDS_PER_WINDOW) {
                    return breachRefusal(429, "rate_limited", java.time.Instant.ofEpochMilli(added.peekFirst() + BREACH_ADD_WINDOW_MS).toString());
                }
                if (watch.addresses.size() >= data.get("limit").getAsInt()) {
                    return breachRefusal(403, "limit", null);
                }
                added.add(clock.millis());
                Watched fresh = new Watched(key, "added", "pending");
                sendConfirmation(fresh);
                watch.addresses.put(key, fresh);
                return breachReport(account, watch);
            }
            case "dbs/breaches/emails/resend/": {
                if (watched == null || !"pending".equals(watched.state)) {
                    return breachRefusal(409, "confirmed", null);
                }
                java.time.Instant allowed = java.time.Instant.parse(watched.canResendAt);
                if (allowed.toEpochMilli() > clock.millis()) {
                    return breachRefusal(429, "rate_limited", watched.canResendAt);
                }
                sendConfirmation(watched);
                return breachReport(account, watch);
            }
            case "dbs/breaches/emails/remove/": {
                if (watched == null) {
                    return breachRefusal(409, "unknown", null);
                }
                if ("login".equals(watched.kind)) {
                    return breachRefusal(403, "invalid", null);
                }
                watch.addresses.remove(key);
                watch.reviewed.keySet().removeIf(review -> review.endsWith("|" + key));
                return breachReport(account, watch);
            }
            default:
                return null;
        }
    }

    private void sendConfirmation(Watched watched) {
        watched.sentAt = now();
        watched.canResendAt = java.time.Instant.ofEpochMilli(clock.millis() + BREACH_RESEND_MS).toString();
    }

    /** preview/: an eligible account has nothing locked (409); a locked report shows its breaches, 5 times in 10 minutes. */
    private JsonObject breachPreview(Account account, BreachWatch watch) {
        if (eligible(account)) {
            return breachRefusal(409, "not_locked", null);
        }
        Deque<Long> previews = recent(sends, "preview:" + account.username, BREACH_ADD_WINDOW_MS);
        if (previews.size() >= BREACH_PREVIEWS_PER_WINDOW) {
            JsonObject limited = breachRefusal(429, "rate_limited", null);
            limited.addProperty("retry_after", (previews.peekFirst() + BREACH_ADD_WINDOW_MS - clock.millis()) / 1000 + 1);
            return limited;
        }
        previews.add(clock.millis());
        JsonObject report = breachReport(account, watch);
        JsonArray hits = breachHits(watch, java.util.Collections.singletonList(account.email.toLowerCase(Locale.ROOT)), now());
        report.add("breaches", hits);
        report.add("hits", hits.deepCopy());
        report.getAsJsonObject("watch").addProperty("enabled", true);
        report.getAsJsonObject("watch").addProperty("status", hits.size() > 0 ? "found" : "ok");
        report.getAsJsonObject("watch").addProperty("checked_at", now());
        return report;
    }

    /** A refusal of the address calls: its HTTP status, code and the time a retry is allowed. */
    private static JsonObject breachRefusal(int http, String code, String retryAt) {
        JsonObject refused = new JsonObject();
        refused.addProperty("status", "error");
        refused.addProperty("code", code);
        if (retryAt != null) {
            refused.addProperty("retry_at", retryAt);
        }
        refused.addProperty("http", http);
        return refused;
    }

    /** The hit rows of these addresses, one per breach and address, with their reviews. */
    private JsonArray breachHits(BreachWatch watch, java.util.List<String> addresses, String foundAt) {
        JsonArray hits = new JsonArray();
        for (JsonElement element : breachData().getAsJsonArray("breaches")) {
            JsonObject breach = element.getAsJsonObject();
            for (JsonElement email : breach.getAsJsonArray("emails")) {
                if (!addresses.contains(email.getAsString())) {
                    continue;
                }
                JsonObject hit = breach.deepCopy();
                hit.remove("emails");
                hit.addProperty("email", email.getAsString());
                hit.addProperty("found_at", foundAt);
                String reviewed = watch.reviewed.get(text(breach, "name") + "|" + email.getAsString());
                hit.addProperty("acknowledged_at", reviewed == null ? "" : reviewed);
                hits.add(hit);
            }
        }
        return hits;
    }

    /** The BreachReport JSON of the account as it stands. */
    private JsonObject breachReport(Account account, BreachWatch watch) {
        boolean eligible = eligible(account);
        java.util.List<String> active = new java.util.ArrayList<>();
        for (Watched watched : watch.addresses.values()) {
            if ("active".equals(watched.state)) {
                active.add(watched.email);
            }
        }
        JsonArray hits = eligible && watch.enabled ? breachHits(watch, active, watch.checkedAt) : new JsonArray();
        JsonObject report = success();
        report.addProperty("eligible", eligible);
        report.addProperty("email", account.email);
        JsonObject status = new JsonObject();
        status.addProperty("enabled", eligible && watch.enabled);
        status.addProperty("email_alerts", watch.emailAlerts);
        status.addProperty("status", !watch.enabled || watch.checkedAt.isEmpty() ? "new" : hits.size() > 0 ? "found" : "ok");
        status.addProperty("checked_at", watch.checkedAt);
        status.addProperty("pending", false);
        report.add("watch", status);
        Set<String> names = new HashSet<>(), open = new HashSet<>();
        Map<String, Integer> classes = new LinkedHashMap<>();
        JsonArray emails = new JsonArray();
        for (Watched watched : watch.addresses.values()) {
            Set<String> own = new HashSet<>(), ownOpen = new HashSet<>();
            for (JsonElement element : hits) {
                JsonObject hit = element.getAsJsonObject();
                if (watched.email.equals(text(hit, "email"))) {
                    own.add(text(hit, "name"));
                    if (text(hit, "acknowledged_at") == null) {
                        ownOpen.add(text(hit, "name"));
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("email", watched.email);
            row.addProperty("kind", watched.kind);
            row.addProperty("state", watched.state);
            row.addProperty("status", !"active".equals(watched.state) || watch.checkedAt.isEmpty() ? "new" : own.isEmpty() ? "ok" : "found");
            row.addProperty("checked_at", "active".equals(watched.state) ? watch.checkedAt : "");
            row.addProperty("total", own.size());
            row.addProperty("unreviewed", ownOpen.size());
            row.addProperty("sent_at", watched.sentAt);
            row.addProperty("can_resend_at", watched.canResendAt);
            emails.add(row);
        }
        for (JsonElement element : hits) {
            JsonObject hit = element.getAsJsonObject();
            if (names.add(text(hit, "name"))) {
                for (JsonElement dataClass : hit.getAsJsonArray("data_classes")) {
                    classes.merge(dataClass.getAsString(), 1, Integer::sum);
                }
            }
            if (text(hit, "acknowledged_at") == null) {
                open.add(text(hit, "name"));
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total", names.size());
        summary.addProperty("unreviewed", open.size());
        JsonArray dataClasses = new JsonArray();
        for (Map.Entry<String, Integer> entry : classes.entrySet()) {
            JsonObject count = new JsonObject();
            count.addProperty("class", entry.getKey());
            count.addProperty("n", entry.getValue());
            dataClasses.add(count);
        }
        summary.add("data_classes", dataClasses);
        report.add("summary", summary);
        if (!eligible) {
            int count = breachHits(watch, java.util.Collections.singletonList(account.email.toLowerCase(Locale.ROOT)), "").size();
            report.addProperty("locked", true);
            report.addProperty("count", count);
            report.addProperty("can_preview", true);
            report.addProperty("source", "Have I Been Pwned");
            report.addProperty("source_url", "https://haveibeenpwned.com/");
        }
        report.add("breaches", hits);
        report.add("hits", hits.deepCopy());
        report.add("emails", emails);
        report.addProperty("limit", breachData().get("limit").getAsInt());
        report.addProperty("used", watch.addresses.size());
        return report;
    }

    /** Starts the stand-in on the port given as the first argument (default 8080) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("API stand-in listening on " + server.baseUrl());
    }
}
