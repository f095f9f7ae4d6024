/*
 * Stand-in for the provider's purchase endpoints: register/android/v1/ (an account from a Play
 * purchase), GET reghint/ (whether sign-up must give an e-mail), restore/v1/ (+ email/, signup/) (find the account of a
 * purchase) and resubscribe/android/v1/ (a new purchase for a signed-in account), over its own state: which purchase
 * tokens it has settled and to which account, which install has already had a trial, and the restore tickets with
 * their codes. Seeded from billing.json (the products it sells, earlier purchases, accounts without an e-mail).
 */
package stubs.api;

import static stubs.api.ApiServer.error;
import static stubs.api.ApiServer.success;
import static stubs.api.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class BillingRoutes {
    /** The GET paths among these routes. */
    static final Set<String> GET = Set.of("reghint/");

    /** A restore in progress: the purchase it is for, the account found (if any), the e-mail a code went to. */
    private static final class Ticket {
        final String token, product;
        String username, email, code;
        int wrong;

        Ticket(String token, String product) {
            this.token = token;
            this.product = product;
        }
    }

    private final ApiServer server;
    private final Set<String> products = new HashSet<>();
    /** Settled purchase token to the account it made or renewed. */
    private final Map<String, String> settled = new HashMap<>();
    /** Install hashes that have had their trial. */
    private final Set<String> trialInstalls = new HashSet<>();
    private final Map<String, Ticket> tickets = new HashMap<>();
    private final Map<String, String> codesByEmail = new HashMap<>();
    private final boolean emailRequired;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 900;

    BillingRoutes(ApiServer server) {
        this.server = server;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(BillingRoutes.class.getResourceAsStream("/billing.json"),
            StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement product : seed.getAsJsonArray("products")) products.add(product.getAsString());
        emailRequired = seed.get("email_required").getAsBoolean();
        for (JsonElement account : seed.getAsJsonArray("accounts")) server.addAccount(account.getAsJsonObject());
        for (JsonElement purchase : seed.getAsJsonArray("purchases")) {
            JsonObject row = purchase.getAsJsonObject();
            settled.put(row.get("token").getAsString(), row.get("account").getAsString());
        }
    }

    /** reghint/: status true when a sign-up must give an e-mail address. */
    JsonObject registrationHint() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", emailRequired);
        return answer;
    }

    /**
     * register/android/v1/: a purchase of a product sold here, not settled before, makes one account (e-mail and
     * password as given, a new user name, its keys); a settled token is refused as a used receipt (3), a second
     * trial from the same install as a repeated trial (6), a taken e-mail with 2, bad input with 1.
     */
    JsonObject register(JsonObject request) {
        String token = text(request, "purchase_token"), product = text(request, "product_id");
        String email = text(request, "email"), password = text(request, "password"), install = text(request, "install_hash");
        if (token == null || product == null || !products.contains(product) || settled.containsKey(token)) {
            return error(3, "Purchase receipt not accepted");
        }
        if (email == null || !email.contains("@") || password == null || password.length() < 5) {
            return error(1, "E-mail and password required");
        }
        if (server.accountByEmail(email) != null) {
            return error(2, "E-mail address taken");
        }
        if (install != null && trialInstalls.contains(install)) {
            return error(6, "This device has had its trial");
        }
        if (install != null) trialInstalls.add(install);
        JsonObject account = newAccount(email.trim(), password, product, true);
        settled.put(token, account.get("username").getAsString());
        JsonObject answer = success();
        answer.addProperty("username", account.get("username").getAsString());
        answer.addProperty("password", password);
        return answer;
    }

    /**
     * restore/v1/: the account of a purchase. Its account has an e-mail: a code goes there (code_sent); it has
     * none: needs_email; no account yet: no_account; a product not sold here: not_found.
     */
    JsonObject restore(JsonObject request) {
        String token = text(request, "purchase_token"), product = text(request, "product_id");
        if (token == null || product == null || !products.contains(product)) {
            return result("not_found", null);
        }
        Ticket ticket = new Ticket(token, product);
        String id = randomHex(12);
        tickets.put(id, ticket);
        ticket.username = settled.get(token);
        if (ticket.username == null) {
            return result("no_account", id);
        }
        String email = server.emailOf(ticket.username);
        if (email == null) {
            return result("needs_email", id);
        }
        return sendCode(id, ticket, email);
    }

    /** restore/v1/email/: the e-mail for a found account that has none; a code goes there to prove it. */
    JsonObject restoreByEmail(JsonObject request) {
        String id = text(request, "origin"), email = text(request, "email");
        Ticket ticket = id == null ? null : tickets.get(id);
        if (ticket == null || ticket.username == null) {
            return error(8, "Restore ended");
        }
        if (email == null || !email.contains("@")) {
            return error(1, "E-mail required");
        }
        String owner = server.accountByEmail(email);
        if (owner != null && !owner.equals(ticket.username)) {
            return error(2, "E-mail address taken");
        }
        return sendCode(id, ticket, email.trim());
    }

    /** restore/v1/signup/: an account for a purchase that has none, with the given e-mail and password. */
    JsonObject restoreSignup(JsonObject request) {
        String id = text(request, "origin"), email = text(request, "email"), password = text(request, "password");
        Ticket ticket = id == null ? null : tickets.get(id);
        if (ticket == null || ticket.username != null || settled.containsKey(ticket.token)) {
            return error(8, "Restore ended");
        }
        if (email == null || !email.contains("@") || password == null || password.length() < 5) {
            return error(1, "E-mail and password required");
        }
        if (server.accountByEmail(email) != null) {
            return error(2, "E-mail address taken");
        }
        JsonObject account = newAccount(email.trim(), password, ticket.product, false);
        settled.put(ticket.token, account.get("username").getAsString());
        tickets.remove(id);
        JsonObject answer = success();
        answer.addProperty("username", account.get("username").getAsString());
        answer.addProperty("password", password);
        return answer;
    }

    /** account/verify/v1/ with a restore ticket: the code sent for it gives the account's credentials. */
    JsonObject verifyTicket(JsonObject request) {
        String id = text(request, "ticket");
        Ticket ticket = id == null ? null : tickets.get(id);
        if (ticket == null || ticket.code == null) {
            return error(8, "No live code for this ticket");
        }
        if (!ticket.code.equals(text(request, "code"))) {
            if (++ticket.wrong >= ApiServer.CODE_TRIES) {
                tickets.remove(id);
                return error(5, "Too many attempts");
            }
            return error(7, "Wrong code");
        }
        tickets.remove(id);
        codesByEmail.remove(ticket.email.toLowerCase(Locale.ROOT));
        server.setEmail(ticket.username, ticket.email);
        JsonObject answer = success();
        answer.addProperty("username", ticket.username);
        answer.addProperty("password", server.passwordOf(ticket.username));
        return answer;
    }

    /** resubscribe/android/v1/: a signed-in account's new purchase; a settled token is refused as a used receipt. */
    JsonObject resubscribe(JsonObject request) {
        String username = server.signedInName(request);
        if (username == null) {
            return error(1, "Wrong user name or password");
        }
        String token = text(request, "purchase_token"), product = text(request, "product_id");
        if (token == null || product == null || !products.contains(product) || settled.containsKey(token)) {
            return error(3, "Purchase receipt not accepted");
        }
        settled.put(token, username);
        server.renew(username, product);
        JsonObject answer = success();
        answer.addProperty("username", username);
        answer.addProperty("password", server.passwordOf(username));
        return answer;
    }

    /** The live restore code last sent to this e-mail, or null. */
    String sentCode(String email) {
        return codesByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    private JsonObject sendCode(String id, Ticket ticket, String email) {
        ticket.email = email;
        ticket.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        ticket.wrong = 0;
        codesByEmail.put(email.toLowerCase(Locale.ROOT), ticket.code);
        JsonObject answer = result("code_sent", id);
        answer.addProperty("email", email);
        return answer;
    }

    /** A new account of the stand-in: the e-mail, password, plan and expiry, and one key of each kind. */
    private JsonObject newAccount(String email, String password, String product, boolean trial) {
        int id = nextId++;
        String ip = "10.64." + (id / 256) + "." + (id % 256) + "/32", obfsIp = "10.96." + (id / 256) + "." + (id % 256) + "/32";
        JsonObject account = new JsonObject();
        account.addProperty("username", "u" + id + randomHex(2));
        account.addProperty("password", password);
        account.addProperty("email", email);
        account.addProperty("trial", trial);
        account.addProperty("expiration", LocalDate.now().plusDays(trial ? 14 : product.contains("annual") ? 365 : 31).toString());
        account.addProperty("subscription", product.contains("annual") ? "annual" : "monthly");
        account.add("cryptoids", key(id, ip));
        account.add("obfsids", key(id + 100, obfsIp));
        server.addAccount(account);
        return account;
    }

    private JsonArray key(int id, String ip) {
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        JsonObject key = new JsonObject();
        key.addProperty("id", id);
        key.addProperty("ip", ip);
        key.addProperty("privatekey", java.util.Base64.getEncoder().encodeToString(secret));
        JsonArray keys = new JsonArray();
        keys.add(key);
        return keys;
    }

    private String randomHex(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes; i++) text.append(String.format(Locale.ROOT, "%02x", random.nextInt(256)));
        return text.toString();
    }

    private static JsonObject result(String result, String ticket) {
        JsonObject answer = success();
        answer.addProperty("result", result);
        if (ticket != null) answer.addProperty("restore_ticket", ticket);
        return answer;
    }

}
